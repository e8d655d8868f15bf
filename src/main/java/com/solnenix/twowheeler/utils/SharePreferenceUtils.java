/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every setter writes
 * through apply: it returns before the disk write ends, while later reads in this process already
 * see the new value. Getters without a default give false, 0 or 0f.
 */
package com.solnenix.twowheeler.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store: one SharedPreferences file. getString without a default gives "".
 */
public class SharePreferenceUtils {
    private static final String NAME = "twowheeler";

    private static SharedPreferences sp(Context context) {
        // The file is looked up by name on every call; the system keeps one instance per name, so
        // all methods share the same data.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key that was stored under another type throws ClassCastException, so each key
        // must keep one type.
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // Passing a null value removes the key, so a later read gives the default.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, 0f);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }

    public static void setFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    /**
     * There is no overload with a default here: a missing key gives 0L.
     */
    public static long getlong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static void setlong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Clears every key in the file at once, including flags and values written by any part of the
     * app.
     */
    public static void clearAll(Context context) {
        sp(context).edit().clear().apply();
    }
}
