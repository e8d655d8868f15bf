/*
 * Checks the ride-record screens against rides written straight into RideRoutes' trail store,
 * without the ride service. ride() builds finished trails, and the Mine tab, the record list and
 * the detail map must total and show them. The second test sets NetBroadcastReceiver.netOk to
 * false to walk the no-network and retry path. It also checks that a trail never marked finished
 * counts as no record.
 */
package com.solnenix.twowheeler.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.CycleRecordActivity;
import com.solnenix.twowheeler.activity.CycleRecordDetailActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.RideRoutes;

@RunWith(RobolectricTestRunner.class)
public class RideRecordsTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /** A ride the user finished: start, points, then the sums finish-trail stores. */
    private static String ride(String user, double mile, int seconds, double... lats) throws Exception {
        // The returned id is the key into RideRoutes.trails, and the points array is then filled
        // in place on the stored trail object.
        String id = RideRoutes.startTrail(new JSONObject().put("userId", user).put("cityName", "杭州市"));
        JSONArray points = RideRoutes.trails.get(id).getJSONArray("points");
        for (double lat : lats) {
            // Latitudes are stored as strings with one fixed longitude, so every ride runs
            // straight north.
            points.put(new JSONObject().put("lat", String.valueOf(lat)).put("lng", "120.15"));
        }
        // avgSpeed is in km/h: for 2.25 km in 900 s, 2.25 × 3600 / 900 = 9.0. finished marks the
        // trail as saved, which the list needs before it counts the trail (see the second test).
        RideRoutes.trails.get(id).put("mile", mile).put("drivingTime", seconds).put("avgSpeed", String.valueOf(mile * 3600 / seconds)).put("finished", true);
        return id;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsShowTheSumsTheRidesAndATrackOnTheMap() throws Exception {
        AppHost.login("u9r", "13800000019");
        // Two rides: 1.25 km in 600 s (7.5 km/h) with two points, and 2.25 km in 900 s (9.0 km/h)
        // with three points.
        ride("u9r", 1.25, 600, 30.25, 30.26);
        ride("u9r", 2.25, 900, 30.25, 30.255, 30.26);
        Activity main = Ride.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.id_tab_tab4).performClick();
        // Expected sums: 600 + 900 s = 00:25:00, 1.25 + 2.25 = 3.50 km, and 9.00 is the faster
        // ride's speed.
        Ride.follow(main);
        // The Mine tab's summary: total time and distance, the fastest ride's speed.
        assertEquals("00:25:00|3.50|9.00", text(main, R.id.tv_ride_time) + "|" + text(main, R.id.tv_ride_distance) + "|" + text(main, R.id.tv_ride_speed));
        main.findViewById(R.id.rl_ride_record).performClick();
        CycleRecordActivity records = (CycleRecordActivity) Ride.follow(main);
        assertEquals("2", text(records, R.id.tv_cycle_cnt));
        assertEquals("3.50", text(records, R.id.tv_cycle_distance));
        assertEquals("00:25:00", text(records, R.id.tv_cycle_time));
        // The overall average is total distance over total time: 3.50 km / (1500 / 3600 h) = 8.40
        // km/h.
        assertEquals("8.40", text(records, R.id.tv_cycle_average_speed));
        RecyclerView list = records.findViewById(R.id.rcv_cycle_record);
        // Two rides give three adapter items, and the row at child 1 is the later, 2.25 km ride.
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = list.getChildAt(1);
        assertEquals("2.25", text(newest, R.id.cycle_item_dis));
        assertEquals("00:15:00", text(newest, R.id.cycle_item_time));
        assertEquals("9.00km/h", text(newest, R.id.cycle_item_avseep));

        newest.performClick();
        CycleRecordDetailActivity detail = (CycleRecordDetailActivity) Ride.follow(records);
        assertEquals("2.25", text(detail, R.id.tv_listDetail_distance));
        assertEquals("00:15:00", text(detail, R.id.tv_listDetail_duration));
        assertEquals("9.00", text(detail, R.id.tv_listDetail_pispeed));
        List<Overlay> overlays = ((TextureMapView) detail.findViewById(R.id.ttmv_record_detail)).getMap().getOverlays();
        // There are three overlays for the three-point ride: the marker at index 1 sits on the
        // last point (30.26), and the polyline at index 2 carries all three points.
        assertEquals(3, overlays.size());
        assertEquals(30.26, ((Marker) overlays.get(1)).getPosition().latitude, 1e-9);
        assertEquals(3, ((Polyline) overlays.get(2)).getPoints().size());
    }

    @Test
    public void noNetworkShowsRetryAndAnUnsavedRideIsNoRecord() throws Exception {
        AppHost.login("u9e", "13800000029");
        // A trail that is started but never finished, so it must not count as a record.
        RideRoutes.startTrail(new JSONObject().put("userId", "u9e"));
        // With netOk false, the records screen must show its no-network layout and toast on
        // launch. The finally block puts the flag back so that a failed assertion does not leave
        // later tests offline.
        NetBroadcastReceiver.netOk = false;
        Activity records;
        try {
            records = Ride.launch(new Intent(RuntimeEnvironment.getApplication(), CycleRecordActivity.class));
            assertEquals(View.VISIBLE, records.findViewById(R.id.ll_no_internet).getVisibility());
            assertEquals("请查看网络状态，稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            NetBroadcastReceiver.netOk = true;
        }
        // Retrying after the network is back loads the list, finds no finished trail, and shows
        // the empty view with a count of 0.
        records.findViewById(R.id.internet_refreshbtn).performClick();
        Ride.until(() -> records.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertTrue(records.findViewById(R.id.ll_no_internet).getVisibility() == View.GONE);
        assertEquals("0", text(records, R.id.tv_cycle_cnt));
    }
}
