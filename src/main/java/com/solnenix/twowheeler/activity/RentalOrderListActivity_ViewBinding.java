/*
 * Binds the order list screen's tab strip and view pager to the activity's fields and clears them
 * on unbind. Both lookups throw if the id is missing or the view has another type. A second unbind
 * throws.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class RentalOrderListActivity_ViewBinding implements Unbinder {
  private RentalOrderListActivity target;

  public RentalOrderListActivity_ViewBinding(RentalOrderListActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RentalOrderListActivity_ViewBinding(RentalOrderListActivity target, View source) {
    this.target = target;

    target.sTab_title = Utils.findRequiredViewAsType(source, R.id.sTab_rental_order_title, "field 'sTab_title'", SlidingTabLayout.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vp_container'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    RentalOrderListActivity target = this.target;
    // Guards against a repeated unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sTab_title = null;
    target.vp_container = null;
  }
}
