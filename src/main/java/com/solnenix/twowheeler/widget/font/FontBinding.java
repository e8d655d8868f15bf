package com.solnenix.twowheeler.widget.font;

import android.graphics.Typeface;

import com.solnenix.twowheeler.common.GlobalKt;

/**
 * Data binding's conversion from a font asset path (e.g. R.string.font_semi_bold) to a typeface.
 */
public class FontBinding {

    /**
     * A missing asset keeps the default typeface.
     */
    public static Typeface convertStringToFace(String path) {
        try {
            return Typeface.createFromAsset(GlobalKt.getAppCtx().getAssets(), path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
