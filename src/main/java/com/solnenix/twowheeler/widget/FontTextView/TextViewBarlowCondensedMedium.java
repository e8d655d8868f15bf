/*
 * Fixes the font name passed to AssetFontTextView, which resolves it under assets/fonts and shares
 * the loaded typeface.
 */
package com.solnenix.twowheeler.widget.FontTextView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text in BarlowCondensed-Medium (assets/fonts/BarlowCondensed-Medium.ttf).
 */
public class TextViewBarlowCondensedMedium extends AssetFontTextView {

    /**
     * For views made in code; no attributes are passed.
     */
    public TextViewBarlowCondensedMedium(Context context) {
        this(context, null);
    }

    public TextViewBarlowCondensedMedium(Context context, AttributeSet attrs) {
        super(context, attrs, "BarlowCondensed-Medium");
    }
}
