/*
 * Connects the cost name, cost amount and checkbox views of RentalConfirmAdapter.RentalViewHolder
 * to an item_rental_cost row, and clears them on unbind. The holder's ButterKnife.bind call finds
 * this class by name and runs the constructor.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class RentalConfirmAdapter$RentalViewHolder_ViewBinding implements Unbinder {
  private RentalConfirmAdapter.RentalViewHolder target;

  public RentalConfirmAdapter$RentalViewHolder_ViewBinding(
      RentalConfirmAdapter.RentalViewHolder target, View source) {
    this.target = target;

    target.tvCostName = Utils.findRequiredViewAsType(source, R.id.tv_cost_name, "field 'tvCostName'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.cbCost = Utils.findRequiredViewAsType(source, R.id.cb_cost, "field 'cbCost'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RentalConfirmAdapter.RentalViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCostName = null;
    target.tvCost = null;
    target.cbCost = null;
  }
}
