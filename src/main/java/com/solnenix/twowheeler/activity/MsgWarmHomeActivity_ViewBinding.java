/*
 * Binds the activity's six view fields: the constructor finds each view by id inside source (the
 * window's decor view by default) and throws when one is missing or has the wrong type. unbind
 * nulls the same fields, and calling it twice throws.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.CustomViewPager;

public class MsgWarmHomeActivity_ViewBinding implements Unbinder {
  private MsgWarmHomeActivity target;

  public MsgWarmHomeActivity_ViewBinding(MsgWarmHomeActivity target) {
    // The activity's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MsgWarmHomeActivity_ViewBinding(MsgWarmHomeActivity target, View source) {
    this.target = target;

    target.xtl_title = Utils.findRequiredViewAsType(source, R.id.xtl_title, "field 'xtl_title'", XTabLayout.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.rl_more_menu = Utils.findRequiredViewAsType(source, R.id.rl_more_menu, "field 'rl_more_menu'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vp_container'", CustomViewPager.class);
    target.tab_more_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'tab_more_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MsgWarmHomeActivity target = this.target;
    // target is cleared after the first unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xtl_title = null;
    target.ll_container = null;
    target.rl_more_menu = null;
    target.ll_content = null;
    target.vp_container = null;
    target.tab_more_img = null;
  }
}
