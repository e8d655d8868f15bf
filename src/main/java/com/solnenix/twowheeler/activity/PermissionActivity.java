/*
 * Shows whether location, phone-state, storage and camera permissions are granted. A map links
 * each status TextView to its permission names; the same map drives both the click wiring and the
 * status refresh. Every row opens the app's permission settings page, and onResume re-reads the
 * status when the user returns from it.
 */
package com.solnenix.twowheeler.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
APP权限管理界面
 */
public class PermissionActivity extends BaseActivity {
    @BindView(R.id.tv_address_permission)
    TextView tvAddressPermission;
    @BindView(R.id.tv_call_permission)
    TextView tvCallPermission;
    @BindView(R.id.tv_file_permission)
    TextView tvFilePermission;
    @BindView(R.id.tv_camera_permission)
    TextView tvCameraPermission;

    /**
     * Values are typed Object but cast to String[] in getPermissionState, so any value that isn't
     * a String[] throws ClassCastException there.
     */
    private Map<TextView, Object> viewMap;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_permission);
        setPageTitle("APP权限管理");
        viewMap = new HashMap<>();
        viewMap.put(tvAddressPermission, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
        viewMap.put(tvCallPermission, new String[]{"android.permission.READ_PHONE_STATE"});
        viewMap.put(tvFilePermission, Permission.Group.STORAGE);
        viewMap.put(tvCameraPermission, new String[]{"android.permission.CAMERA"});
        // Listeners are set before the first status read, and both use the keys of the map just
        // filled.
        setClickListener();
        getPermissionState();
    }

    /**
     * 获取权限状态，判断是否授权
     */
    private void getPermissionState() {
        Set<TextView> set = viewMap.keySet();
        for (TextView v :
                set) {
            // Each row is checked against its own set of permission names from the map.
            boolean granted = XXPermissions.isGranted(this, (String[]) viewMap.get(v));
            setTvEnable(granted, v);
        }
    }

    private void setTvEnable(boolean granted, TextView v) {
        if (granted) {
            // Granted rows show "已授权" in semi-transparent black, and rows not granted show "未授权"
            // in green.
            v.setTextColor(Color.parseColor("#80000000"));
            v.setText("已授权");
        } else {
            v.setTextColor(Color.parseColor("#FF28D89F"));
            v.setText("未授权");
        }
    }

    /**
     * 设置点击事件
     */
    private void setClickListener() {
        Set<TextView> set = viewMap.keySet();
        for (TextView v :
                set) {
            v.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                // Every row opens the same permission settings page, whichever permission it
                // stands for.
                XXPermissions.startPermissionActivity(PermissionActivity.this);
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on each resume, so changes made on the settings page show up when the user
        // comes back.
        getPermissionState();
    }
}
