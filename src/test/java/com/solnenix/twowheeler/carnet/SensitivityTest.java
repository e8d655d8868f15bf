/*
 * Tests of the device sensitivity setting. One path goes through the car-net tab's rlCarSetting
 * card into VehicleSettingsActivity's radio group; the other uses SensitivitySettingActivity on
 * its own. CarNetRoutes.sensitivity holds each IMEI's level, and deviceAnswer can force the
 * device's reply: 0 makes the setting fail. A set level must be read back when the screen reopens.
 * A failed setting keeps the old choice. A stored level of 0 makes the buttons unclickable.
 * tearDown removes both entries because they are static.
 */
package com.solnenix.twowheeler.carnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.SensitivitySettingActivity;
import com.solnenix.twowheeler.activity.VehicleSettingsActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.CarNetRoutes;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SensitivityTest {

    @After
    public void tearDown() {
        // Without these entries the next test starts from the default level and a normal device
        // reply.
        CarNetRoutes.sensitivity.remove(CarNet.IMEI);
        CarNetRoutes.deviceAnswer.remove(CarNet.IMEI);
    }

    @Test
    public void setSensitivityIsReadBack() throws Exception {
        Activity settings = open();
        // The starting level 2 shows as rb_higher. Below, rb_low stores 4.
        assertTrue(checked(settings, R.id.rb_higher));
        settings.findViewById(R.id.rb_low).performClick();
        CarNet.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, (int) CarNetRoutes.sensitivity.get(CarNet.IMEI));
        settings.finish();
        // A fresh screen reads level 4 back and checks rb_low.
        assertTrue(checked(open(), R.id.rb_low));
    }

    @Test
    public void failedSettingAndUnknownSensitivityTakeTheirPaths() throws Exception {
        // An answer of 0 makes the device refuse. The toast reports failure, rb_higher stays
        // checked and the stored level stays 2.
        CarNetRoutes.deviceAnswer.put(CarNet.IMEI, 0);
        Activity settings = open();
        settings.findViewById(R.id.rb_high).performClick();
        CarNet.settle();
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(settings, R.id.rb_higher));
        assertEquals(2, (int) CarNetRoutes.sensitivity.get(CarNet.IMEI));
        settings.finish();

        // A device that reports no valid level cannot be set.
        CarNetRoutes.sensitivity.put(CarNet.IMEI, 0);
        settings = open();
        // With level 0 the buttons are not clickable, and tapping the group toasts instead of
        // sending anything.
        assertFalse(settings.findViewById(R.id.rb_low).isClickable());
        settings.findViewById(R.id.rg_equipment_sensitivity).performClick();
        assertEquals("设备异常或不支持", ShadowToast.getTextOfLatestToast());
    }

    /** The level screen, opened on its own, sets the tapped level on the current car's device. */
    @Test
    public void levelScreenSetsTheCurrentDevice() throws Exception {
        // Opening the tab first picks the car whose device the level screen targets, as
        // deviceNumber shows below.
        CarNet.openTab(true);
        Activity levels = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SensitivitySettingActivity.class));
        // Lays out the list at 1080×5000 so every row is created and can be read.
        RecyclerView rows = StartApp.layOut(levels.findViewById(R.id.rv_select_level), 1080, 5000);
        // The first row is "低", which sends level 4, the same as rb_low.
        assertEquals("低", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_level)).getText().toString());
        rows.getChildAt(0).performClick();
        CarNet.settle();
        JSONObject sent = null;
        // Iterates over a copy of the list and keeps the last matching body, so the latest setting
        // call counts. If nothing matched, sent stays null and the next line throws.
        for (GatewayServer.Request r : new ArrayList<>(GatewayServer.received)) {
            if (r.path.endsWith("/sensitivity/setting")) sent = r.json();
        }
        assertEquals(CarNet.IMEI, sent.getString("deviceNumber"));
        assertEquals(4, sent.getInt("sensitivity"));
        assertTrue(levels.isFinishing());
        // The screen finishes itself and returns the chosen level 4 in the "level" extra.
        assertEquals(4, shadowOf(levels).getResultIntent().getIntExtra("level", 0));
    }

    /** The vehicle-setting card of the car-net tab. */
    private static Activity open() throws Exception {
        android.view.View tab = CarNet.view(CarNet.openTab(true));
        CarNet.click(tab.findViewById(R.id.rlCarSetting));
        Activity settings = CarNet.follow((Activity) tab.getContext());
        assertTrue(settings instanceof VehicleSettingsActivity);
        return settings;
    }

    /**
     * Casts to RadioButton, so the id must name one.
     */
    private static boolean checked(Activity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }
}
