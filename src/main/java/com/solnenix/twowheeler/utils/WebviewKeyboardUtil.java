package com.solnenix.twowheeler.utils;

import android.app.Activity;

/**
 * Keeps a web page's focused input above the soft keyboard on full-screen pages, by shrinking
 * the content as SoftHideKeyBoardUtil does.
 */
public class WebviewKeyboardUtil {

    public static void assistActivity(Activity activity) {
        SoftHideKeyBoardUtil.assistActivity(activity);
    }
}
