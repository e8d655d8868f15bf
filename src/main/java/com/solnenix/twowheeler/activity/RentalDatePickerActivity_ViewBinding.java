/*
 * Binds RentalDatePickerActivity's bound fields by id from a root view, which is the decor view by
 * default, and sends taps on tv_btn to the activity's onClick. The listener is a
 * DebouncingOnClickListener, which drops repeated taps that come too close together. unbind clears
 * every field and removes that listener.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.calendarlist.CalendarList;

public class RentalDatePickerActivity_ViewBinding implements Unbinder {
  private RentalDatePickerActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View tvBtnView;

  public RentalDatePickerActivity_ViewBinding(RentalDatePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RentalDatePickerActivity_ViewBinding(final RentalDatePickerActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error message names both.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Runs the same onClick whose switch on the view id handles tv_btn.
        target.onClick(clicked);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarList.class);
  }

  @Override
  public void unbind() {
    RentalDatePickerActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_btn = null;
    target.tvStartTime = null;
    target.tvStartWeek = null;
    target.tvDayCount = null;
    target.tvEndTime = null;
    target.tvEndWeek = null;
    target.calendar = null;

    // Removing the listener stops the button from still holding the activity through the anonymous
    // class.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
