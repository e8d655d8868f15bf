/*
 * Shows a unit label above a horizontal RecyclerView of bars. setData finds the largest value and
 * gives the adapter a pixels-per-unit rate. It also wraps the listener, so a tap first marks only
 * that bean selected and redraws, and only then reaches the caller.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.adapter.BarChartViewItemAdapter;
import com.solnenix.twowheeler.bean.DataBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Horizontal bar chart: the unit on top, then one bar per item, the largest value MAX_BAR_DP
 * tall. Tapping a bar selects it alone and passes it to the listener.
 */
public class BarChartView extends LinearLayout {

    private static final int MAX_BAR_DP = 120;
    private final TextView tvUnit;
    private final RecyclerView rv;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvUnit = new TextView(context);
        tvUnit.setTextColor(Color.parseColor("#B2B7BE"));
        tvUnit.setTextSize(12);
        addView(tvUnit);
        rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(rv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each value must parse as a float, or parseFloat throws. An empty list, or one with no value
     * above zero, leaves the rate at 0.
     */
    public void setData(List<DataBean> list, String unit, Function1<DataBean, Unit> listener) {
        tvUnit.setText(unit);
        float max = 0;
        for (DataBean bean : list) {
            max = Math.max(max, Float.parseFloat(bean.getValue()));
        }
        // A one-element array lets the click lambda reach the adapter that it is itself being
        // passed to.
        BarChartViewItemAdapter[] adapter = new BarChartViewItemAdapter[1];
        adapter[0] = new BarChartViewItemAdapter(getContext(), list, dataBean -> {
            for (DataBean bean : list) {
                bean.setSelected(bean == dataBean);
            }
            adapter[0].notifyDataSetChanged();
            return listener.invoke(dataBean);
        });
        // At density 2 and max 60, rate = 120 * 2 / 60 = 4 px per unit, so the tallest bar is 240
        // px.
        adapter[0].setRate(max > 0 ? MAX_BAR_DP * getResources().getDisplayMetrics().density / max : 0);
        rv.setAdapter(adapter[0]);
    }
}
