package com.solnenix.twowheeler.utils;

/**
 * Tells a second tap within one second of the last accepted one.
 */
public class FastClickUtil {
    private static final long INTERVAL = 1000;
    private static final FastClickUtil INSTANCE = new FastClickUtil();
    private long mLastClickTime;

    public static FastClickUtil getInstance() {
        return INSTANCE;
    }

    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < INTERVAL) return true;
        mLastClickTime = now;
        return false;
    }
}
