package com.solnenix.twowheeler.view;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into pinyin through the platform ICU transliterator (Han-Latin), e.g.
 * "雅迪" gives "ya di". Latin letters and digits pass through unchanged.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        return transliterator.transliterate(chs).trim();
    }
}
