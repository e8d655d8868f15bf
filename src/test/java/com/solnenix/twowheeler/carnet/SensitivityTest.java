package com.solnenix.twowheeler.carnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.VehicleSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CarNetRoutes;

@RunWith(RobolectricTestRunner.class)
public class SensitivityTest {

    @After
    public void tearDown() {
        CarNetRoutes.sensitivity.remove(CarNet.IMEI);
        CarNetRoutes.deviceAnswer.remove(CarNet.IMEI);
    }

    @Test
    public void setSensitivityIsReadBack() throws Exception {
        Activity settings = open();
        assertTrue(checked(settings, R.id.rb_higher));
        settings.findViewById(R.id.rb_low).performClick();
        CarNet.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, (int) CarNetRoutes.sensitivity.get(CarNet.IMEI));
        settings.finish();
        assertTrue(checked(open(), R.id.rb_low));
    }

    @Test
    public void failedSettingAndUnknownSensitivityTakeTheirPaths() throws Exception {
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
        assertFalse(settings.findViewById(R.id.rb_low).isClickable());
        settings.findViewById(R.id.rg_equipment_sensitivity).performClick();
        assertEquals("设备异常或不支持", ShadowToast.getTextOfLatestToast());
    }

    /** The vehicle-setting card of the car-net tab. */
    private static Activity open() throws Exception {
        android.view.View tab = CarNet.view(CarNet.openTab(true));
        CarNet.click(tab.findViewById(R.id.rlCarSetting));
        Activity settings = CarNet.follow((Activity) tab.getContext());
        assertTrue(settings instanceof VehicleSettingsActivity);
        return settings;
    }

    private static boolean checked(Activity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }
}
