/*
 * Base for the font TextViews: the constructor turns a font name into an asset path, reuses a
 * typeface already loaded for that path from a static map, and otherwise loads it and stores it.
 */
package com.solnenix.twowheeler.widget.FontTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * TextView that uses the typeface in assets/fonts/<name>.ttf. A missing asset leaves the default
 * typeface. Loaded typefaces are shared.
 */
class AssetFontTextView extends AppCompatTextView {

    /**
     * Keyed by asset path and shared across instances; a failed load is not stored, so later views
     * try it again.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    AssetFontTextView(Context context, AttributeSet attrs, String name) {
        super(context, attrs);
        String path = "fonts/" + name + ".ttf";
        Typeface typeface = CACHE.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                CACHE.put(path, typeface);
            } catch (RuntimeException e) {
                return;
            }
        }
        setTypeface(typeface);
    }
}
