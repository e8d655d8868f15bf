/*
 * A single test of the home tab's control banner. A user is logged in and a car is seeded with a
 * device, MainActivity is launched, and the current car is set by hand in AppContext and
 * Constant.imei. Visiting tab 2 and then tab 1 makes home show the car. The banner must have one
 * page and one dot, with four buttons in a fixed order. 设防 succeeds through the platform and turns
 * its background green. With BluetoothRoutes' answer set to 0, 撤防 sends operateType 902 and
 * changes nothing. Both outcomes must then appear in the message centre's device list for the car.
 */
package com.solnenix.twowheeler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.StoreCarBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.widget.ControlCarBottomItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BluetoothRoutes;
import server.CarNetRoutes;
import server.CarRoutes;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {
    /**
     * The same IMEI is seeded in CarRoutes, set as Constant.imei and used as the BluetoothRoutes
     * device key.
     */
    static final String IMEI = "860000000000012";

    /**
     * With a car and its device the home tab shows the control banner; 设防 fortifies through the platform, a failed 撤防
     * changes nothing. Each outcome is a device message of the car.
     */
    @Test
    public void bannerControlsTheCarThroughThePlatform() throws Exception {
        AppHost.start();
        AppHost.login("100012", "13800000012");
        CarNetRoutes.devices.remove(IMEI);
        CarRoutes.seed("100012", "cu12", "car12", "小蓝", IMEI);
        MainActivity main = (MainActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Gson reads in lenient mode, so the single-quoted JSON with unquoted names parses.
        AppContext.storeCarBean = new Gson().fromJson("{carUserId:'cu12',remark:'小蓝',devices:[{deviceNumber:'" + IMEI + "'}]}", StoreCarBean.class);
        AppContext.carUserId = "cu12";
        AppContext.isHaveCar = AppContext.isHavedAddCarDevice = true;
        Constant.imei = IMEI;
        // Home is shown again only after the current car was set by hand, so it draws the banner
        // for that car.
        main.findViewById(R.id.id_tab_tab2).performClick();
        StartApp.follow(main);
        main.findViewById(R.id.id_tab_tab1).performClick();
        StartApp.follow(main);

        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_control).getVisibility());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The four buttons fit on one page, so there is a single page and a single dot.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ll_dot)).getChildCount());
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        String[] names = {"设防", "撤防", "电源", "寻车"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], button(page, i).getTvTitle());
        }

        assertEquals(R.drawable.bg_control_bottom_item_normal, background(button(page, 0)));
        button(page, 0).performClick();
        StartApp.follow(main);
        // After 设防, the platform device's alarm value is 0 and the button background turns green.
        assertEquals(0, BluetoothRoutes.device(IMEI).getInt("alarm"));
        assertEquals(R.drawable.bg_control_bottom_item_green_success, background(button(page, 0)));

        // An answer of 0 makes the device reject the next command.
        BluetoothRoutes.device(IMEI).put("answer", 0);
        button(page, 1).performClick();
        StartApp.follow(main);
        // 撤防 sent operateType 902. Because it failed, alarm stays 0, 设防 stays green and 撤防 keeps
        // the normal background.
        assertEquals(902, BluetoothRoutes.device(IMEI).getInt("operateType"));
        assertEquals(0, BluetoothRoutes.device(IMEI).getInt("alarm"));
        assertEquals(R.drawable.bg_control_bottom_item_green_success, background(button(page, 0)));
        assertEquals(R.drawable.bg_control_bottom_item_normal, background(button(page, 1)));

        // Tab 4, then ivMsg, opens the message centre, and rlMsgDevice opens its device list.
        main.findViewById(R.id.id_tab_tab4).performClick();
        StartApp.follow(main);
        main.findViewById(R.id.ivMsg).performClick();
        Activity centre = StartApp.follow(main);
        centre.findViewById(R.id.rlMsgDevice).performClick();
        List<String> texts = new ArrayList<>();
        StartApp.collect(StartApp.follow(centre).getWindow().getDecorView(), texts);
        String shown = texts.toString();
        // The car is labelled brand·remark, and both the success and the failure are listed.
        assertTrue(shown, shown.contains("雅迪·小蓝") && shown.contains("控车通知, 车辆设防成功") && shown.contains("控车通知, 车辆撤防失败"));
    }

    /**
     * Returns the button view inside the i-th child of the banner page.
     */
    static ControlCarBottomItem button(RecyclerView page, int i) {
        return page.getChildAt(i).findViewById(R.id.ll_control_btn);
    }

    /**
     * Returns the resource id the background drawable was created from, read through its
     * Robolectric shadow, so it can be compared with R.drawable ids.
     */
    static int background(ControlCarBottomItem item) {
        return shadowOf(item.getIvImgBg().getBackground()).getCreatedFromResId();
    }
}
