/*
 * Looks up the six views of a rental-store row inside the inflated item view and assigns them to
 * the fields of the given store view holder. unbind later sets those fields back to null and
 * releases the holder.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class RentalStoreAdapter$StoreViewHolder_ViewBinding implements Unbinder {
  private RentalStoreAdapter.StoreViewHolder target;

  public RentalStoreAdapter$StoreViewHolder_ViewBinding(RentalStoreAdapter.StoreViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so the row
    // layout must hold all six ids.
    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.v_deliver = Utils.findRequiredView(source, R.id.v_deliver, "field 'v_deliver'");
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    RentalStoreAdapter.StoreViewHolder target = this.target;
    // A second unbind call fails here, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_store_name = null;
    target.tv_distance = null;
    target.v_deliver = null;
    target.tv_address = null;
    target.llStatus = null;
    target.tvStatus = null;
  }
}
