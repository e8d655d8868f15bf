package com.solnenix.twowheeler.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solnenix.twowheeler.widget.InfoDialog;

import kotlin.Unit;

public class PermissionUtils {

    /**
     * Tells that the permission named name was refused for good and offers the app's settings
     * page to grant it there.
     */
    public static void popPermissionDenied(Activity activity, String name) {
        new InfoDialog(activity).show("权限申请", name + "权限已被拒绝，请前往设置中开启", "取消", "去设置", () -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
            return Unit.INSTANCE;
        }, null);
    }
}
