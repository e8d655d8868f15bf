/*
 * Wires the views of a CarNetFragment layout into the fragment's fields, and sends taps on
 * thirteen views to the fragment's single OnClick handler. The constructor finds each view by id
 * in the given root, checks its type and stores it on the target. For clickable views it also
 * attaches a debouncing listener and keeps the view in a private field of this binding. unbind
 * reverses this once: it clears the target's view fields, then detaches and forgets each stored
 * listener view, so it must not be called twice.
 */
package com.solnenix.twowheeler.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.MyInterceptScrollView;

/**
 * Implements Unbinder, whose unbind method is the only way this object lets go of the fragment and
 * its listeners.
 */
public class CarNetFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled; unbind sets it to null, which also marks the binding as
     * spent.
     */
    private CarNetFragment target;

    /**
     * Each clickable view is kept here, apart from the fragment's fields, so unbind can still
     * remove its listener after those fields are cleared. The last three (tvGuide, vMask,
     * llDistance) exist only here because the fragment has no field for them.
     */
    private View viewLlTop;
    private View viewRlTrace;
    private View viewRlHistoryStop;
    private View viewRlData;
    private View viewRlDaily;
    private View viewTvCustom;
    private View viewLlAddCar;
    private View viewLlFlush;
    private View viewRlMsgWarm;
    private View viewRlCarSetting;
    private View viewTvGuide;
    private View viewVMask;
    private View viewLlDistance;

    /**
     * Every lookup is required. If source lacks one of these ids, or a view's type differs from
     * the class named, ButterKnife throws, so the layout and the fragment's fields must change
     * together. The quoted strings only appear in those error messages.
     */
    public CarNetFragment_ViewBinding(final CarNetFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view, so the same found view can be cast into
        // a field and also given a listener.
        View view;

        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'tvCarNum'", TextView.class);
        // Clickable views use findRequiredView plus castView rather than findRequiredViewAsType,
        // because the untyped View is also needed for the listener and the private field.
        view = Utils.findRequiredView(source, R.id.ll_top, "field 'll_top' and method 'OnClick'");
        target.ll_top = Utils.castView(view, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        viewLlTop = view;
        // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
        // view, until a task it posts to the main thread re-enables clicks; then it calls doClick.
        // Every handler here passes the clicked view to the same target.OnClick, so that one
        // method receives which of the thirteen views fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.tvCarDistance = Utils.findRequiredViewAsType(source, R.id.tvCarDistance, "field 'tvCarDistance'", TextView.class);
        target.tvCarBattery = Utils.findRequiredViewAsType(source, R.id.tvCarBattery, "field 'tvCarBattery'", TextView.class);
        target.tvCarDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvCarDistanceUnit, "field 'tvCarDistanceUnit'", TextView.class);
        target.tvCarAddress = Utils.findRequiredViewAsType(source, R.id.tvCarAddress, "field 'tvCarAddress'", TextView.class);
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
        // mapView is assigned like any other field; this binding does nothing with the map's
        // lifecycle.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.rlTrace, "field 'rlTrace' and method 'OnClick'");
        target.rlTrace = Utils.castView(view, R.id.rlTrace, "field 'rlTrace'", RelativeLayout.class);
        viewRlTrace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlHistoryStop, "field 'rlHistoryStop' and method 'OnClick'");
        target.rlHistoryStop = Utils.castView(view, R.id.rlHistoryStop, "field 'rlHistoryStop'", RelativeLayout.class);
        viewRlHistoryStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlData, "field 'rlData' and method 'OnClick'");
        target.rlData = Utils.castView(view, R.id.rlData, "field 'rlData'", RelativeLayout.class);
        viewRlData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlDaily, "field 'rlDaily' and method 'OnClick'");
        target.rlDaily = Utils.castView(view, R.id.rlDaily, "field 'rlDaily'", RelativeLayout.class);
        viewRlDaily = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCustom, "field 'tvCustom' and method 'OnClick'");
        target.tvCustom = Utils.castView(view, R.id.tvCustom, "field 'tvCustom'", TextView.class);
        viewTvCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // nsv is checked against the app's own MyInterceptScrollView class, so a different scroll
        // view at this id fails the cast.
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", MyInterceptScrollView.class);
        target.llNoCar = Utils.findRequiredViewAsType(source, R.id.llNoCar, "field 'llNoCar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llAddCar, "field 'llAddCar' and method 'OnClick'");
        target.llAddCar = Utils.castView(view, R.id.llAddCar, "field 'llAddCar'", LinearLayout.class);
        viewLlAddCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.llNoNet = Utils.findRequiredViewAsType(source, R.id.llNoNet, "field 'llNoNet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_flush, "field 'll_flush' and method 'OnClick'");
        target.ll_flush = Utils.castView(view, R.id.ll_flush, "field 'll_flush'", LinearLayout.class);
        viewLlFlush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlMsgWarm, "field 'rlMsgWarm' and method 'OnClick'");
        target.rlMsgWarm = Utils.castView(view, R.id.rlMsgWarm, "field 'rlMsgWarm'", RelativeLayout.class);
        viewRlMsgWarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCarSetting, "field 'rlCarSetting' and method 'OnClick'");
        target.rlCarSetting = Utils.castView(view, R.id.rlCarSetting, "field 'rlCarSetting'", RelativeLayout.class);
        viewRlCarSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_button_title = Utils.findRequiredViewAsType(source, R.id.tv_button_title, "field 'tv_button_title'", TextView.class);
        // tvGuide, vMask and llDistance are bound for their click only: no target field is set,
        // and the description names just the method.
        view = Utils.findRequiredView(source, R.id.tvGuide, "method 'OnClick'");
        viewTvGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vMask, "method 'OnClick'");
        viewVMask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDistance, "method 'OnClick'");
        viewLlDistance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    /**
     * Reading target into a local, then nulling this.target before any other work, makes a second
     * call fail fast with IllegalStateException instead of clearing everything twice.
     */
    @Override
    public void unbind() {
        CarNetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields lets the old view tree be freed while the fragment
        // object lives on. Any fragment code that reads these fields after unbind sees null.
        target.tvCarNum = null;
        target.ll_top = null;
        target.tvCarDistance = null;
        target.tvCarBattery = null;
        target.tvCarDistanceUnit = null;
        target.tvCarAddress = null;
        target.rlMap = null;
        target.mapView = null;
        target.rlTrace = null;
        target.rlHistoryStop = null;
        target.rlData = null;
        target.rlDaily = null;
        target.tvCustom = null;
        target.nsv = null;
        target.llNoCar = null;
        target.llAddCar = null;
        target.llNoNet = null;
        target.ll_flush = null;
        target.rlMsgWarm = null;
        target.rlCarSetting = null;
        target.tv_content = null;
        target.tv_button_title = null;

        // Removing each listener matters because every anonymous listener holds the fragment
        // through the captured target parameter, and a view that outlives this binding would
        // otherwise keep the fragment reachable. All these fields were set by the constructor, so
        // no null check is needed.
        viewLlTop.setOnClickListener(null);
        viewLlTop = null;
        viewRlTrace.setOnClickListener(null);
        viewRlTrace = null;
        viewRlHistoryStop.setOnClickListener(null);
        viewRlHistoryStop = null;
        viewRlData.setOnClickListener(null);
        viewRlData = null;
        viewRlDaily.setOnClickListener(null);
        viewRlDaily = null;
        viewTvCustom.setOnClickListener(null);
        viewTvCustom = null;
        viewLlAddCar.setOnClickListener(null);
        viewLlAddCar = null;
        viewLlFlush.setOnClickListener(null);
        viewLlFlush = null;
        viewRlMsgWarm.setOnClickListener(null);
        viewRlMsgWarm = null;
        viewRlCarSetting.setOnClickListener(null);
        viewRlCarSetting = null;
        viewTvGuide.setOnClickListener(null);
        viewTvGuide = null;
        viewVMask.setOnClickListener(null);
        viewVMask = null;
        viewLlDistance.setOnClickListener(null);
        viewLlDistance = null;
    }
}
