/*
 * Binds the three text views of a rental message row into the holder and clears them on unbind,
 * which may run only once per instance.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class RentalMsgItemAdapter$RentalViewHolder_ViewBinding implements Unbinder {
  private RentalMsgItemAdapter.RentalViewHolder target;

  public RentalMsgItemAdapter$RentalViewHolder_ViewBinding(RentalMsgItemAdapter.RentalViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // tvContent's id comes from the com.gamerole.orcameralib R class instead of this app's R, so
    // the row layout must hold a view with that id.
    target.tvContent = Utils.findRequiredViewAsType(source, com.gamerole.orcameralib.R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RentalMsgItemAdapter.RentalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
