/*
 * The constructor adds a day view and a month view, each with a click handler that compares its
 * side to isCheck. A change flips isCheck, restyles both views through refresh, and then reports
 * the new value.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-way switch between daily ("日租") and monthly ("月租") rental. isCheck is true for monthly.
 * Tapping the side not shown as selected switches and tells the listener.
 */
public class TypeCheck extends LinearLayout {

    /**
     * Public and false at first, so the day side starts selected; assigning it directly neither
     * restyles the views nor calls the listener.
     */
    public boolean isCheck;
    private final TextView tvDay;
    private final TextView tvMonth;
    private OnCheckListener onCheckListener;

    public TypeCheck(Context context) {
        this(context, null);
    }

    public TypeCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both views must exist before refresh, which styles them together.
        tvDay = addItem("日租", false);
        tvMonth = addItem("月租", true);
        refresh();
    }

    private TextView addItem(String text, boolean month) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // 12 dp horizontal padding and a third of that vertically: at density 3, that is 36 px and
        // 12 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 3, pad, pad / 3);
        tv.setOnClickListener(v -> {
            if (isCheck != month) {
                isCheck = month;
                refresh();
                if (onCheckListener != null) {
                    onCheckListener.checked(isCheck);
                }
            }
        });
        addView(tv);
        return tv;
    }

    private void refresh() {
        // The selected side gets a white background and the other a transparent one, with the two
        // text colours swapped to match.
        tvDay.setTextColor(isCheck ? Color.parseColor("#FF858C99") : Color.parseColor("#FF191919"));
        tvDay.setBackgroundColor(isCheck ? Color.TRANSPARENT : Color.WHITE);
        tvMonth.setTextColor(isCheck ? Color.parseColor("#FF191919") : Color.parseColor("#FF858C99"));
        tvMonth.setBackgroundColor(isCheck ? Color.WHITE : Color.TRANSPARENT);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void checked(boolean isCheck);
    }
}
