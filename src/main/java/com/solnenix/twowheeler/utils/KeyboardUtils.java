/*
 * Hides the soft keyboard through the input method manager, using the window token of a given view
 * or of the activity's focused view.
 */
package com.solnenix.twowheeler.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard of view's window.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, getCurrentFocus gives null, so the decor view supplies a token
        // from the same window.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }
}
