/*
 * Connects a MsgDeviceDateAdapter row holder to its views. The constructor finds the date TextView
 * and the nested RecyclerView in the inflated row and stores them in the holder's fields, and
 * unbind clears them again.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class MsgDeviceDateAdapter$MsgDeviceViewHolder_ViewBinding implements Unbinder {
  private MsgDeviceDateAdapter.MsgDeviceViewHolder target;

  @UiThread
  public MsgDeviceDateAdapter$MsgDeviceViewHolder_ViewBinding(
      MsgDeviceDateAdapter.MsgDeviceViewHolder target, View source) {
    this.target = target;

    // Both lookups are required. If the row layout lacks either id, findRequiredViewAsType throws,
    // and its message names the holder field.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDeviceDateAdapter.MsgDeviceViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.rv = null;
  }
}
