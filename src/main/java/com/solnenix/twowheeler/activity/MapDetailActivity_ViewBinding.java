/*
 * Connects MapDetailActivity's map view, two status text views and the screen image to the
 * activity's fields, and sends clicks from five views to the activity's single onClick method.
 * Each clickable view is kept in its own private field: four of them have no activity field, and
 * unbind needs every one of them to remove its listener. unbind nulls the four activity fields,
 * detaches all five listeners and throws if it is called twice.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solnenix.twowheeler.R;

public class MapDetailActivity_ViewBinding implements Unbinder {
  private MapDetailActivity target;

  private View ivScreenClickView;

  private View ivRefreshClickView;

  private View ivCurLocClickView;

  private View llGuideClickView;

  private View ivBackClickView;

  public MapDetailActivity_ViewBinding(MapDetailActivity target) {
    // The decor view is the lookup root here, and it only holds the layout after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public MapDetailActivity_ViewBinding(MapDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.tvCarStatus = Utils.findRequiredViewAsType(source, R.id.tvCarStatus, "field 'tvCarStatus'", TextView.class);
    target.tvCarStayTime = Utils.findRequiredViewAsType(source, R.id.tvCarStayTime, "field 'tvCarStayTime'", TextView.class);
    // ivscreen is the one view that is both a field and a click source, so it is found once and
    // then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.ivscreen, "field 'ivScreen' and method 'onClick'");
    target.ivScreen = Utils.castView(view, R.id.ivscreen, "field 'ivScreen'", ImageView.class);
    ivScreenClickView = view;
    // Each of the five listeners forwards to the same onClick with the clicked view as its
    // argument; debouncing drops repeat clicks until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views are bound only for clicks, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.ivRefresh, "method 'onClick'");
    ivRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCurLoc, "method 'onClick'");
    ivCurLocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuide, "method 'onClick'");
    llGuideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tvCarStatus = null;
    target.tvCarStayTime = null;
    target.ivScreen = null;

    // Listeners are removed through the stored click views, not through activity fields, because
    // only ivScreen has a field and it was already nulled above.
    ivScreenClickView.setOnClickListener(null);
    ivScreenClickView = null;
    ivRefreshClickView.setOnClickListener(null);
    ivRefreshClickView = null;
    ivCurLocClickView.setOnClickListener(null);
    ivCurLocClickView = null;
    llGuideClickView.setOnClickListener(null);
    llGuideClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
