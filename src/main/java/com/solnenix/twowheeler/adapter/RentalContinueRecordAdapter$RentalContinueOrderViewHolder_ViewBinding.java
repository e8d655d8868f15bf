/*
 * Connects the twelve views of RentalContinueRecordAdapter.RentalContinueOrderViewHolder to an
 * item_rental_continue_record row: the nested other-fee RecyclerView, its LinearLayout container,
 * an ImageView, and the date, fee, hint and staging TextViews. The holder's ButterKnife.bind call
 * finds this class by name and runs the constructor. Afterwards unbind nulls every field, so the
 * holder no longer holds the row's views.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class RentalContinueRecordAdapter$RentalContinueOrderViewHolder_ViewBinding implements Unbinder {
  private RentalContinueRecordAdapter.RentalContinueOrderViewHolder target;

  public RentalContinueRecordAdapter$RentalContinueOrderViewHolder_ViewBinding(
      RentalContinueRecordAdapter.RentalContinueOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or has another view type, and the
    // quoted field name goes into that error, so the first absent view stops the whole binding.
    target.ivRentalContinue = Utils.findRequiredViewAsType(source, R.id.ivRentalContinue, "field 'ivRentalContinue'", ImageView.class);
    target.tvRentalFee = Utils.findRequiredViewAsType(source, R.id.tv_rental_fee, "field 'tvRentalFee'", TextView.class);
    target.tvOrderFee = Utils.findRequiredViewAsType(source, R.id.tv_order_fee, "field 'tvOrderFee'", TextView.class);
    target.rlvOtherCost = Utils.findRequiredViewAsType(source, R.id.rlv_other_cost, "field 'rlvOtherCost'", RecyclerView.class);
    target.ll_other_fee = Utils.findRequiredViewAsType(source, R.id.ll_other_fee, "field 'll_other_fee'", LinearLayout.class);
    target.tv_base_fee_hint = Utils.findRequiredViewAsType(source, R.id.tv_base_fee_hint, "field 'tv_base_fee_hint'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartYear = Utils.findRequiredViewAsType(source, R.id.tv_start_year, "field 'tvStartYear'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvEndYear = Utils.findRequiredViewAsType(source, R.id.tv_end_year, "field 'tvEndYear'", TextView.class);
    target.tvStagingScheme = Utils.findRequiredViewAsType(source, R.id.tv_staging_scheme, "field 'tvStagingScheme'", TextView.class);
  }

  @Override
  public void unbind() {
    RentalContinueRecordAdapter.RentalContinueOrderViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field names here must match the holder's exactly, including the snake_case ll_other_fee
    // and tv_base_fee_hint.
    target.ivRentalContinue = null;
    target.tvRentalFee = null;
    target.tvOrderFee = null;
    target.rlvOtherCost = null;
    target.ll_other_fee = null;
    target.tv_base_fee_hint = null;
    target.tvStartTime = null;
    target.tvStartYear = null;
    target.tvDayCount = null;
    target.tvEndTime = null;
    target.tvEndYear = null;
    target.tvStagingScheme = null;
  }
}
