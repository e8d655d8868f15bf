/*
 * Connects the two TextViews of OtherFeeContinueAdapter.OtherViewHolder to a row view and releases
 * them again. ButterKnife.bind in the holder's constructor finds this class by name and runs its
 * constructor, and unbind may be called only once.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class OtherFeeContinueAdapter$OtherViewHolder_ViewBinding implements Unbinder {
  private OtherFeeContinueAdapter.OtherViewHolder target;

  public OtherFeeContinueAdapter$OtherViewHolder_ViewBinding(
      OtherFeeContinueAdapter.OtherViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or is not a TextView, and the quoted
    // field name appears in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherFeeContinueAdapter.OtherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvFee = null;
  }
}
