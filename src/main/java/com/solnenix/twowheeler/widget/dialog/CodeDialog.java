/*
 * Builds the whole dialog in code: a white vertical panel with a title, the phone number, a
 * single-line input and a row of two equal buttons. Each button handler closes the dialog before
 * calling the listener. Confirm does nothing while the trimmed input is empty, so position 1
 * always comes with a non-empty code.
 */
package com.solnenix.twowheeler.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the picture code before an SMS code is sent to the phone. Confirm with a code reports
 * position 1 and the code, cancel reports position 0 with ""; both close the dialog.
 */
public class CodeDialog extends Dialog {

    public CodeDialog(Context context, String phone, OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels; the bottom padding, above the buttons, is half of it.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("请输入图形验证码");
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.parseColor("#FF191919"));
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);
        TextView tvPhone = new TextView(context);
        tvPhone.setText(phone);
        tvPhone.setGravity(Gravity.CENTER);
        root.addView(tvPhone);
        EditText etCode = new EditText(context);
        etCode.setHint("图形验证码");
        etCode.setSingleLine();
        root.addView(etCode);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        TextView tvCancel = addButton(buttons, "取消", "#FF677587");
        TextView tvOk = addButton(buttons, "确定", "#FF28D89F");
        tvCancel.setOnClickListener(v -> {
            dismiss();
            // Called only after the dialog is dismissed.
            listener.onItemClick(0, "");
        });
        tvOk.setOnClickListener(v -> {
            // Trimmed, so an input of only spaces counts as empty and leaves the dialog open.
            String code = etCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                dismiss();
                listener.onItemClick(1, code);
            }
        });
        setContentView(root);
        // Taps outside the panel do not close it.
        setCanceledOnTouchOutside(false);
    }

    private TextView addButton(LinearLayout parent, String text, String color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives each button an equal share of the row; the height is 44 dp.
        parent.addView(tv, new LinearLayout.LayoutParams(0, (int) (44 * getContext().getResources().getDisplayMetrics().density), 1));
        return tv;
    }

    public interface OnClickListener {
        void onItemClick(int position, String text);
    }
}
