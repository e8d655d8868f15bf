/*
 * Hands a fixed name to AssetFontTextView, which does all the loading.
 */
package com.solnenix.twowheeler.widget.FontTextView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text in Barlow-Italic (assets/fonts/Barlow-Italic.ttf).
 */
public class TextViewBarlowItalic extends AssetFontTextView {

    /**
     * Builds without XML attributes by passing null on.
     */
    public TextViewBarlowItalic(Context context) {
        this(context, null);
    }

    public TextViewBarlowItalic(Context context, AttributeSet attrs) {
        super(context, attrs, "Barlow-Italic");
    }
}
