/*
 * Reads the screen size in pixels from the context's display metrics, and converts dp to pixels
 * through CommonUtil.
 */
package com.solnenix.twowheeler.utils;

import android.content.Context;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Uses the same rounding as CommonUtil: dp times density plus 0.5, then truncated.
     */
    public static int dip2px(Context context, float dpValue) {
        return CommonUtil.dip2px(context, dpValue);
    }
}
