/*
 * Gives AssetFontTextView the font name it builds the asset path from and caches the typeface
 * under.
 */
package com.solnenix.twowheeler.widget.FontTextView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text in Barlow-ExtraBoldItalic (assets/fonts/Barlow-ExtraBoldItalic.ttf).
 */
public class TextViewBarlowExtraBoldItalic extends AssetFontTextView {

    /**
     * Null attributes when built in code.
     */
    public TextViewBarlowExtraBoldItalic(Context context) {
        this(context, null);
    }

    public TextViewBarlowExtraBoldItalic(Context context, AttributeSet attrs) {
        super(context, attrs, "Barlow-ExtraBoldItalic");
    }
}
