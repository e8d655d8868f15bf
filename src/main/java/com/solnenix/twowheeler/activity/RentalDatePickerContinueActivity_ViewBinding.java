/*
 * Wires RentalDatePickerContinueActivity's date-range texts and its calendar to the activity's
 * fields. tv_btn is the single click target, and it forwards to target.onClick(View). The other
 * six views are plain field bindings. unbind nulls all seven fields and detaches the one listener,
 * and it throws if called again.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.calendarlistcontinue.CalendarListContinue;

public class RentalDatePickerContinueActivity_ViewBinding implements Unbinder {
  private RentalDatePickerContinueActivity target;

  /**
   * Held only so that unbind can remove tv_btn's listener after the activity's field has been
   * nulled.
   */
  private View viewTvBtn;

  public RentalDatePickerContinueActivity_ViewBinding(RentalDatePickerContinueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RentalDatePickerContinueActivity_ViewBinding(final RentalDatePickerContinueActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    viewTvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views bind in this order, and the first id missing from the layout stops the
    // constructor with an exception.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
    // The view under R.id.calendar must be a CalendarListContinue, or the type check throws
    // IllegalStateException.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarListContinue.class);
  }

  @Override
  public void unbind() {
    RentalDatePickerContinueActivity target = this.target;
    // The first unbind cleared target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_btn = null;
    target.tvStartTime = null;
    target.tvStartWeek = null;
    target.tvDayCount = null;
    target.tvEndTime = null;
    target.tvEndWeek = null;
    target.calendar = null;

    // The anonymous listener captures target, so it is removed here to release the activity.
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
  }
}
