/*
 * No-title dialog built from dialog_add_device, as wide as the screen, centred, on a transparent
 * window background. Its cancel, confirm and scan views call the listener passed to show with
 * codes 1, 2 and 3. setEditText fills the field, for example with a scanned number. The dialog
 * never dismisses itself.
 */
package com.solnenix.twowheeler.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.solnenix.twowheeler.R;

/**
 * Asks for a device number, typed or scanned. The listener gets 1 for cancel, 2 with the trimmed
 * text for confirm and 3 for scan; the caller decides when to dismiss.
 */
public class AddDeviceDialog extends Dialog {

    private final EditText etDevice;
    private OnSelectListener lsn;

    public AddDeviceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_device);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ADJUST_PAN shifts the window so the focused field stays above the soft keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams params = window.getAttributes();
        // Makes the window as wide as the screen.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // A touch outside does not close the dialog, but the back key still can.
        setCanceledOnTouchOutside(false);

        etDevice = findViewById(R.id.et_add_device);
        // lsn is read when the view is clicked, so the listener from the latest show call gets the
        // code.
        findViewById(R.id.tv_add_device_cancel).setOnClickListener(v -> lsn.onSelect(1, ""));
        // The text is trimmed and may be empty; checking it is left to the listener.
        findViewById(R.id.tv_add_device_ok).setOnClickListener(v -> lsn.onSelect(2, etDevice.getText().toString().trim()));
        findViewById(R.id.iv_add_device_scan).setOnClickListener(v -> lsn.onSelect(3, ""));
    }

    /**
     * Puts a scanned number into the field.
     */
    public void setEditText(String text) {
        etDevice.setText(text);
        // Moves the cursor to the end of the new text.
        etDevice.setSelection(etDevice.length());
    }

    public void show(OnSelectListener lsn) {
        // The listener is stored before the dialog appears, so it is in place for the first click.
        this.lsn = lsn;
        super.show();
    }

    public interface OnSelectListener {
        void onSelect(int pos, String text);
    }
}
