/*
 * Connects CarRepairActivity's fields to its layout's views and routes taps to its OnClick method.
 * The constructor looks up each view by id under the given root, casts it to the field's type and
 * assigns it. The confirm button, car row, service point row and back button also get debouncing
 * click listeners that pass the tapped view to OnClick. Those four views are kept so unbind can
 * detach their listeners after clearing every field, and a second unbind throws.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.NumberEditText;

public class CarRepairActivity_ViewBinding implements Unbinder {
  private CarRepairActivity target;

  private View view2131297710;

  private View view2131296970;

  private View view2131296750;

  private View view2131296974;

  /**
   * Uses the activity window's decor view as the root, so the activity's content must already be
   * set.
   */
  public CarRepairActivity_ViewBinding(CarRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarRepairActivity_ViewBinding(final CarRepairActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is not found, so a layout
    // missing any of these views fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'OnClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131297710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_phone_hint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tv_phone_hint'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.netTxt = Utils.findRequiredViewAsType(source, R.id.netTxt, "field 'netTxt'", NumberEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_repair_car, "field 'llRepairCar' and method 'OnClick'");
    target.llRepairCar = Utils.castView(view, R.id.ll_repair_car, "field 'llRepairCar'", LinearLayout.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvCarNetPoint = Utils.findRequiredViewAsType(source, R.id.tv_car_net_point, "field 'tvCarNetPoint'", TextView.class);
    target.tvTimeAndName = Utils.findRequiredViewAsType(source, R.id.tv_time_and_name, "field 'tvTimeAndName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service_net, "field 'llServiceNet' and method 'OnClick'");
    target.llServiceNet = Utils.castView(view, R.id.ll_service_net, "field 'llServiceNet'", LinearLayout.class);
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back button has no field; only its view is kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarRepairActivity target = this.target;
    // Calling unbind a second time throws instead of touching an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.tv_phone_hint = null;
    target.et_phone = null;
    target.et_name = null;
    target.netTxt = null;
    target.tvTitle = null;
    target.tvCarName = null;
    target.llRepairCar = null;
    target.tvCarNetPoint = null;
    target.tvTimeAndName = null;
    target.llServiceNet = null;

    // Listeners are removed from the stored views so they no longer reference the activity.
    view2131297710.setOnClickListener(null);
    view2131297710 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
  }
}
