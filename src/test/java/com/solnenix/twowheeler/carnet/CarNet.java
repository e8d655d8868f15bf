package com.solnenix.twowheeler.carnet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.StoreCarBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.fragment.CarNetFragment;
import com.zhy.http.okhttp.OkHttpUtils;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.CarNetRoutes;
import server.CarRoutes;

/** The car-net tab of a logged-in user whose current car is set as the home tab sets it. */
final class CarNet {
    static final String USER = "u-carnet", IMEI = "868120000000010", CAR_USER_ID = "cu-10";

    private CarNet() {
    }

    /** Logs in, opens the home screen, makes the car current (with or without its device) and taps the car-net tab. */
    static MainActivity openTab(boolean device) throws Exception {
        AppHost.start();
        AppHost.login(USER, "13800000010");
        CarNetRoutes.card(USER);
        CarRoutes.devices.remove(IMEI);
        CarRoutes.seed(USER, CAR_USER_ID, "car-10", "小绿", device ? IMEI : null);
        MainActivity main = (MainActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        StoreCarBean car = new Gson().fromJson("{carId:'car-10',carUserId:'" + CAR_USER_ID + "',remark:'小绿',devices:"
                + (device ? "[{deviceId:'d-10',deviceNumber:'" + IMEI + "'}]" : "[]") + "}", StoreCarBean.class);
        AppContext.storeCarBean = car;
        AppContext.carUserId = CAR_USER_ID;
        AppContext.isHaveCar = true;
        AppContext.isHavedAddCarDevice = device;
        Constant.imei = device ? IMEI : "";
        click(main.findViewById(R.id.id_tab_tab2));
        settle();
        return main;
    }

    /** The car-net tab's own view (the home tab has views of the same ids). */
    static View view(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarNetFragment) return f.getView();
        }
        throw new AssertionError("no car-net tab");
    }

    /** Taps the view and runs the main looper (ButterKnife takes further taps only after that). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until no HTTP call of the app has run for 0.3 s (at most 4.5 s), for taps that start no screen. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 4500, quiet = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < Math.min(end, quiet)) {
            if (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                quiet = System.currentTimeMillis() + 300;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }

    /** StartApp.follow: runs the looper and the app's calls, following what the screen starts. */
    static Activity follow(Activity activity) throws Exception {
        return StartApp.follow(activity);
    }

}
