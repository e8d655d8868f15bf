/*
 * Binds the rental order detail screen's views to fields on RentalOrderDetailActivity and sends
 * taps on eight views to the activity's single onClick method. The two-argument constructor does
 * every lookup against a source view. Each required lookup throws if its id is missing or the view
 * has another type, so the layout must hold all of them. The clickable views are also kept in this
 * object's own fields so that unbind can remove their listeners. unbind clears everything and may
 * run only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class RentalOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind is detected.
   */
  private RentalOrderDetailActivity target;

  /**
   * These eight fields hold the views given click listeners, in the same order the constructor
   * assigns them, so that unbind can detach each one.
   */
  private View view7f09059c;

  private View view7f090644;

  private View view7f0905e0;

  private View view7f0901ee;

  private View view7f09064b;

  private View view7f090634;

  private View view7f090611;

  private View view7f090665;

  public RentalOrderDetailActivity_ViewBinding(RentalOrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view has been set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RentalOrderDetailActivity_ViewBinding(RentalOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception message when the id is missing or the
    // type differs, which helps locate the broken field.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tvGoodsLicense = Utils.findRequiredViewAsType(source, R.id.tv_goods_license, "field 'tvGoodsLicense'", TextView.class);
    target.tvDepositFee = Utils.findRequiredViewAsType(source, R.id.tvDepositFee, "field 'tvDepositFee'", TextView.class);
    target.tvRentalFee = Utils.findRequiredViewAsType(source, R.id.tv_rental_fee, "field 'tvRentalFee'", TextView.class);
    target.tvOrderFee = Utils.findRequiredViewAsType(source, R.id.tv_order_fee, "field 'tvOrderFee'", TextView.class);
    target.rlvOtherCost = Utils.findRequiredViewAsType(source, R.id.rlv_other_cost, "field 'rlvOtherCost'", RecyclerView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartYear = Utils.findRequiredViewAsType(source, R.id.tv_start_year, "field 'tvStartYear'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvEndYear = Utils.findRequiredViewAsType(source, R.id.tv_end_year, "field 'tvEndYear'", TextView.class);
    target.tvGetStoreName = Utils.findRequiredViewAsType(source, R.id.tv_get_store_name, "field 'tvGetStoreName'", TextView.class);
    target.llGetStore = Utils.findRequiredViewAsType(source, R.id.ll_get_store, "field 'llGetStore'", LinearLayout.class);
    target.tvRepayStoreName = Utils.findRequiredViewAsType(source, R.id.tv_repay_store_name, "field 'tvRepayStoreName'", TextView.class);
    target.llRepayStore = Utils.findRequiredViewAsType(source, R.id.ll_repay_store, "field 'llRepayStore'", LinearLayout.class);
    target.ll_other_fee = Utils.findRequiredViewAsType(source, R.id.ll_other_fee, "field 'll_other_fee'", LinearLayout.class);
    // One lookup serves two purposes: the view is cast into the activity's field and is also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f09059c = view;
    // Butter Knife's debouncing listener ignores a further click until the first one has been
    // dispatched, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same target.onClick with the tapped view, and the activity
        // tells them apart by view id.
        target.onClick(p0);
      }
    });
    target.tv_base_fee_hint = Utils.findRequiredViewAsType(source, R.id.tv_base_fee_hint, "field 'tv_base_fee_hint'", TextView.class);
    target.llCostHint = Utils.findRequiredViewAsType(source, R.id.llCostHint, "field 'llCostHint'", LinearLayout.class);
    target.tvCostHint = Utils.findRequiredViewAsType(source, R.id.tvCostHint, "field 'tvCostHint'", TextView.class);
    target.tvTotalFeeHint = Utils.findRequiredViewAsType(source, R.id.tv_total_fee_hint, "field 'tvTotalFeeHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_relet, "field 'tvRelet' and method 'onClick'");
    target.tvRelet = Utils.castView(view, R.id.tv_relet, "field 'tvRelet'", TextView.class);
    view7f090644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvContinue = Utils.findRequiredViewAsType(source, R.id.rvContinue, "field 'rvContinue'", RecyclerView.class);
    target.llSingle = Utils.findRequiredViewAsType(source, R.id.llSingle, "field 'llSingle'", LinearLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    // A click-only binding with no field on the activity, so this object's field is the only
    // reference kept to the view.
    view = Utils.findRequiredView(source, R.id.tv_get_store, "method 'onClick'");
    view7f0905e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also click-only; this view is looked up by a numeric id literal and is handled the same way
    // as the others.
    view = Utils.findRequiredView(source, 2131296750, "method 'onClick'");
    view7f0901ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repay_store, "method 'onClick'");
    view7f09064b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment, "method 'onClick'");
    view7f090634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_acc_details, "method 'onClick'");
    view7f090611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settlement, "method 'onClick'");
    view7f090665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RentalOrderDetailActivity target = this.target;
    // A second call throws here rather than failing later on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of a layout that is being torn
    // down.
    target.tvOrderNum = null;
    target.tvOrderState = null;
    target.tvGoodsName = null;
    target.iv_head = null;
    target.tvGoodsLicense = null;
    target.tvDepositFee = null;
    target.tvRentalFee = null;
    target.tvOrderFee = null;
    target.rlvOtherCost = null;
    target.tvTotalFee = null;
    target.tvStartTime = null;
    target.tvStartYear = null;
    target.tvDayCount = null;
    target.tvEndTime = null;
    target.tvEndYear = null;
    target.tvGetStoreName = null;
    target.llGetStore = null;
    target.tvRepayStoreName = null;
    target.llRepayStore = null;
    target.ll_other_fee = null;
    target.tvCancel = null;
    target.tv_base_fee_hint = null;
    target.llCostHint = null;
    target.tvCostHint = null;
    target.tvTotalFeeHint = null;
    target.tvRelet = null;
    target.rvContinue = null;
    target.llSingle = null;
    target.nsv = null;

    // Each anonymous listener captures target, so it is detached before the reference is dropped;
    // otherwise the view would keep the activity reachable.
    view7f09059c.setOnClickListener(null);
    view7f09059c = null;
    view7f090644.setOnClickListener(null);
    view7f090644 = null;
    view7f0905e0.setOnClickListener(null);
    view7f0905e0 = null;
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
    view7f09064b.setOnClickListener(null);
    view7f09064b = null;
    view7f090634.setOnClickListener(null);
    view7f090634 = null;
    view7f090611.setOnClickListener(null);
    view7f090611 = null;
    view7f090665.setOnClickListener(null);
    view7f090665 = null;
  }
}
