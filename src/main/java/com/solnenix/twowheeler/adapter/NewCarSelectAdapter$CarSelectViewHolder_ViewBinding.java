/*
 * Fills a NewCarSelectAdapter holder's label TextView and divider view from the row layout, and
 * clears both on unbind.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class NewCarSelectAdapter$CarSelectViewHolder_ViewBinding implements Unbinder {
  private NewCarSelectAdapter.CarSelectViewHolder target;

  @UiThread
  public NewCarSelectAdapter$CarSelectViewHolder_ViewBinding(
      NewCarSelectAdapter.CarSelectViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // The divider is looked up as a plain View, so any widget with this id is accepted.
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarSelectAdapter.CarSelectViewHolder target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.vSplit = null;
  }
}
