/*
 * Checks whether the app is exempt from battery optimisation, and opens the system prompt that
 * asks the user to exempt it. The answer comes back to the activity's onActivityResult under
 * requestCode.
 */
package com.solnenix.twowheeler.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Battery-optimisation exemption, so a ride keeps recording with the screen off.
 */
public class PowerIgoreSettingsUtils {

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void requestIgnoreBatteryOptimizations(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.getPackageName()));
            // When no activity handles this action, the exception is caught and printed, so the
            // call just does nothing.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
