/*
 * Binds RentalMainActivity's list screen: nineteen views go into activity fields, and seven views
 * get debouncing listeners that forward to target.onClick(View). The seven are two title-bar
 * views, the head image, the sort label and its icon, the date row and the store row. onClick must
 * branch on the view id, because every listener calls the same method. unbind nulls the fields,
 * removes the listeners from the seven separately held views, and may run only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnenix.twowheeler.widget.TypeCheck;

public class RentalMainActivity_ViewBinding implements Unbinder {
  private RentalMainActivity target;

  /**
   * One field per clickable view. Four of them (iv_sort_type, rl_date, ll_store and the title
   * views' own fields aside) exist only here, so unbind can still reach every listener after the
   * activity fields are null.
   */
  private View viewIvRight;

  private View viewTvTitleRight;

  private View viewIvHead;

  private View viewTvSortType;

  private View viewIvSortType;

  private View viewRlDate;

  private View viewLlStore;

  public RentalMainActivity_ViewBinding(RentalMainActivity target) {
    // The decor view is the search root, so setContentView must already have run, or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public RentalMainActivity_ViewBinding(final RentalMainActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast to ImageView for the activity field, then kept here for the
    // listener. A wrong view type throws during the cast.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list, content and refresh views are field bindings only. Clicks inside them are not
    // routed through this binding.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    // srl_footer is requested as a plain View, so any view type under that id passes the type
    // check.
    target.srl_footer = Utils.findRequiredViewAsType(source, R.id.srl_footer, "field 'srl_footer'", View.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.v_no_data = Utils.findRequiredViewAsType(source, R.id.v_no_data, "field 'v_no_data'", View.class);
    // check_type must be a TypeCheck, or findRequiredViewAsType throws.
    target.check_type = Utils.findRequiredViewAsType(source, R.id.check_type, "field 'check_type'", TypeCheck.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
    target.tvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tv_store'", TextView.class);
    // tv_sort_type and iv_sort_type both call onClick, so tapping either the label or the icon
    // reaches the same method, told apart only by id.
    view = Utils.findRequiredView(source, R.id.tv_sort_type, "field 'tv_sort_type' and method 'onClick'");
    target.tv_sort_type = Utils.castView(view, R.id.tv_sort_type, "field 'tv_sort_type'", TextView.class);
    viewTvSortType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_type, "method 'onClick'");
    viewIvSortType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_date and ll_store are click targets only. The activity keeps no field for them, but both
    // ids must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    viewRlDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store, "method 'onClick'");
    viewLlStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RentalMainActivity target = this.target;
    // target becomes null on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen activity fields are cleared, so the activity stops holding the views.
    target.iv_right = null;
    target.tv_title_right = null;
    target.rv = null;
    target.rl_content = null;
    target.iv_head = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.ll_container = null;
    target.srl_footer = null;
    target.srl = null;
    target.v_no_data = null;
    target.check_type = null;
    target.tvDayCount = null;
    target.tvError = null;
    target.tvStartWeek = null;
    target.tvEndWeek = null;
    target.fl_content = null;
    target.tv_store = null;
    target.tv_sort_type = null;

    // The listeners capture target, so each is detached before its reference is dropped, letting
    // the activity be collected.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvSortType.setOnClickListener(null);
    viewTvSortType = null;
    viewIvSortType.setOnClickListener(null);
    viewIvSortType = null;
    viewRlDate.setOnClickListener(null);
    viewRlDate = null;
    viewLlStore.setOnClickListener(null);
    viewLlStore = null;
  }
}
