package com.solnenix.twowheeler.utils;

import android.content.Context;
import android.content.Intent;

public class CommonUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < MIN_CLICK_INTERVAL) return true;
        sLastClickTime = now;
        return false;
    }

    /**
     * The installed versionName; "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A comparable number for a version like "1.5.9": up to three parts, each below 1000, so
     * "1.5.10" (1005010) is above "1.5.9" (1005009). Non-digits are ignored; empty text gives 0.
     */
    public static int version2Int(String version) {
        String[] parts = version == null ? new String[0] : version.split("\\.");
        int result = 0;
        for (int i = 0; i < 3; i++) {
            String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
            result = result * 1000 + (digits.isEmpty() ? 0 : digits.length() > 3 ? 999 : Integer.parseInt(digits));
        }
        return result;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
