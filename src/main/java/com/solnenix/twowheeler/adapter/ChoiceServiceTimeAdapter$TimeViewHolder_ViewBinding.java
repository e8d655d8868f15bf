/*
 * Fills a TimeViewHolder's section title and nested slot list from the inflated section layout,
 * and unbind later sets both fields back to null.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class ChoiceServiceTimeAdapter$TimeViewHolder_ViewBinding implements Unbinder {
  private ChoiceServiceTimeAdapter.TimeViewHolder target;

  public ChoiceServiceTimeAdapter$TimeViewHolder_ViewBinding(ChoiceServiceTimeAdapter.TimeViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoiceServiceTimeAdapter.TimeViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlv = null;
  }
}
