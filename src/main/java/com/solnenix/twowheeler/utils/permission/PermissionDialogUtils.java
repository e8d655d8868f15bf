/*
 * Asks for location, and separately for camera and storage, by first showing an explanatory dialog
 * and then requesting through XXPermissions, and reports the outcome through
 * ResultDataListener.onResult with an empty message. For location, an already granted pair returns
 * true at once. Outside the splash screen, a stored "asked before" flag with no prohibition
 * returns false without prompting. Otherwise PermissionDialog decides whether the system request
 * runs, and a full grant goes on to openGPS. The static isLaterRemind and the
 * "PermissionLaterRemind" preference are written together whenever the location dialog closes.
 */
package com.solnenix.twowheeler.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.listener.ResultDataListener;
import com.solnenix.twowheeler.utils.LocationUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.GpsPermissinDialog;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.solnenix.twowheeler.widget.PermissionDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PermissionDialogUtils {

    /**
     * Process-wide copy of the user's last choice in the location dialog: true after declining (or
     * when the activity is gone), false after agreeing.
     */
    public static boolean isLaterRemind = false;

    public static String[] permissionArray = new String[]{
            Permission.ACCESS_FINE_LOCATION,
            Permission.ACCESS_COARSE_LOCATION
    };

    /**
     * isGranted on this array is true only when both entries are granted, so a missing storage
     * grant alone still triggers the dialog.
     */
    public static String[] permissionCameraArray = new String[]{
            Permission.CAMERA,
            Permission.MANAGE_EXTERNAL_STORAGE
    };


    public static void checkPermission(Activity mActivity, boolean isSplash, ResultDataListener lsn) {

        // Both location entries must be granted; a coarse-only grant falls through to the checks
        // below.
        if (XXPermissions.isGranted(mActivity, permissionArray)) {
            lsn.onResult(true, "");
            return;
        }

        //权限未被开启但是不是被禁止了
        if (!isSplash && SharePreferenceUtils.getBoolean(AppContext.getInstance(), "RequestedLocationPermissions", false) && !LocationUtil.checkPermissionIsProhibited(mActivity)) {
            lsn.onResult(false, "");
            return;
        }

        new PermissionDialog(mActivity).show(agree -> {

            // A declined dialog and a destroyed activity are treated alike, as "remind later", and
            // report false.
            if (!agree || mActivity == null || mActivity.isDestroyed()) {
                isLaterRemind = true;
                SharePreferenceUtils.setBoolean(mActivity, "PermissionLaterRemind", true);
                lsn.onResult(false, "");
            } else {
                isLaterRemind = false;
                SharePreferenceUtils.setBoolean(mActivity, "PermissionLaterRemind", false);
                XXPermissions.with(mActivity)
                        .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is false when only some of the two location permissions were
                                // granted; that case reports false and shows a toast instead of
                                // checking GPS.
                                if (all) {
                                    openGPS(mActivity, lsn);
                                }else {
                                    lsn.onResult(false, "");
                                    ToastUtils.showToasts("部分权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never means the denial is permanent, so the system dialog can no
                                // longer appear and the app's details settings page is opened
                                // instead; false is reported either way.
                                if (never) {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setClassName("com.android.settings",
                                                "com.android.setting.InstalledAppDetails");
                                        intent.putExtra("com.android.settings.ApplicationPkgName",
                                                mActivity.getPackageName());
                                    }
                                    mActivity.startActivity(intent);
                                }
                                lsn.onResult(false, "");
                            }
                        });
            }
        });
    }

    private static void openGPS(Activity activity,ResultDataListener listener){

        // Location permission alone is not enough: with GPS off the user is offered the location
        // source settings.
        if (!LocationUtil.isGPSEnabled(AppContext.getInstance())) {
            // Both callbacks return null to satisfy Kotlin Function0<Unit>; the second one only
            // closes the dialog.
            new GpsPermissinDialog(activity).show(
                    ()->{
                        activity.startActivity(new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        return null;
                    },
                    ()->{
                        return null;
                    }
            );
            // False is reported right after the dialog is shown, not after the user acts, so
            // enabling GPS from settings does not produce a later true.
            listener.onResult(false, "");
        } else {
            listener.onResult(true, "");
        }
    }

    public static void checkCameraPermission(Activity mActivity, boolean isAbleShow, ResultDataListener lsn) {

        // A destroyed activity returns without calling lsn, so the caller gets no result at all.
        if (mActivity.isDestroyed()){
            return;
        }
        if (XXPermissions.isGranted(mActivity, permissionCameraArray)) {
            lsn.onResult(true, "");
            return;
        }

        // With isAbleShow false the caller only learns whether access already exists; no dialog or
        // request is shown.
        if(!isAbleShow){
            lsn.onResult(false, "");
            return;
        }

        String appname = mActivity.getResources().getString(R.string.app_name);
        String content = appname + "申请相册和存储权限，用于编辑头像、添加门店功能";
        new InfoDialog(mActivity).show("权限申请", content, "取消", "允许",
                () -> {
                    openPermissions(mActivity, permissionCameraArray, lsn);
                    return null;
                },
                () -> {
                    lsn.onResult(false, "");
                    return null;
                }

        );
    }

    private static void openPermissions(Activity mActivity, String[] permission, ResultDataListener lsn) {
        XXPermissions.with(mActivity)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            lsn.onResult(true, "");
                        } else {
                            lsn.onResult(false, "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Unlike the location path, any denial, permanent or not, opens the
                        // XXPermissions settings page before reporting false.
                        XXPermissions.startPermissionActivity(mActivity);
                        lsn.onResult(false, "");
                    }
                });
    }
}
