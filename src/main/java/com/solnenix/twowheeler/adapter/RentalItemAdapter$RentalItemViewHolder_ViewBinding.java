/*
 * Fills the five view fields of a rental item row holder by looking each one up by id in the given
 * row view, and sets them back to null on unbind. The constructor does all of the binding at once.
 * unbind works once per instance, because it drops its own target and a second call throws.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class RentalItemAdapter$RentalItemViewHolder_ViewBinding implements Unbinder {
  private RentalItemAdapter.RentalItemViewHolder target;

  public RentalItemAdapter$RentalItemViewHolder_ViewBinding(RentalItemAdapter.RentalItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not in the row or the view has another type, and the error
    // quotes the field name passed here.
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_goods_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_goods_pay_type, "field 'tv_goods_pay_type'", TextView.class);
    target.tv_standard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tv_standard'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
  }

  @Override
  public void unbind() {
    RentalItemAdapter.RentalItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_goods_name = null;
    target.iv_head = null;
    target.tv_goods_pay_type = null;
    target.tv_standard = null;
    target.tv_goods_price = null;
  }
}
