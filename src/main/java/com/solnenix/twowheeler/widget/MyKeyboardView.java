/*
 * The constructor lays out the whole pad: it walks KEYS, opens a new row every third key, and adds
 * each key as an equal-width TextView whose click passes its label to the listener.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad for ID card numbers: 1-9, X, 0 and delete in four rows. Each key press is passed to
 * the OnKeyPressListener, delete as DELETE.
 */
public class MyKeyboardView extends LinearLayout {

    /**
     * Sent as the key for the delete button and shown as its label, so listeners compare against
     * this constant.
     */
    public static final String DELETE = "删除";
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", DELETE};
    private OnKeyPressListener onKeyPressListener;

    public MyKeyboardView(Context context) {
        this(context, null);
    }

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FFD1D5DB"));
        // A 48 dp row height in pixels: at density 3 that is 144 px.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Indices 0, 3, 6 and 9 open rows, giving four rows of three for the twelve keys.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            String key = KEYS[i];
            TextView tv = new TextView(context);
            tv.setText(key);
            tv.setTextSize(20);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.WHITE);
            // The listener is read at tap time, so one set after construction still applies; with
            // none set the tap does nothing.
            tv.setOnClickListener(v -> {
                if (onKeyPressListener != null) {
                    onKeyPressListener.onKey(key);
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(2, 2, 2, 2);
            row.addView(tv, lp);
        }
    }

    public void setOnKeyPressListener(OnKeyPressListener onKeyPressListener) {
        this.onKeyPressListener = onKeyPressListener;
    }

    public interface OnKeyPressListener {
        void onKey(String key);
    }
}
