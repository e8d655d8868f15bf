/*
 * Inflates the notice layout into a dialog with no title whose window spans the full screen width,
 * centred.
 */
package com.solnenix.twowheeler.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solnenix.twowheeler.R;

/**
 * Shows the account cancellation notice ("注销账号须知"); the button closes it.
 */
public class DestroyAccountDialog extends Dialog {

    public DestroyAccountDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_destroy_account);
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // The only handler set; it closes the dialog.
        findViewById(R.id.tv_destroy_account_ok).setOnClickListener(v -> dismiss());
    }
}
