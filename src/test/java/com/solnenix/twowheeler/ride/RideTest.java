/*
 * Drives whole rides through CyclingActivity, MyCycleService and FinishCycleActivity against the
 * gateway's RideRoutes and CarRoutes, feeding location fixes through LocationClient.deliver. setUp
 * logs in, mounts storage, grants the location and storage permissions, and hosts the service so
 * that the activity's bind reaches it. tearDown stops the service and runs each restore runnable
 * to undo the gateway routes a test swapped with Ride.serve. startRide and holdStop are the shared
 * steps. The tests then cover a saved ride, the too-short and back-key exits, location turned off,
 * the maximum-length ride, and the finish screen's failing and retried upload.
 */
package com.solnenix.twowheeler.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.CyclingActivity;
import com.solnenix.twowheeler.activity.FinishCycleActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.service.MyCycleService;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.CarRoutes;
import server.GatewayServer;
import server.RideRoutes;

@RunWith(RobolectricTestRunner.class)
public class RideTest {
    private Application app;
    private ServiceController<MyCycleService> service;
    /**
     * Undo actions returned by Ride.serve; tearDown runs them so a replaced gateway route does not
     * outlive its test.
     */
    private final List<Runnable> restore = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.start();
        AppHost.login("u9", "13800000009");
        app = RuntimeEnvironment.getApplication();
        // Storage state and permissions are set before any screen launches, so the ride flow finds
        // storage mounted and both permissions granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "android.permission.MANAGE_EXTERNAL_STORAGE");
        // The service exists before any activity binds, so the later bindService receives this
        // instance's binder.
        service = Ride.hostService();
    }

    @After
    public void tearDown() {
        // Ride.stop stops the countdown, destroys the service and drains the main looper, and only
        // then is each route swap undone.
        Ride.stop(service);
        restore.forEach(Runnable::run);
    }

    /** From the home tab's ride control through the countdown; the first fix is only a candidate, the second starts the trail. */
    private CyclingActivity startRide() throws Exception {
        Activity main = Ride.launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.llRide).performClick();
        CyclingActivity ride = (CyclingActivity) Ride.follow(main);
        LocationClient.deliver(Ride.fix(30.25, 120.15));
        LocationClient.deliver(Ride.fix(30.25, 120.15));
        // The trail id lands in the cycleId preference once the start has reached the server, so a
        // non-empty value means the ride is under way.
        Ride.until(() -> SharePreferenceUtils.getString(app, "cycleId").length() > 0);
        return ride;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The upload form the buckets endpoint (account area) answers with. */
    private static JSONObject bucket(String host) throws Exception {
        // GatewayServer.ok wraps the form in the gateway's success reply, and host is where the
        // picture upload is posted.
        return GatewayServer.ok(new JSONObject().put("accessId", "a").put("policy", "p").put("signature", "s").put("host", host));
    }

    private static void holdStop(Activity ride) {
        // The ride is paused first. The stop button is then pressed without a release and the
        // clock moved on 2 s, so a stop that acts on holding has time to fire.
        ride.findViewById(R.id.iv_cycle_suspend).performClick();
        ride.findViewById(R.id.iv_cycle_stop).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void rideIsRecordedAndSaved() throws Exception {
        String host = Ride.uploadSink();
        // The buckets endpoint points uploads at a local sink that accepts any body, so saving can
        // succeed.
        restore.add(Ride.serve("POST /api/v1/buckets", r -> bucket(host)));
        CarRoutes.seed("u9", "cu9", "c9", "小蓝", "D9");
        // cu9 is marked isOften, and it is the car the ride screen shows first; cu10 becomes the
        // second row in the switch list.
        CarRoutes.cars.get("cu9").put("isOften", true);
        CarRoutes.seed("u9", "cu10", "c10", "小红", "D10");
        CyclingActivity ride = startRide();
        assertEquals("小蓝", text(ride, R.id.tv_vehicle_name));
        assertEquals("100", text(ride, R.id.tv_electricity_quantity));
        ride.findViewById(R.id.tv_vehicle_name).performClick(); // the car switch: both cars show as short rows of a 600 px list
        // The popup list is laid out at 1080 × 600 so its children exist, and two children means
        // both rows fit in that height.
        RecyclerView cars = StartApp.layOut((RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView(), 1080, 600);
        assertEquals(2, cars.getChildCount());
        cars.getChildAt(1).performClick();
        assertEquals("小红", text(ride, R.id.tv_vehicle_name));
        // While riding, the service runs in the foreground with a notification whose tap returns
        // to CyclingActivity.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("骑行后台定位", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(CyclingActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        String id = SharePreferenceUtils.getString(app, "cycleId");
        for (int i = 1; i <= 3; i++) { // one fix at a time: the service reuses its broadcast Intent, which Robolectric delivers later
            int n = i;
            // Each fix moves 0.001° north (30.251, 30.252, 30.253), and the wait requires the
            // server trail to hold exactly i points before the next fix is sent.
            LocationClient.deliver(Ride.fix(30.25 + i * 0.001, 120.15));
            Ride.until(() -> RideRoutes.trails.get(id).optJSONArray("points").length() == n);
        }
        // Three steps of 0.001° of latitude are about 3 × 111 m ≈ 0.33 km.
        assertEquals("0.33", text(ride, R.id.tv_cycle_distance));
        // The list is copied before iterating because the gateway may append requests while the
        // loop runs.
        for (GatewayServer.Request r : new ArrayList<>(GatewayServer.received)) { // the user and the fixes go over TLS
            if (r.path.endsWith("/trail/start-trail") || r.path.endsWith("/trail/add-single-trajectory")) assertTrue(r.path, r.secure);
        }
        List<Overlay> overlays = ((TextureMapView) ride.findViewById(R.id.ttmv_baidu_map)).getMap().getOverlays();
        // Overlay 0 marks the start at 30.25, and the polyline ends on the last fix, 30.253.
        assertEquals(30.25, ((Marker) overlays.get(0)).getPosition().latitude, 1e-9);
        List<LatLng> line = ((Polyline) overlays.get(1)).getPoints();
        assertEquals(30.253, line.get(line.size() - 1).latitude, 1e-9);

        // Setting the service's counter to 119 lets the stored ride time reach 120 s within a tick
        // or so, instead of two real minutes.
        MyCycleService.timerDuration = 119;
        Ride.until(() -> SharePreferenceUtils.getInt(app, "cycleTime", 0) >= 120);
        holdStop(ride);
        FinishCycleActivity finish = (FinishCycleActivity) Ride.follow(ride);
        assertEquals("0.33", text(finish, R.id.tv_distance));
        int seconds = SharePreferenceUtils.getInt(app, "cycleTime", 0);
        // The expected text is built from whatever time was stored: 121 s shows as 00:02:01.
        assertEquals(String.format("00:02:%02d", seconds - 120), text(finish, R.id.tv_duration));
        Ride.until(() -> "骑行轨迹已保存".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject trail = RideRoutes.trails.get(id);
        // The server gets the unrounded distance, about 0.334 km, while the screens round it to
        // 0.33.
        assertEquals(0.334, trail.getDouble("mile"), 0.001);
        assertEquals(seconds, trail.getInt("drivingTime"));
        // The picture URL lies under the sink's URL, which shows the upload used the host from the
        // buckets reply.
        assertTrue(trail.getString("trailPicture").startsWith(host + "/"));

        // Destroying the ride screen must stop the service.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(ride);
        assertEquals(MyCycleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void tooShortRideAsksToEndOrGoOnAndBackAsksBeforeLeaving() throws Exception {
        CyclingActivity ride = startRide();
        // Holding stop right after the start gives a ride too short to save, so a prompt appears
        // instead of the finish screen.
        holdStop(ride);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本次骑行时间或距离过短，无法保存记录，确定结束吗？", text(dialog, R.id.tvTitle));
        // tvOk in this prompt keeps riding: the timer status returns to 1 and the pause button is
        // shown again.
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals(1, MyCycleService.timerStatus);
        assertEquals(View.VISIBLE, ride.findViewById(R.id.iv_cycle_suspend).getVisibility());

        ride.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("若此时退出将无法保存记录，确定退出吗？", text(dialog, R.id.tvTitle));
        // tvCancel in the back prompt leaves the ride: the screen finishes and the stored cycleId
        // is cleared.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertTrue(ride.isFinishing());
        assertEquals("", SharePreferenceUtils.getString(app, "cycleId"));
    }

    @Test
    public void locationOffPausesTheRideAndBackLeavesAtOnce() throws Exception {
        CyclingActivity ride = startRide();
        // The settings icon opens a phone-brand explanation screen, and picking row 1 in its brand
        // dialog changes the brand shown.
        ride.findViewById(R.id.iv_setting).performClick();
        Activity explain = Ride.follow(ride);
        assertEquals("华为", text(explain, R.id.tv_phoneBrand));
        explain.findViewById(R.id.ll_phoneBrand).performClick();
        // Idling lets the brand dialog come up before its list is read.
        ShadowLooper.idleMainLooper();
        RecyclerView brands = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_brand);
        brands.getChildAt(1).performClick();
        assertEquals("小米", text(explain, R.id.tv_phoneBrand));

        // With location disabled, continuing leaves the timer at status 2 and shows a dialog whose
        // OK opens the system location settings.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        ride.findViewById(R.id.iv_cycle_continue).performClick();
        assertEquals(2, MyCycleService.timerStatus);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Back now finishes at once: the count of shown dialogs stays the same, so no exit prompt
        // appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ride.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ride.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fourHourRideEndsAndCancelDeletesTheTrail() throws Exception {
        CyclingActivity ride = startRide();
        String id = SharePreferenceUtils.getString(app, "cycleId");
        // One below the limit, so the next tick ends the ride and shows the save prompt.
        MyCycleService.timerDuration = Constant.MAX_CYCLE_TIME - 1;
        Ride.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本次骑行已结束，是否保存记录", text(dialog, R.id.tvContent));
        // Declining the save deletes the trail on the server and closes the screen.
        dialog.findViewById(R.id.tvCancel).performClick();
        Ride.until(() -> !RideRoutes.trails.containsKey(id));
        assertTrue(ride.isFinishing());
    }

    @Test
    public void finishScreenSaveFailsThenRetries() throws Exception {
        // The finish screen is fed directly: a server trail with two points, and the preferences
        // it reads for id, distance and time.
        String id = RideRoutes.startTrail(new JSONObject().put("userId", "u9"));
        RideRoutes.trails.get(id).getJSONArray("points").put(new JSONObject().put("lat", "30.25").put("lng", "120.15"))
                .put(new JSONObject().put("lat", "30.26").put("lng", "120.15"));
        SharePreferenceUtils.setString(app, "cycleId", id);
        SharePreferenceUtils.setFloat(app, "cycleDistance", 1.11f);
        SharePreferenceUtils.setInt(app, "cycleTime", 400);
        // A 500 from buckets makes the save attempted on launch fail, so the trail stays
        // unfinished.
        restore.add(Ride.serve("POST /api/v1/buckets", r -> new GatewayServer.Reply(500, GatewayServer.error("无法上传"))));
        FinishCycleActivity finish = (FinishCycleActivity) Ride.launch(new Intent(app, FinishCycleActivity.class));
        // 1.11 km in 400 s gives 1.11 × 3600 / 400 = 9.99 km/h.
        assertEquals("9.99", text(finish, R.id.tv_pispeed));
        Ride.until(() -> "骑行轨迹保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(RideRoutes.trails.get(id).optBoolean("finished"));

        // The stand-in OSS host has no such bucket and refuses the picture (404): nothing is saved, and the screen says so.
        restore.add(Ride.serve("POST /api/v1/buckets", r -> bucket("http://oss-api.example:8081/no-bucket")));
        // The reset lets the wait below see a new toast rather than the earlier one with the same
        // text.
        ShadowToast.reset();
        finish.findViewById(R.id.rl_cycle_save).performClick();
        Ride.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("骑行轨迹保存失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(RideRoutes.trails.get(id).optBoolean("finished"));

        String host = Ride.uploadSink();
        // With the sink in place the retry saves the trail, and drivingTime is the 400 s taken
        // from preferences.
        restore.add(Ride.serve("POST /api/v1/buckets", r -> bucket(host)));
        finish.findViewById(R.id.rl_cycle_save).performClick();
        Ride.until(() -> RideRoutes.trails.get(id).optBoolean("finished"));
        assertEquals(400, RideRoutes.trails.get(id).getInt("drivingTime"));
    }
}
