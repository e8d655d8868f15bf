/*
 * Connects each view field of WeekDrivingDataFragment to its view in the inflated layout. The
 * constructor looks up every view by id in source and assigns it to the fragment's package-visible
 * field. unbind reverses this by setting all the same fields to null, and it can be called only
 * once.
 */
package com.solnenix.twowheeler.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.BarChartView;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowExtraBoldItalic;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowItalic;
import com.solnenix.twowheeler.widget.ObservableScrollView;
import com.solnenix.twowheeler.widget.SelectYearMonthView;
import com.github.mikephil.charting.charts.PieChart;

public class WeekDrivingDataFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  private WeekDrivingDataFragment target;

  /**
   * findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
   * changed layout fails here rather than on first use.
   */
  public WeekDrivingDataFragment_ViewBinding(WeekDrivingDataFragment target, View source) {
    this.target = target;

    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.mSCmain = Utils.findRequiredViewAsType(source, R.id.main_sc, "field 'mSCmain'", ObservableScrollView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.mPieChart1 = Utils.findRequiredViewAsType(source, R.id.pie_chart1, "field 'mPieChart1'", PieChart.class);
    target.mPieChart2 = Utils.findRequiredViewAsType(source, R.id.pie_chart2, "field 'mPieChart2'", PieChart.class);
    target.mPieChart3 = Utils.findRequiredViewAsType(source, R.id.pie_chart3, "field 'mPieChart3'", PieChart.class);
    target.mMileTV = Utils.findRequiredViewAsType(source, R.id.mile, "field 'mMileTV'", TextView.class);
    target.mDriverCountTV = Utils.findRequiredViewAsType(source, R.id.driverCount, "field 'mDriverCountTV'", TextView.class);
    target.drivingTimeHr = Utils.findRequiredViewAsType(source, R.id.drivingTimeHr, "field 'drivingTimeHr'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeHrUnit = Utils.findRequiredViewAsType(source, R.id.drivingTimeHrUnit, "field 'drivingTimeHrUnit'", TextViewBarlowItalic.class);
    target.drivingTimeMin = Utils.findRequiredViewAsType(source, R.id.drivingTimeMin, "field 'drivingTimeMin'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeMinUnit = Utils.findRequiredViewAsType(source, R.id.drivingTimeMinUnit, "field 'drivingTimeMinUnit'", TextViewBarlowItalic.class);
    target.mAvgSpeedTV = Utils.findRequiredViewAsType(source, R.id.avgSpeed, "field 'mAvgSpeedTV'", TextView.class);
    target.selectYearMonthView = Utils.findRequiredViewAsType(source, R.id.selectYearMonthView, "field 'selectYearMonthView'", SelectYearMonthView.class);
    // v is a plain View, so no cast check is needed.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
  }

  @Override
  public void unbind() {
    WeekDrivingDataFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the fragment stops holding the
    // views.
    target.llNoData = null;
    target.mSCmain = null;
    target.barChartView = null;
    target.mPieChart1 = null;
    target.mPieChart2 = null;
    target.mPieChart3 = null;
    target.mMileTV = null;
    target.mDriverCountTV = null;
    target.drivingTimeHr = null;
    target.drivingTimeHrUnit = null;
    target.drivingTimeMin = null;
    target.drivingTimeMinUnit = null;
    target.mAvgSpeedTV = null;
    target.selectYearMonthView = null;
    target.v = null;
  }
}
