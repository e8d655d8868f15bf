/*
 * Looks up the views of the phone car-control screen in a given root view, stores them in the
 * activity's fields, and sends clicks on seven of them to the activity's single OnClick method.
 * The constructor must run after the layout is inflated, because each lookup is required and fails
 * when an id is absent or has the wrong type. The seven clickable views are also kept in private
 * fields here, so that unbind can detach their listeners. unbind then clears the activity's fields
 * and may be called only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.utils.VerticalTextview;
import com.solnenix.twowheeler.widget.ControlCarBottomItem;

public class ControlCarByPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private ControlCarByPhoneActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * content; this works only once the activity's content view has been set.
   */
  public ControlCarByPhoneActivity_ViewBinding(ControlCarByPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ControlCarByPhoneActivity_ViewBinding(ControlCarByPhoneActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is fetched once untyped, cast for the
    // field, and kept in ivRightView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'OnClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap gives one OnClick call; the activity tells the sources apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Display-only views are fetched and cast in one step and get no listener, so unbind only
    // nulls their fields.
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.iv_device = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'iv_device'", ImageView.class);
    target.iv_bluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'iv_bluetooth'", ImageView.class);
    target.rl_img_bg = Utils.findRequiredViewAsType(source, R.id.rl_img_bg, "field 'rl_img_bg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "field 'll_bluetooth' and method 'OnClick'");
    target.ll_bluetooth = Utils.castView(view, R.id.ll_bluetooth, "field 'll_bluetooth'", LinearLayout.class);
    llBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_conn_bluetooth, "field 'tv_conn_bluetooth' and method 'OnClick'");
    target.tv_conn_bluetooth = Utils.castView(view, R.id.tv_conn_bluetooth, "field 'tv_conn_bluetooth'", TextView.class);
    tvConnBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_bluetooth_state = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_state, "field 'tv_bluetooth_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_car, "field 'll_search_car' and method 'OnClick'");
    // The bottom items must be ControlCarBottomItem views; the cast fails if the layout uses
    // another class for these ids.
    target.ll_search_car = Utils.castView(view, R.id.ll_search_car, "field 'll_search_car'", ControlCarBottomItem.class);
    llSearchCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_avoid, "field 'll_set_avoid' and method 'OnClick'");
    target.ll_set_avoid = Utils.castView(view, R.id.ll_set_avoid, "field 'll_set_avoid'", ControlCarBottomItem.class);
    llSetAvoidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_avoid, "field 'll_cancel_avoid' and method 'OnClick'");
    target.ll_cancel_avoid = Utils.castView(view, R.id.ll_cancel_avoid, "field 'll_cancel_avoid'", ControlCarBottomItem.class);
    llCancelAvoidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_power, "field 'll_power' and method 'OnClick'");
    target.ll_power = Utils.castView(view, R.id.ll_power, "field 'll_power'", ControlCarBottomItem.class);
    llPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.vtv_car_state = Utils.findRequiredViewAsType(source, R.id.vtv_car_state, "field 'vtv_car_state'", VerticalTextview.class);
    // Stored as a plain View, so no type check is made for this id.
    target.view_tab_cover = Utils.findRequiredView(source, R.id.view_tab_cover, "field 'view_tab_cover'");
  }

  @Override
  public void unbind() {
    ControlCarByPhoneActivity target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the window's views.
    target.iv_right = null;
    target.iv_phone = null;
    target.iv_device = null;
    target.iv_bluetooth = null;
    target.rl_img_bg = null;
    target.ll_bluetooth = null;
    target.tv_phone = null;
    target.tv_device = null;
    target.tv_conn_bluetooth = null;
    target.tv_bluetooth_state = null;
    target.ll_search_car = null;
    target.ll_set_avoid = null;
    target.ll_cancel_avoid = null;
    target.ll_power = null;
    target.vtv_car_state = null;
    target.view_tab_cover = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would otherwise keep it reachable through the view.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    llBluetoothView.setOnClickListener(null);
    llBluetoothView = null;
    tvConnBluetoothView.setOnClickListener(null);
    tvConnBluetoothView = null;
    llSearchCarView.setOnClickListener(null);
    llSearchCarView = null;
    llSetAvoidView.setOnClickListener(null);
    llSetAvoidView = null;
    llCancelAvoidView.setOnClickListener(null);
    llCancelAvoidView = null;
    llPowerView.setOnClickListener(null);
    llPowerView = null;
  }

  /**
   * Kept only so unbind can detach this view's click listener; the other click-source fields below
   * serve the same purpose.
   */
  private View ivRightView;

  private View llBluetoothView;

  private View tvConnBluetoothView;

  private View llSearchCarView;

  private View llSetAvoidView;

  private View llCancelAvoidView;

  private View llPowerView;
}
