/*
 * Supplies one font name to AssetFontTextView; loading, caching and the fallback to the default
 * typeface all happen there.
 */
package com.solnenix.twowheeler.widget.FontTextView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text in BarlowCondensed-MediumItalic (assets/fonts/BarlowCondensed-MediumItalic.ttf).
 */
public class TextViewBarlowCondensedMediumItalic extends AssetFontTextView {

    /**
     * Views built in code pass null attributes to the layout constructor.
     */
    public TextViewBarlowCondensedMediumItalic(Context context) {
        this(context, null);
    }

    public TextViewBarlowCondensedMediumItalic(Context context, AttributeSet attrs) {
        super(context, attrs, "BarlowCondensed-MediumItalic");
    }
}
