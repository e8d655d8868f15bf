/*
 * Binds the name, address and detail text views of a selectable service point row to the holder's
 * fields, and clears them again on unbind.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class ServiceNetPointChoiceAdapter$ServiceNetPointViewHolder_ViewBinding implements Unbinder {
  private ServiceNetPointChoiceAdapter.ServiceNetPointViewHolder target;

  public ServiceNetPointChoiceAdapter$ServiceNetPointViewHolder_ViewBinding(ServiceNetPointChoiceAdapter.ServiceNetPointViewHolder target,
      View source) {
    this.target = target;

    // Throws if any id is missing or has the wrong view type. tvName and tvDetail come from ids
    // tv_name and tv_detail.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceNetPointChoiceAdapter.ServiceNetPointViewHolder target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvDetail = null;
  }
}
