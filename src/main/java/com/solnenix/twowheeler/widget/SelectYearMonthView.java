/*
 * setParameters rebuilds the row on each call. It counts years or months back from now, adds a
 * TextView per item tagged with its bare number, highlights the one matching the default, and
 * scrolls to the right end once laid out; taps rerun that highlight before calling the listener.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Scrollable row of years (the last YEAR_COUNT, ending with this year) or months (the last twelve,
 * ending with this month). A tap selects the item and reports its index and its number as text,
 * e.g. "2024" or "3".
 */
public class SelectYearMonthView extends HorizontalScrollView {

    /**
     * Any type other than TYPE_YEAR is laid out as months.
     */
    public static final int TYPE_YEAR = 9161049;
    public static final int TYPE_MONTH = 9161050;
    private static final int YEAR_COUNT = 5;
    private final LinearLayout container;
    private final List<TextView> items = new ArrayList<>();

    public SelectYearMonthView(Context context) {
        this(context, null);
    }

    public SelectYearMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    /**
     * @param type         TYPE_YEAR or TYPE_MONTH
     * @param defaultValue the year or month (1-12) selected at first
     */
    public void setParameters(int type, int defaultValue, ItemClickLisener lisener) {
        container.removeAllViews();
        items.clear();
        Calendar now = Calendar.getInstance();
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        int count = type == TYPE_YEAR ? YEAR_COUNT : 12;
        for (int i = 0; i < count; i++) {
            int value;
            String label;
            if (type == TYPE_YEAR) {
                // Oldest first: with current year Y, i = 0..4 gives Y-4 up to Y.
                value = now.get(Calendar.YEAR) - count + 1 + i;
                label = value + "年";
            } else {
                // Calendar.MONTH is zero-based: in March (2), i = 0 gives 4 and i = 11 gives 3, so
                // the row runs April through March.
                value = (now.get(Calendar.MONTH) + 1 + i) % 12 + 1;
                label = value + "月";
            }
            int pos = i;
            String text = String.valueOf(value);
            TextView tv = new TextView(getContext());
            tv.setText(label);
            // The tag holds the number without the suffix, so select can match it against both the
            // default and click values.
            tv.setTag(text);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setOnClickListener(v -> {
                select(text);
                if (lisener != null) {
                    lisener.onClick(pos, text);
                }
            });
            items.add(tv);
            container.addView(tv);
        }
        // A default that is not in the row, such as a year outside the range, leaves every item
        // unhighlighted.
        select(String.valueOf(defaultValue));
        // Posted so the scroll runs after the new children are measured, which brings the latest
        // item into view at the right.
        post(() -> fullScroll(FOCUS_RIGHT));
    }

    private void select(String value) {
        for (TextView tv : items) {
            boolean selected = value.equals(tv.getTag());
            tv.setTextColor(selected ? Color.parseColor("#FF191919") : Color.parseColor("#FFB2B7BE"));
            tv.setTextSize(selected ? 16 : 14);
        }
    }

    public interface ItemClickLisener {
        void onClick(int pos, String s);
    }
}
