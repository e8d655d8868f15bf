/*
 * Shows a titleless, full-width dialog that asks the user to continue or cancel, stores the choice
 * in shared preferences and passes it to a listener. A static flag shared by every instance stops
 * a second dialog from opening while one is visible. show sets the flag, and a button click or any
 * dismissal clears it. The dialog must be opened through show(OnSelectListener), because the
 * buttons call the listener without a null check.
 */
package com.solnenix.twowheeler.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 权限申请提示
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PermissionDialog";

    private Context context;
    private OnSelectListener lsn;
    /**
     * Static, so it blocks show on every PermissionDialog instance, not only on this one.
     */
    private static boolean isNowShowing = false;

    public PermissionDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_permission);

        findViewById(R.id.tv_continue).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        this.initWindow();
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);

        //设置监听回调
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //监听 Dialog 隐藏时的回调
                isNowShowing = false;
            }
        });
    }

    private void initWindow() {
        Window window = this.getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The window is as wide as the screen in pixels.
        params.width = d.widthPixels;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_continue:
                // Continue records that location permission was requested and turns the later
                // reminder off, then notifies the listener with true.
                SharePreferenceUtils.setBoolean(AppContext.getInstance(), "RequestedLocationPermissions", true);
                SharePreferenceUtils.setBoolean(AppContext.getInstance(), "PermissionLaterRemind", false);
                isNowShowing = false;
                lsn.onSelect(true);
                dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel only turns the later reminder on; RequestedLocationPermissions keeps
                // whatever value it had.
                SharePreferenceUtils.setBoolean(AppContext.getInstance(), "PermissionLaterRemind", true);
                isNowShowing = false;
                lsn.onSelect(false);
                dismiss();
                break;
        }
    }

    public void show(OnSelectListener lsn) {
        // A call made while any instance is showing returns without storing the new listener, so
        // that listener is never called.
        if (isNowShowing) {
            return;
        }
        this.lsn = lsn;
        isNowShowing = true;
        super.show();
        VdsAgent.showDialog((Dialog) this);
    }

    public interface OnSelectListener {
        void onSelect(boolean isAgree);
    }
}
