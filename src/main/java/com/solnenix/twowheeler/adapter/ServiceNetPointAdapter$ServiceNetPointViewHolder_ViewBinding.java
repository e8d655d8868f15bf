/*
 * Binds the six views of a service point row to the fields of the given view holder. unbind sets
 * those fields back to null and drops the holder.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class ServiceNetPointAdapter$ServiceNetPointViewHolder_ViewBinding implements Unbinder {
  private ServiceNetPointAdapter.ServiceNetPointViewHolder target;

  public ServiceNetPointAdapter$ServiceNetPointViewHolder_ViewBinding(ServiceNetPointAdapter.ServiceNetPointViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has a different type. tvName
    // comes from id tv_name, while the other ids match their field names.
    target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.llGuide, "field 'llGuide'", LinearLayout.class);
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceNetPointAdapter.ServiceNetPointViewHolder target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCall = null;
    target.tvDistance = null;
    target.llGuide = null;
    target.v = null;
    target.tvName = null;
    target.tvAddress = null;
  }
}
