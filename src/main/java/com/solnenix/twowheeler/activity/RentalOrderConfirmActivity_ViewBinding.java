/*
 * Fills eighteen RentalOrderConfirmActivity fields from its layout. These cover the two sku lists,
 * the store, deposit, goods, date, fee and total views, and the optional-service container. No
 * listener is set here, so any click handling must be attached by the activity itself. unbind
 * therefore only nulls the fields, and it throws on a second call.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import androidx.recyclerview.widget.RecyclerView;

public class RentalOrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The only state this binding keeps. There are no view fields, because no listener needs to be
   * removed later.
   */
  private RentalOrderConfirmActivity target;

  public RentalOrderConfirmActivity_ViewBinding(RentalOrderConfirmActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RentalOrderConfirmActivity_ViewBinding(final RentalOrderConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if its id is absent from the
    // layout or the view is of the wrong type. Construction stops at the first failure.
    target.rlvBasic = Utils.findRequiredViewAsType(source, R.id.rlv_basic, "field 'rlvBasic'", RecyclerView.class);
    target.rlvService = Utils.findRequiredViewAsType(source, R.id.rlv_service, "field 'rlvService'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvStoreGet = Utils.findRequiredViewAsType(source, R.id.tv_store_get, "field 'tvStoreGet'", TextView.class);
    target.tvStoreRepay = Utils.findRequiredViewAsType(source, R.id.tv_store_repay, "field 'tvStoreRepay'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    // ivGoodsHead must be an ImageView and the two lists must be RecyclerViews. Every other field
    // here is a TextView except rlDate and ll_option_service.
    target.ivGoodsHead = Utils.findRequiredViewAsType(source, R.id.iv_goods_head, "field 'ivGoodsHead'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tv_base_cost = Utils.findRequiredViewAsType(source, R.id.tv_base_cost, "field 'tv_base_cost'", TextView.class);
    target.tv_base_fee_hint = Utils.findRequiredViewAsType(source, R.id.tv_base_fee_hint, "field 'tv_base_fee_hint'", TextView.class);
    target.tvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
    target.tvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
    // rlDate is bound as a RelativeLayout only for the activity's own use. No click is wired to it
    // here.
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.ll_option_service = Utils.findRequiredViewAsType(source, R.id.ll_option_service, "field 'll_option_service'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RentalOrderConfirmActivity target = this.target;
    // A null target means this binding was already cleared, so the repeat call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all eighteen fields releases the views while the activity object may still be
    // referenced.
    target.rlvBasic = null;
    target.rlvService = null;
    target.tvConfirm = null;
    target.tvStoreGet = null;
    target.tvStoreRepay = null;
    target.tvDeposit = null;
    target.ivGoodsHead = null;
    target.tvGoodsName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvDayCount = null;
    target.tv_base_cost = null;
    target.tv_base_fee_hint = null;
    target.tvStartWeek = null;
    target.tvEndWeek = null;
    target.rlDate = null;
    target.tvTotalPrice = null;
    target.ll_option_service = null;
  }
}
