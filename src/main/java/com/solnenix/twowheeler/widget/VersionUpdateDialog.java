package com.solnenix.twowheeler.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnenix.twowheeler.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * New-version notice. "立即更新" runs the update callback. An optional update then closes the
 * dialog; a forced one stays open without a cancel button, and its button turns into "立即安装",
 * which runs the install callback. setOkEnable makes the button start the update again.
 */
public class VersionUpdateDialog extends Dialog {

    private final TextView tvOk;
    private final TextView tvCancel;
    private boolean forced;
    private boolean started;
    private Function0<Unit> update;
    private Function0<Unit> cancel;
    private Function0<Unit> install;

    public VersionUpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_version_update);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);

        tvOk = findViewById(R.id.tv_version_ok);
        tvCancel = findViewById(R.id.tv_version_cancel);
        tvOk.setOnClickListener(v -> {
            if (started) {
                install.invoke();
                return;
            }
            started = true;
            if (forced) {
                tvOk.setText("立即安装");
            } else {
                dismiss();
            }
            update.invoke();
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (cancel != null) {
                cancel.invoke();
            }
        });
    }

    /**
     * @param forced true hides cancel and blocks the back key
     */
    public void show(String versionName, String tips, boolean forced, Function0<Unit> update,
                     Function0<Unit> cancel, Function0<Unit> install) {
        this.forced = forced;
        this.update = update;
        this.cancel = cancel;
        this.install = install;
        ((TextView) findViewById(R.id.tv_version_name)).setText(versionName);
        ((TextView) findViewById(R.id.tv_version_tips)).setText(tips);
        tvCancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        setCancelable(!forced);
        setOkEnable();
        super.show();
    }

    /**
     * Back to the first state: the button starts the update again.
     */
    public void setOkEnable() {
        started = false;
        tvOk.setText("立即更新");
    }
}
