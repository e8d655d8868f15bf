/*
 * Binds the twelve views of a rental order row into RentalOrderViewHolder's fields by id lookups
 * in the row view, and clears all twelve on unbind. unbind may run once per instance: it drops its
 * target first, so a second call throws.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class RentalOrderAdapter$RentalOrderViewHolder_ViewBinding implements Unbinder {
  private RentalOrderAdapter.RentalOrderViewHolder target;

  public RentalOrderAdapter$RentalOrderViewHolder_ViewBinding(
      RentalOrderAdapter.RentalOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or names a view of another type, and
    // the error quotes the name passed here. The Java field names differ from the ids (tvGoodsName
    // is found through tv_goods_name), so that quoted name is the field, not the id.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartYear = Utils.findRequiredViewAsType(source, R.id.tv_start_year, "field 'tvStartYear'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvEndYear = Utils.findRequiredViewAsType(source, R.id.tv_end_year, "field 'tvEndYear'", TextView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    target.tvGetStore = Utils.findRequiredViewAsType(source, R.id.tv_get_store, "field 'tvGetStore'", TextView.class);
    target.tvRepayStore = Utils.findRequiredViewAsType(source, R.id.tv_repay_store, "field 'tvRepayStore'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    RentalOrderAdapter.RentalOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a view binding added there needs a
    // matching line in this list.
    target.tvGoodsName = null;
    target.tvOrderState = null;
    target.tvStartTime = null;
    target.tvStartYear = null;
    target.tvDayCount = null;
    target.tvEndTime = null;
    target.tvEndYear = null;
    target.rlDate = null;
    target.tvGetStore = null;
    target.tvRepayStore = null;
    target.tvOrderNum = null;
    target.tvOrderPrice = null;
  }
}
