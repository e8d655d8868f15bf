/*
 * Passes a fixed font name to AssetFontTextView, which loads and caches the typeface.
 */
package com.solnenix.twowheeler.widget.FontTextView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text in Barlow-BoldItalic (assets/fonts/Barlow-BoldItalic.ttf).
 */
public class TextViewBarlowBoldItalic extends AssetFontTextView {

    /**
     * Delegates with null attributes, for creating the view in code.
     */
    public TextViewBarlowBoldItalic(Context context) {
        this(context, null);
    }

    public TextViewBarlowBoldItalic(Context context, AttributeSet attrs) {
        super(context, attrs, "Barlow-BoldItalic");
    }
}
