/*
 * Binds the views of a cycling screen's layout to fields of a CyclingActivity and sends their
 * click and touch events to the activity's OnClick and onTouch methods. The constructor looks up
 * each view by id under a root view, casts it to the field's type and stores it on the activity.
 * It also keeps its own reference to every view that got a listener. unbind reverses all of this:
 * it clears the activity's view fields, detaches the listeners from the kept views and drops those
 * references, and it may run only once. Any id that is missing from the layout makes the
 * constructor throw.
 */
package com.solnenix.twowheeler.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.view.CustomSlideToUnlockView;
import com.solnenix.twowheeler.view.tableView.CircleProgressView;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowCondensedMediumItalic;

public class CyclingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CyclingActivity target;

  /**
   * These fields hold every view that received a listener, so unbind can detach those listeners
   * later. Four of them (back, map back, track detail, setting) have no activity field and are
   * reachable only from here.
   */
  private View tvCycleDistanceView;
  private View ivCycleContinueView;
  private View ivCycleStopView;
  private View flCycleStopView;
  private View ivCycleSuspendView;
  private View tvVehicleNameView;
  private View ivLockCycleView;
  private View tvMapVehicleNameView;
  private View ivCycleBackView;
  private View llMapBackView;
  private View ivTrackDetailView;
  private View ivSettingView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set,
   * or the required lookups fail.
   */
  public CyclingActivity_ViewBinding(CyclingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CyclingActivity_ViewBinding(final CyclingActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each view that needs a listener, whether or not it also fills
    // an activity field.
    View view;
    target.llCycleData = Utils.findRequiredViewAsType(source, R.id.ll_cycle_data, "field 'llCycleData'", LinearLayout.class);
    target.ttmvBaiduMap = Utils.findRequiredViewAsType(source, R.id.ttmv_baidu_map, "field 'ttmvBaiduMap'", TextureMapView.class);
    target.tvAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tv_average_speed, "field 'tvAverageSpeed'", TextViewBarlowCondensedMediumItalic.class);
    target.tvCurrentSpeed = Utils.findRequiredViewAsType(source, R.id.tv_current_speed, "field 'tvCurrentSpeed'", TextViewBarlowCondensedMediumItalic.class);
    target.tvCycleTime = Utils.findRequiredViewAsType(source, R.id.tv_cycle_time, "field 'tvCycleTime'", TextViewBarlowCondensedMediumItalic.class);
    // A view that needs a listener is first found as a plain View, so the same instance can be
    // cast for the field and kept for unbind. The description names both the field and the method,
    // so a failure message says which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_cycle_distance, "field 'tvCycleDistance' and method 'OnClick'");
    target.tvCycleDistance = Utils.castView(view, R.id.tv_cycle_distance, "field 'tvCycleDistance'", TextView.class);
    tvCycleDistanceView = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread runs, so a rapid double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click binding forwards to this one OnClick, so the activity has to tell the
        // sources apart by the view it is passed, for example by its id.
        target.OnClick(p0);
      }
    });
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cycle_continue, "field 'ivCycleContinue' and method 'OnClick'");
    target.ivCycleContinue = Utils.castView(view, R.id.iv_cycle_continue, "field 'ivCycleContinue'", ImageView.class);
    ivCycleContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The stop icon gets only a touch listener and no click listener.
    view = Utils.findRequiredView(source, R.id.iv_cycle_stop, "field 'ivCycleStop' and method 'onTouch'");
    target.ivCycleStop = Utils.castView(view, R.id.iv_cycle_stop, "field 'ivCycleStop'", ImageView.class);
    ivCycleStopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The boolean returned by the activity decides whether the touch event is consumed.
        return target.onTouch(p0, p1);
      }
    });
    // This frame gets both listeners. Android runs the touch listener first, so if target.onTouch
    // returns true for the touch events, the click listener never fires.
    view = Utils.findRequiredView(source, R.id.fl_cycle_stop, "field 'flCycleStop', method 'OnClick', and method 'onTouch'");
    target.flCycleStop = Utils.castView(view, R.id.fl_cycle_stop, "field 'flCycleStop'", FrameLayout.class);
    flCycleStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // Bound by type only; no listener is attached.
    target.cpvCycle = Utils.findRequiredViewAsType(source, R.id.cpv_cycle, "field 'cpvCycle'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.iv_cycle_suspend, "field 'ivCycleSuspend' and method 'OnClick'");
    target.ivCycleSuspend = Utils.castView(view, R.id.iv_cycle_suspend, "field 'ivCycleSuspend'", ImageView.class);
    ivCycleSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_name, "field 'tvVehicleName' and method 'OnClick'");
    target.tvVehicleName = Utils.castView(view, R.id.tv_vehicle_name, "field 'tvVehicleName'", TextView.class);
    tvVehicleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Lookup goes by resource id, so the id spelling (electricity) and the field spelling
    // (Electric) do not have to match.
    target.rlElectricQuantity = Utils.findRequiredViewAsType(source, R.id.rl_electricity_quantity, "field 'rlElectricQuantity'", RelativeLayout.class);
    target.tvElectricQuantity = Utils.findRequiredViewAsType(source, R.id.tv_electricity_quantity, "field 'tvElectricQuantity'", TextView.class);
    target.tvEmptyElectric = Utils.findRequiredViewAsType(source, R.id.tv_empty_electric, "field 'tvEmptyElectric'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_lock_cycle, "field 'ivLockCycle' and method 'OnClick'");
    target.ivLockCycle = Utils.castView(view, R.id.iv_lock_cycle, "field 'ivLockCycle'", ImageView.class);
    ivLockCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The short id cstuv fills the customSlideToUnlockView field; the field's name plays no part
    // in the lookup.
    target.customSlideToUnlockView = Utils.findRequiredViewAsType(source, R.id.cstuv, "field 'customSlideToUnlockView'", CustomSlideToUnlockView.class);
    target.llCycleOperate = Utils.findRequiredViewAsType(source, R.id.ll_cycle_operate, "field 'llCycleOperate'", LinearLayout.class);
    target.rlTrackDetail = Utils.findRequiredViewAsType(source, R.id.rl_track_detail, "field 'rlTrackDetail'", RelativeLayout.class);
    target.ivMapGps = Utils.findRequiredViewAsType(source, R.id.iv_map_gps, "field 'ivMapGps'", ImageView.class);
    target.tvMapCycleDistance = Utils.findRequiredViewAsType(source, R.id.tv_map_cycle_distance, "field 'tvMapCycleDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_map_vehicle_name, "field 'tvMapVehicleName' and method 'OnClick'");
    target.tvMapVehicleName = Utils.castView(view, R.id.tv_map_vehicle_name, "field 'tvMapVehicleName'", TextView.class);
    tvMapVehicleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlMapElectricQuantity = Utils.findRequiredViewAsType(source, R.id.rl_map_electricity_quantity, "field 'rlMapElectricQuantity'", RelativeLayout.class);
    target.tvMapElectricQuantity = Utils.findRequiredViewAsType(source, R.id.tv_map_electricity_quantity, "field 'tvMapElectricQuantity'", TextView.class);
    target.tvMapEmptyElectric = Utils.findRequiredViewAsType(source, R.id.tv_map_empty_electric, "field 'tvMapEmptyElectric'", TextView.class);
    target.ivMapArrow = Utils.findRequiredViewAsType(source, R.id.iv_map_arrow, "field 'ivMapArrow'", ImageView.class);
    // This view and the next three are bound only for clicks. Their descriptions name no field
    // because the activity has none for them.
    view = Utils.findRequiredView(source, R.id.iv_cycle_back, "method 'OnClick'");
    ivCycleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map_back, "method 'OnClick'");
    llMapBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_track_detail, "method 'OnClick'");
    ivTrackDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'OnClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field. The rest of the method still needs
    // the activity, and nulling first makes any later call fail with the exception below.
    CyclingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no views, so any code that reads these fields
    // after unbind sees null.
    target.llCycleData = null;
    target.ttmvBaiduMap = null;
    target.tvAverageSpeed = null;
    target.tvCurrentSpeed = null;
    target.tvCycleTime = null;
    target.tvCycleDistance = null;
    target.ivGps = null;
    target.ivCycleContinue = null;
    target.ivCycleStop = null;
    target.flCycleStop = null;
    target.cpvCycle = null;
    target.ivCycleSuspend = null;
    target.tvVehicleName = null;
    target.rlElectricQuantity = null;
    target.tvElectricQuantity = null;
    target.tvEmptyElectric = null;
    target.ivArrow = null;
    target.ivLockCycle = null;
    target.customSlideToUnlockView = null;
    target.llCycleOperate = null;
    target.rlTrackDetail = null;
    target.ivMapGps = null;
    target.tvMapCycleDistance = null;
    target.tvMapVehicleName = null;
    target.rlMapElectricQuantity = null;
    target.tvMapElectricQuantity = null;
    target.tvMapEmptyElectric = null;
    target.ivMapArrow = null;

    // Each anonymous listener captures the final target, so a listener left attached would keep
    // the activity reachable through its view. Every listener set in the constructor is cleared
    // here.
    tvCycleDistanceView.setOnClickListener(null);
    tvCycleDistanceView = null;
    ivCycleContinueView.setOnClickListener(null);
    ivCycleContinueView = null;
    ivCycleStopView.setOnTouchListener(null);
    ivCycleStopView = null;
    // This frame had both a click and a touch listener, so both are removed before the reference
    // is dropped.
    flCycleStopView.setOnClickListener(null);
    flCycleStopView.setOnTouchListener(null);
    flCycleStopView = null;
    ivCycleSuspendView.setOnClickListener(null);
    ivCycleSuspendView = null;
    tvVehicleNameView.setOnClickListener(null);
    tvVehicleNameView = null;
    ivLockCycleView.setOnClickListener(null);
    ivLockCycleView = null;
    tvMapVehicleNameView.setOnClickListener(null);
    tvMapVehicleNameView = null;
    ivCycleBackView.setOnClickListener(null);
    ivCycleBackView = null;
    llMapBackView.setOnClickListener(null);
    llMapBackView = null;
    ivTrackDetailView.setOnClickListener(null);
    ivTrackDetailView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
