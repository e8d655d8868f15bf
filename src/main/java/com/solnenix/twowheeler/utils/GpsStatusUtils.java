/*
 * Holds one LocationManager taken from the application context, and answers whether the GPS
 * provider is switched on.
 */
package com.solnenix.twowheeler.utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsStatusUtils {
    private static GpsStatusUtils instance;
    private final LocationManager mLocationManager;

    private GpsStatusUtils(Context context) {
        // Using the application context keeps the singleton from holding on to an Activity passed
        // by the first caller.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static GpsStatusUtils getInstance(Context context) {
        if (instance == null) instance = new GpsStatusUtils(context);
        return instance;
    }

    public boolean isGpsOpened() {
        // Reports the provider setting, not whether a fix exists; returns false when no
        // LocationManager was obtained.
        return mLocationManager != null && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
