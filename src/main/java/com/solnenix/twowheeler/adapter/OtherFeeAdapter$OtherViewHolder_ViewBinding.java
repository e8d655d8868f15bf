/*
 * Connects an OtherFeeAdapter holder to its name and fee TextViews, found by tv_name and tv_fee in
 * the row, and clears both on unbind.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class OtherFeeAdapter$OtherViewHolder_ViewBinding implements Unbinder {
  private OtherFeeAdapter.OtherViewHolder target;

  @UiThread
  public OtherFeeAdapter$OtherViewHolder_ViewBinding(OtherFeeAdapter.OtherViewHolder target,
      View source) {
    this.target = target;

    // The field names differ from the view ids (tvName for tv_name), and the error message for a
    // missing view quotes the field name.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherFeeAdapter.OtherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvFee = null;
  }
}
