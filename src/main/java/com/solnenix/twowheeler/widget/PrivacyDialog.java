/*
 * Shows a titleless, full-width dialog with agree and cancel buttons plus two links that open
 * ProtocolsWebviewActivity with a title extra. Agree and cancel only report the choice to the
 * listener passed to show; they do not dismiss the dialog, so closing it is left to that listener.
 * Unlike PermissionDialog, nothing stops several instances from showing at once.
 */
package com.solnenix.twowheeler.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.ProtocolsWebviewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 隐私政策提示
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "PrivacyDialog";

    private Context context;
    /**
     * Set only by show(OnSelectListener); agree and cancel call it without a null check, so the
     * dialog must be opened through that method.
     */
    private OnSelectListener lsn;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_privacy);
        findViewById(R.id.tv_service).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        this.initWindow();
        // Touching outside keeps the dialog open, while setCancelable(true) still lets the back
        // key dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
    }

    private void initWindow() {
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The window matches the screen width in pixels, and its transparent background leaves
        // only the layout's own drawing visible.
        params.width = d.widthPixels;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_agree:
                lsn.onSelect(true);
                break;
            case R.id.tv_cancel:
                lsn.onSelect(false);
                break;
            case R.id.tv_privacy: {
                // Both links start the same activity and differ only in the "title" extra; the
                // dialog itself is not dismissed.
                Intent intent = new Intent(context, ProtocolsWebviewActivity.class);
                intent.putExtra("title", "隐私政策");
                context.startActivity(intent);
                break;
            }
            case R.id.tv_service: {
                Intent intent2 = new Intent(context, ProtocolsWebviewActivity.class);
                intent2.putExtra("title", "服务协议");
                context.startActivity(intent2);
                break;
            }
        }
    }

    public void show(OnSelectListener lsn) {
        this.lsn = lsn;
        super.show();
        VdsAgent.showDialog((Dialog) this);
    }

    public interface OnSelectListener {
        void onSelect(boolean isAgree);
    }
}
