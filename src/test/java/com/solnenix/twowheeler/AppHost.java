package com.solnenix.twowheeler;

import android.content.Context;
import android.os.Environment;

import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import server.GatewayServer;

/**
 * The host's part that Android does for the app: its process is named after the package (the
 * app reads /proc/<pid>/cmdline); and the stand-in server the app's URLs point at. Started once per JVM.
 */
public final class AppHost {
    private static Process appProcess;

    public static synchronized void start() {
        GatewayServer.start();
        // ButterKnife's click debounce is static; a test that ended right after a click leaves it off.
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            if (appProcess == null) {
                appProcess = new ProcessBuilder("bash", "-c", "exec -a com.solnenix.twowheeler cat").start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowProcess.setPid((int) appProcess.pid());
        // A device's external storage is mounted; unmounted, the app would fall back to /system.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Leaves the app logged in as the given user, as a login answer does (id, phone, token). */
    public static void login(String userId, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setString(context, "id", userId);
        SharePreferenceUtils.setString(context, "phone", phone);
        SharePreferenceUtils.setString(context, "token", "token-" + userId);
        SharePreferenceUtils.setBoolean(context, "isLogin", true);
    }
}
