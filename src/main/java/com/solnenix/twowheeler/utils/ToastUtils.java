package com.solnenix.twowheeler.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnenix.twowheeler.common.GlobalKt;

/**
 * One toast at a time over the app context; a new text replaces the one showing. Safe from any
 * thread. Empty text shows nothing.
 */
public class ToastUtils {
    private static Toast sToast;

    public static void showToasts(String msg) {
        showToasts(msg, Toast.LENGTH_SHORT);
    }

    /**
     * duration: Toast.LENGTH_SHORT, or anything longer (e.g. 5000 ms) for LENGTH_LONG.
     */
    public static void showToasts(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) return;
        Runnable show = () -> {
            if (sToast != null) sToast.cancel();
            sToast = Toast.makeText(GlobalKt.getAppCtx(), msg, duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
