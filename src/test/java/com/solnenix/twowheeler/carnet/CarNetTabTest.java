/*
 * Robolectric tests of the car-net tab of MainActivity. With a device, the tab shows the car's
 * name and address, sends a track request that ends at the device's last fix, and its daily card
 * opens DrivingDailyActivity. Without a device, it shows a notice and sends no current-device
 * request. After a CarRefreshEvent, only warning kinds newer than those already seen mark their
 * tab. The server state is static and outlives each test, so a test records the size of
 * GatewayServer.received first and then reads only the requests that came after it. The static
 * helpers text and calls are reused by the other tests in this package.
 */
package com.solnenix.twowheeler.carnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.DrivingDailyActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.bean.CarRefreshEvent;
import com.solnenix.twowheeler.common.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.CarNetRoutes;
import server.MessageRoutes;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class CarNetTabTest {

    @Test
    public void tabShowsTheCarItsLastPositionAndEntries() throws Exception {
        // The list is shared by every test, so this index lets calls() skip requests sent earlier.
        int before = GatewayServer.received.size();
        // The boolean picks the car: true gives a car with a device, and false (next test) leads
        // to the no-device notice.
        MainActivity main = CarNet.openTab(true);
        View tab = CarNet.view(main);
        assertEquals("小绿", text(tab, R.id.tvCarNum));
        assertEquals("浙江省杭州市上城区解放路", text(tab, R.id.tvCarAddress));
        assertEquals("- -", text(tab, R.id.tvCarBattery));
        // The track is asked for the three days up to the device's last fix.
        String fix = CarNetRoutes.devices.get(CarNet.IMEI).getString("gpsTimeStamp").replace('T', ' ');
        String track = calls(before, "GetArcTrackByImeiV2");
        // Comparing the first ten characters (the yyyy-MM-dd date) makes sure the start is not on
        // the fix's own day, so the window reaches back before it.
        assertTrue(track, track.contains("endDatetime=" + fix) && track.contains("startDatetime=") && !track.contains("startDatetime=" + fix.substring(0, 10)));

        CarNet.click(tab.findViewById(R.id.rlDaily));
        // follow() returns the activity that the click on rlDaily started.
        Activity daily = CarNet.follow(main);
        assertTrue(daily instanceof DrivingDailyActivity);
        // No record stored for today: no data.
        assertEquals("", text(daily, R.id.mile) + text(daily, R.id.tvDrivingTime));
    }

    @Test
    public void carWithoutDeviceShowsItsNotice() throws Exception {
        int before = GatewayServer.received.size();
        View tab = CarNet.view(CarNet.openTab(false));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llNoCar).getVisibility());
        assertEquals("非常抱歉，您的车辆暂不支持车联网功能", text(tab, R.id.tv_content));
        // No device was picked, so Constant.imei stays null. An empty calls() result means no
        // GetCurrentDeviceByIMEIV2 request was sent after the tab opened.
        assertNull(Constant.imei);
        assertEquals("", calls(before, "GetCurrentDeviceByIMEIV2"));
    }

    @Test
    public void onlyANewerWarningMarksItsTab() throws Exception {
        // Stored oldest first; the tab takes the first listed as the newest.
        MessageRoutes.addWarning(CarNet.USER, "car-10", CarNet.IMEI, "2", "2025-12-01 08:00:00", "西门");
        MessageRoutes.addWarning(CarNet.USER, "car-10", CarNet.IMEI, "2", "2026-01-01 08:00:00", "西门");
        MessageRoutes.addWarning(CarNet.USER, "car-10", CarNet.IMEI, "10", "2026-01-02 08:00:00", "东门");
        // The fence entry is what marks the tab of type "100" checked below.
        MessageRoutes.addFence(CarNet.USER, "car-10", CarNet.IMEI, 1, "2026-01-03 08:00:00", "南门");
        MainActivity main = CarNet.openTab(true);
        // settle() runs before the tabs are checked so the reload started by the event has been
        // answered.
        EventBus.getDefault().post(new CarRefreshEvent());
        CarNet.settle();
        assertTrue(tab("10") && tab("2") && tab("100"));

        // Clearing every tab's mark means only the second refresh's marks are seen.
        MainActivity.tabList.forEach(t -> t.setHasWarm(false));
        // This type-2 warning dated 2025-12-31 is older than the 2026-01-01 one already seen, so
        // tab "2" stays unmarked. The type-10 one dated 2026-01-05 is newer than 2026-01-02, so
        // tab "10" is marked. No fence is added, so "100" stays unmarked.
        MessageRoutes.addWarning(CarNet.USER, "car-10", CarNet.IMEI, "2", "2025-12-31 08:00:00", "西门");
        MessageRoutes.addWarning(CarNet.USER, "car-10", CarNet.IMEI, "10", "2026-01-05 08:00:00", "东门");
        EventBus.getDefault().post(new CarRefreshEvent());
        CarNet.settle();
        assertTrue(tab("10"));
        assertFalse(tab("2") || tab("100"));
        // Warnings are keyed by IMEI and fences by car id. Removing them stops later tests from
        // seeing this test's entries.
        CarNetRoutes.warnings.remove(CarNet.IMEI);
        CarNetRoutes.fences.remove("car-10");
    }

    /**
     * True when some MainActivity tab of this warnType has its mark set.
     */
    private static boolean tab(String type) {
        return MainActivity.tabList.stream().anyMatch(t -> t.getWarnType().equals(type) && t.isHasWarm());
    }

    /**
     * Searches the whole window through its decor view, so the id can be anywhere on the screen.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Throws if the id is missing (null) or is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Joins every request from index from onward whose path ends with path, one per line, using
     * each request's toString. Returns "" when none match. The loop runs while holding received's
     * monitor.
     */
    static String calls(int from, String path) {
        StringBuilder out = new StringBuilder();
        List<GatewayServer.Request> all = GatewayServer.received.subList(from, GatewayServer.received.size());
        synchronized (GatewayServer.received) {
            for (GatewayServer.Request r : all) {
                if (r.path.endsWith(path)) out.append(r).append('\n');
            }
        }
        return out.toString();
    }
}
