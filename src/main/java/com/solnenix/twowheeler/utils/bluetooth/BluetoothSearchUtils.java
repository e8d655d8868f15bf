/*
 * Checks that the app holds location and Bluetooth permissions and that location is switched on,
 * and reports the outcome through a ResultListener. checkBluPermissions is the entry point.
 * Without the permissions, it either reports false at once or asks through a dialog and then
 * openPermission. With them, or after all are granted, openGPS checks the location setting.
 * needDialogShow decides whether any dialog may appear; the listener receives true only when every
 * permission is granted and location is enabled.
 */
package com.solnenix.twowheeler.utils.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.LocationUtil;
import com.solnenix.twowheeler.widget.GpsPermissinDialog;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.List;

/**
 * 蓝牙权限与定位检查
 */
public class BluetoothSearchUtils {
    /**
     * Static so that repeated denials reuse one tip dialog instead of stacking a new one while it
     * is visible.
     */
    private static InfoDialog permissionTipDialog;
    private String TAG = "BluetoothSearchUtils";

    /**
     * Checked as one set: XXPermissions.isGranted must hold for all four before the location check
     * runs.
     */
    public static String[] BluePermission = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_SCAN"};


    public BluetoothSearchUtils() {

    }

    /**
     * 蓝牙权限检查
     */
    public static void checkBluPermissions(Activity mActivity, final boolean needDialogShow, ResultListener lsn) {
        // 权限未授予
        if (!XXPermissions.isGranted(mActivity, BluetoothSearchUtils.BluePermission)) {
            if (!needDialogShow) {
                lsn.onResult(false);
                return;
            }
            // The dialog's callbacks must return a value, so each lambda returns null. Confirming
            // starts the system request; cancelling reports false.
            new InfoDialog(mActivity)
                    .show("权限申请", "读取定位、蓝牙，用于蓝牙控车功能", "取消", "确定",
                            () -> {
                                openPermission(mActivity, needDialogShow, lsn);
                                return null;
                            }, () -> {
                                lsn.onResult(false);
                                return null;
                            });
            return;
        }

        openGPS(mActivity, needDialogShow, lsn);
    }

    /**
     * 应用权限申请
     */
    private static void openPermission(Activity mActivity, final boolean needDialogShow, ResultListener lsn) {
        // 申请权限
        XXPermissions.with(mActivity)
                .permission(BluetoothSearchUtils.BluePermission)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant counts as failure, so the location check runs only when
                        // every requested permission was granted.
                        if (all) {//授予申请权限的所有权限
                            openGPS(mActivity, needDialogShow, lsn);
                        } else {
                            lsn.onResult(false);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        lsn.onResult(false);

                        // Creates a dialog only when none is visible. If the stored one is still
                        // showing, the next check returns, so a second denial does not open
                        // another.
                        if (permissionTipDialog == null || !permissionTipDialog.isShowing()) {
                            permissionTipDialog = new InfoDialog(mActivity);
                        }

                        if (permissionTipDialog.isShowing()) {
                            return;
                        }

                        permissionTipDialog.show("提示", "定位或者蓝牙权限未打开，请手动授予", "不授予", "去授予",
                                () -> {
                                    XXPermissions.startPermissionActivity(mActivity);
                                    return null;
                                }, null);
                    }
                });
    }

    /**
     * 定位服务检查
     */
    private static void openGPS(Activity activity, final boolean needDialogShow, ResultListener listener) {
        // The listener gets false before the dialog appears, so visiting the settings screen never
        // produces a later true. The caller has to run checkBluPermissions again after the user
        // returns.
        if (!LocationUtil.isGPSEnabled(AppContext.getInstance())) {
            listener.onResult(false);
            //当前定位为关闭
            if (!needDialogShow) {
                return;
            }
            // 跳转到系统手机设置手机定位
            GpsPermissinDialog mDialog = new GpsPermissinDialog(activity);
            mDialog.show(
                    () -> {
                        Intent viewIntent =
                                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(viewIntent);

                        return null;
                    },
                    () -> {

                        return null;
                    });
        } else {
            //当前定位已经打开
            listener.onResult(true);
        }
    }

    /**
     * Only the search-start callback acts, logging with the enclosing instance's TAG; found
     * devices and stop or cancel events are ignored.
     */
    private SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {

            GlobalKt.log(TAG, "蓝牙-开始搜索");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            //查找到设备
        }

        @Override
        public void onSearchStopped() {

        }

        @Override
        public void onSearchCanceled() {
        }
    };

}
