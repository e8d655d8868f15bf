/*
 * Attaches a MsgWarmMenuAdapter menu row holder to its views. It fills the dot icon, the title and
 * the clickable row container from the inflated layout, and clears those three fields on unbind.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class MsgWarmMenuAdapter$MsgWarnMenuViewHolder_ViewBinding implements Unbinder {
  private MsgWarmMenuAdapter.MsgWarnMenuViewHolder target;

  @UiThread
  public MsgWarmMenuAdapter$MsgWarnMenuViewHolder_ViewBinding(
      MsgWarmMenuAdapter.MsgWarnMenuViewHolder target, View source) {
    this.target = target;

    // Each view is required and cast to its declared widget type, so a missing id or a different
    // widget class fails here rather than later in onBindViewHolder.
    target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgWarmMenuAdapter.MsgWarnMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_dot = null;
    target.tv_title = null;
    target.rl_item = null;
  }
}
