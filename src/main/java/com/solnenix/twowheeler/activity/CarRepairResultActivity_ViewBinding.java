/*
 * Binds CarRepairResultActivity's detail button to its field and routes its taps through a
 * debouncing listener to OnClick. The button is looked up under the given root and must exist.
 * unbind clears the field and detaches the listener, and it throws if the bindings were already
 * cleared.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class CarRepairResultActivity_ViewBinding implements Unbinder {
  private CarRepairResultActivity target;

  private View view2131297808;

  public CarRepairResultActivity_ViewBinding(CarRepairResultActivity target) {
    // The one-argument form uses the window's decor view as root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CarRepairResultActivity_ViewBinding(final CarRepairResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_lookDetail, "field 'tv_lookDetail' and method 'OnClick'");
    target.tv_lookDetail = Utils.castView(view, R.id.tv_lookDetail, "field 'tv_lookDetail'", TextView.class);
    view2131297808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarRepairResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_lookDetail = null;

    // Removing the listener lets the view drop its reference to the activity.
    view2131297808.setOnClickListener(null);
    view2131297808 = null;
  }
}
