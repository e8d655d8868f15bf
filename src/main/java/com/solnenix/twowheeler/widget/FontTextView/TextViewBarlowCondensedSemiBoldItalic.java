/*
 * Names the font for AssetFontTextView, whose constructor turns it into an asset path and reuses a
 * typeface already loaded.
 */
package com.solnenix.twowheeler.widget.FontTextView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text in BarlowCondensed-SemiBoldItalic (assets/fonts/BarlowCondensed-SemiBoldItalic.ttf).
 */
public class TextViewBarlowCondensedSemiBoldItalic extends AssetFontTextView {

    /**
     * Chains to the attribute constructor with null.
     */
    public TextViewBarlowCondensedSemiBoldItalic(Context context) {
        this(context, null);
    }

    public TextViewBarlowCondensedSemiBoldItalic(Context context, AttributeSet attrs) {
        super(context, attrs, "BarlowCondensed-SemiBoldItalic");
    }
}
