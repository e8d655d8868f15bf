/*
 * Looks up AppointmentActivity's tab strip, content layout and pager, and assigns them to its
 * fields. No click listeners are set, so unbind only clears the fields.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class AppointmentActivity_ViewBinding implements Unbinder {
  private AppointmentActivity target;

  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has the wrong type.
   */
  public AppointmentActivity_ViewBinding(AppointmentActivity target, View source) {
    this.target = target;

    target.sTab_title = Utils.findRequiredViewAsType(source, R.id.sTab_appointment_title, "field 'sTab_title'", SlidingTabLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vp_container'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    AppointmentActivity target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sTab_title = null;
    target.ll_content = null;
    target.vp_container = null;
  }
}
