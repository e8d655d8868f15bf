/*
 * Binds the views of a HomePageFragment layout to the fragment's fields, and sends taps on ten
 * views to the fragment's one OnClick handler. The constructor finds each view by id in the given
 * root, checks its type and assigns it. Clickable views also get a debouncing listener and are
 * kept in private fields of this binding. unbind, allowed only once, nulls the fragment's view
 * fields, then removes and forgets each stored listener, so the fragment must stop using those
 * fields afterwards.
 */
package com.solnenix.twowheeler.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowBoldItalic;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowCondensedMediumItalic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds only what it needs to undo the binding: the fragment and the ten views that were given
 * click listeners.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks for null here to reject a second
     * call.
     */
    private HomePageFragment target;

    /**
     * Views that carry a listener are stored here so unbind can detach them. llCity1, llRide and
     * llRental appear only here, because the fragment has no field for them.
     */
    private View viewIvAddOrLogin;
    private View viewLlCity;
    private View viewLlChooseCar;
    private View viewLlBluetoothList;
    private View viewLlRideTip;
    private View viewLlCarBattery1;
    private View viewLlConnect;
    private View viewLlCity1;
    private View viewLlRide;
    private View viewLlRental;

    /**
     * All lookups are required, so a layout that lacks any of these ids, or holds a view of
     * another type, makes ButterKnife throw using the quoted description. The fragment's fields
     * and the layout's ids must be kept in step.
     */
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        View view;
        // For a view that is both a field and a click source, the plain View is found first.
        // castView then checks it against ImageView before the field is set, and the same View
        // gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_add_or_login, "field 'iv_add_or_login' and method 'OnClick'");
        target.iv_add_or_login = Utils.castView(view, R.id.iv_add_or_login, "field 'iv_add_or_login'", ImageView.class);
        viewIvAddOrLogin = view;
        // ButterKnife's debouncing listener drops a click that follows another debounced click
        // before the main thread has run the task that re-enables clicks. Otherwise it calls
        // doClick, which hands the clicked view to target.OnClick; all ten listeners call that
        // same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.tv_home_use_car_life = Utils.findRequiredViewAsType(source, R.id.tv_home_use_car_life, "field 'tv_home_use_car_life'", TextView.class);
        target.rlWeather = Utils.findRequiredViewAsType(source, R.id.rlWeather, "field 'rlWeather'", RelativeLayout.class);
        target.iv_bluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'iv_bluetooth'", ImageView.class);
        target.rl_no_car = Utils.findRequiredViewAsType(source, R.id.rl_no_car, "field 'rl_no_car'", RelativeLayout.class);
        target.rl_home_have_car = Utils.findRequiredViewAsType(source, R.id.rl_home_have_car, "field 'rl_home_have_car'", RelativeLayout.class);
        target.tvLocCity = Utils.findRequiredViewAsType(source, R.id.tvLocCity, "field 'tvLocCity'", TextView.class);
        // tvTemperature here, and tv_percent further down, are checked against the app's own
        // widget classes rather than plain TextView, so the layout must use those classes at these
        // ids.
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextViewBarlowBoldItalic.class);
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llCity, "field 'llCity' and method 'OnClick'");
        target.llCity = Utils.castView(view, R.id.llCity, "field 'llCity'", LinearLayout.class);
        viewLlCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_car, "field 'll_choose_car' and method 'OnClick'");
        target.ll_choose_car = Utils.castView(view, R.id.ll_choose_car, "field 'll_choose_car'", LinearLayout.class);
        viewLlChooseCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llBluetoothList, "field 'llBluetoothList' and method 'OnClick'");
        target.llBluetoothList = Utils.castView(view, R.id.llBluetoothList, "field 'llBluetoothList'", LinearLayout.class);
        viewLlBluetoothList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextViewBarlowCondensedMediumItalic.class);
        target.tv_blue_state = Utils.findRequiredViewAsType(source, R.id.tv_blue_state, "field 'tv_blue_state'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
        target.tvCity1 = Utils.findRequiredViewAsType(source, R.id.tvCity1, "field 'tvCity1'", TextView.class);
        target.tvCarBatteryVol = Utils.findRequiredViewAsType(source, R.id.tvCarBatteryVol, "field 'tvCarBatteryVol'", TextView.class);
        target.tvCarBattery = Utils.findRequiredViewAsType(source, R.id.tvCarBattery, "field 'tvCarBattery'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llRideTip, "field 'llRideTip' and method 'OnClick'");
        // llRideTip is checked as a RelativeLayout, not a LinearLayout, so the element at this id
        // in the layout must be a RelativeLayout.
        target.llRideTip = Utils.castView(view, R.id.llRideTip, "field 'llRideTip'", RelativeLayout.class);
        viewLlRideTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.llTopLogin = Utils.findRequiredViewAsType(source, R.id.llTopLogin, "field 'llTopLogin'", RelativeLayout.class);
        // The field tv_home_car_noticet is bound to the id tv_home_car_notice. Because the field
        // name and the id differ, renaming one needs a matching edit here.
        target.tv_home_car_noticet = Utils.findRequiredViewAsType(source, R.id.tv_home_car_notice, "field 'tv_home_car_noticet'", TextView.class);
        target.tv_blue_name = Utils.findRequiredViewAsType(source, R.id.tv_blue_name, "field 'tv_blue_name'", TextView.class);
        target.pb_battery = Utils.findRequiredViewAsType(source, R.id.pb_battery, "field 'pb_battery'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.llCarBattery1, "field 'llCarBattery1' and method 'OnClick'");
        target.llCarBattery1 = Utils.castView(view, R.id.llCarBattery1, "field 'llCarBattery1'", LinearLayout.class);
        viewLlCarBattery1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // Several fields take ids that differ from their names: mPager uses viewpager, mLlDot uses
        // ll_dot, llControl uses ll_control, and pbLoading below uses pb_loading.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPager.class);
        target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
        // srlHome is checked against SmartRefreshLayout from the smartrefresh library, so the
        // layout must declare that class at this id.
        target.srlHome = Utils.findRequiredViewAsType(source, R.id.srlHome, "field 'srlHome'", SmartRefreshLayout.class);
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llConnect, "field 'llConnect' and method 'OnClick'");
        target.llConnect = Utils.castView(view, R.id.llConnect, "field 'llConnect'", LinearLayout.class);
        viewLlConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.ivBluetoothState = Utils.findRequiredViewAsType(source, R.id.ivBluetoothState, "field 'ivBluetoothState'", ImageView.class);
        target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
        target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoad, "field 'tvLoad'", TextView.class);
        target.ivConnect = Utils.findRequiredViewAsType(source, R.id.ivConnect, "field 'ivConnect'", ImageView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        // These last three views are bound for their click only: no fragment field is assigned,
        // and the description names just the method.
        view = Utils.findRequiredView(source, R.id.llCity1, "method 'OnClick'");
        viewLlCity1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRide, "method 'OnClick'");
        viewLlRide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRental, "method 'OnClick'");
        viewLlRental = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    /**
     * Copying target to a local and nulling this.target first means a repeated call throws
     * IllegalStateException, while the local still lets this call clear every field.
     */
    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view references lets the old view tree be freed even if the
        // fragment object is kept. Any later read of these fields in the fragment gets null.
        target.iv_add_or_login = null;
        target.tv_home_use_car_life = null;
        target.rlWeather = null;
        target.iv_bluetooth = null;
        target.rl_no_car = null;
        target.rl_home_have_car = null;
        target.tvLocCity = null;
        target.tvTemperature = null;
        target.tvWeather = null;
        target.llCity = null;
        target.ll_choose_car = null;
        target.llBluetoothList = null;
        target.tv_percent = null;
        target.tv_blue_state = null;
        target.tvCity = null;
        target.tv_car_name = null;
        target.tvCity1 = null;
        target.tvCarBatteryVol = null;
        target.tvCarBattery = null;
        target.llRideTip = null;
        target.llTopLogin = null;
        target.tv_home_car_noticet = null;
        target.tv_blue_name = null;
        target.pb_battery = null;
        target.llCarBattery1 = null;
        target.mPager = null;
        target.mLlDot = null;
        target.srlHome = null;
        target.llControl = null;
        target.llConnect = null;
        target.ivBluetoothState = null;
        target.tvConnect = null;
        target.tvLoad = null;
        target.ivConnect = null;
        target.pbLoading = null;

        // Detaching listeners cuts the link from each view back to the fragment, which every
        // anonymous listener holds through the captured target. The constructor set all ten
        // fields, so none is null here.
        viewIvAddOrLogin.setOnClickListener(null);
        viewIvAddOrLogin = null;
        viewLlCity.setOnClickListener(null);
        viewLlCity = null;
        viewLlChooseCar.setOnClickListener(null);
        viewLlChooseCar = null;
        viewLlBluetoothList.setOnClickListener(null);
        viewLlBluetoothList = null;
        viewLlRideTip.setOnClickListener(null);
        viewLlRideTip = null;
        viewLlCarBattery1.setOnClickListener(null);
        viewLlCarBattery1 = null;
        viewLlConnect.setOnClickListener(null);
        viewLlConnect = null;
        viewLlCity1.setOnClickListener(null);
        viewLlCity1 = null;
        viewLlRide.setOnClickListener(null);
        viewLlRide = null;
        viewLlRental.setOnClickListener(null);
        viewLlRental = null;
    }
}
