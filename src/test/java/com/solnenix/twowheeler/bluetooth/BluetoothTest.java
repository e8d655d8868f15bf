/*
 * Robolectric tests for the car's bluetooth link, and for phone control going through the platform
 * when no link is up. ClientManager's shared BluetoothClient records every frame the app writes.
 * settle() turns each new write into an answer: it decrypts the frame with AesEntryDetry, builds a
 * reply with reply(), encrypts the reply and delivers it on the notify characteristic. settle()
 * also keeps the main looper and OkHttp calls running until both stay quiet. setUp logs a user in
 * and seeds that user's car. It grants permissions, enables the adapter, and clears the client's
 * state before each test. The first two tests connect through connectFromHome before using
 * control, settings and key screens. The third runs with the adapter off or no device in reach and
 * inspects the gateway requests through commands().
 */
package com.solnenix.twowheeler.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchResult;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.BluetoothListActivity;
import com.solnenix.twowheeler.activity.ControlCarByPhoneActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.bluetooth.BluetoothKeyActivity;
import com.solnenix.twowheeler.activity.bluetooth.BluetoothSetActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.utils.ClientManager;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.VerticalTextview;
import com.solnenix.twowheeler.utils.bluetooth.AesEntryDetry;
import com.solnenix.twowheeler.utils.bluetooth.BluetoothUtil;
import com.solnenix.twowheeler.view.PullToRefreshFrameLayout;
import com.solnenix.twowheeler.widget.ControlCarBottomItem;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BluetoothRoutes;
import server.CarNetRoutes;
import server.CarRoutes;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    /**
     * The device number, bluetooth address and AES key shared by the seeded car, the fake device
     * and the frame encryption.
     */
    static final String IMEI = "860000000000008", MAC = "AA:BB:CC:DD:EE:08", KEY = "00112233445566778899AABBCCDDEEFF";
    /**
     * The token the played module hands out in its reply; the app must then copy it into bytes 4
     * to 7 of each control frame.
     */
    static final byte[] TOKEN = {0x11, 0x22, 0x33, 0x44};
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The client is shared across tests through ClientManager, so its collections are cleared in
     * setUp, except writes, which is handled by the answered count.
     */
    BluetoothClient client;
    /** The car's module (played here): answers each frame the app writes, as a G module or the 06 module by its name; query answers by command byte. */
    int answered;
    /**
     * Set by inReach from the device name's first letter; reply uses it to choose the reply
     * layout.
     */
    boolean g;
    /** The key the app chose on the pick (the placeholders are no AES keys, so the module and app then share KEY). */
    String picked;
    /**
     * The answer byte for each queried setting, keyed by command byte; tests fill it before
     * connecting.
     */
    final Map<Integer, Integer> states = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Logs in as the user that owns the seeded car, so the car, its carUserId and its IMEI all
        // match.
        AppHost.start();
        AppHost.login("100008", "13800000008");
        CarRoutes.seed("100008", "cu8", "car8", "DE3", IMEI);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // With location and bluetooth permissions granted, the LE feature declared and the adapter
        // on, the app's checks let it scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppContext.carUserId = "cu8";
        Constant.imei = IMEI;
        Constant.deviceType = 1;
        SharePreferenceUtils.setString(app, "curDeviceNumber", IMEI);
        // The statics set above point the app at the seeded car, and the shared client is then
        // emptied of earlier tests' devices, profiles and listeners.
        client = ClientManager.getClient();
        client.found.clear();
        client.profiles.clear();
        client.connected.clear();
        client.connectStatusListeners.clear();
        client.notifyResponses.clear();
        // Removing the device from CarNetRoutes stops an earlier test's platform state from
        // showing through.
        CarNetRoutes.devices.remove(IMEI);
        // Writes are never cleared, so answering starts after the ones left by earlier tests.
        answered = client.writes.size();
    }

    /** Puts the car's device in reach under this name. */
    void inReach(String name) {
        // The device is made from MAC, so scans and connections all refer to the same address.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName(name);
        g = name.startsWith("G");
        SearchResult result = new SearchResult(device);
        result.scanRecord = new byte[] {2, 1, 6};
        client.found.add(result);
        // The GATT profile offers the service with the write characteristic and the notify
        // characteristic, which the app needs in order to send frames and receive replies.
        client.profiles.put(MAC, new BleGattProfile(Arrays.asList(new BleGattService(BluetoothUtil.mService,
                Arrays.asList(new BleGattCharacter(UUID.fromString(BluetoothUtil.writeIdStr)), new BleGattCharacter(BluetoothUtil.NotifyID))))));
    }

    byte[] reply(byte[] f) {
        // Every reply is 16 bytes and repeats the request's first three bytes; the cases below
        // then change some of them.
        byte[] r = new byte[16];
        r[0] = f[0];
        r[1] = f[1];
        r[2] = f[2];
        // For a command 6 frame, byte 1 marks the module kind and TOKEN is placed at offset 3 for
        // a G module or offset 12 otherwise.
        if (f[0] == 6) {
            r[1] = (byte) (g ? 2 : 1);
            System.arraycopy(TOKEN, 0, r, g ? 3 : 12, 4);
        } else if (f[0] == 2) {
            r[1] = r[2] = 2;
            r[4] = 80;
            r[7] = (byte) 0xBB;
            r[8] = (byte) 0x80;
        } else if (f[0] == 5 && f[2] == 2) {
            r[3] = (byte) (int) states.getOrDefault(f[1] & 0xFF, 0);
        }
        return r;
    }

    byte[] sent(int i) {
        // The index counts into all writes the client has recorded, including writes from earlier
        // tests.
        return AesEntryDetry.decrypt(client.writes.get(i));
    }

    /** Runs the app (main looper, its HTTP calls, the module's answers) until it is quiet. */
    void settle() throws Exception {
        // The deadline moves 500 ms forward whenever an HTTP call is running or a write is
        // unanswered, so the loop ends only after 500 ms with neither.
        long quiet = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < quiet) {
            if (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0 || answered < client.writes.size()) {
                quiet = System.currentTimeMillis() + 500;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Replies are delivered in write order, and the count moves forward before each
            // delivery, so any writes the app makes while handling a reply are answered in the
            // same pass.
            while (answered < client.writes.size()) {
                client.deliver(MAC, BluetoothUtil.mService, BluetoothUtil.NotifyID, AesEntryDetry.encrypt(reply(sent(answered++))));
            }
            // The short sleep gives OkHttp's own threads time to run between looper passes.
            Thread.sleep(20);
        }
    }

    static String text(Activity a, int id) {
        // Looks the id up from the window's decor view rather than the content view.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The car state line shows this (either of its two lines: Robolectric's ViewAnimator keeps its own index). */
    static boolean shows(Activity a, String text) {
        VerticalTextview v = a.findViewById(R.id.vtv_car_state);
        return text.contentEquals(((TextView) v.getChildAt(0)).getText()) || text.contentEquals(((TextView) v.getChildAt(1)).getText());
    }

    /** From the home tab: the bluetooth list finds the car's device, a tap connects it and gets its token, back returns. */
    MainActivity connectFromHome(String name) throws Exception {
        // The device is put in reach before the app starts, so the list's first scan can find it.
        inReach(name);
        MainActivity main = (MainActivity) StartApp.launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.llBluetoothList).performClick();
        BluetoothListActivity list = (BluetoothListActivity) StartApp.follow(main);
        settle();
        ListView rows = ((PullToRefreshFrameLayout) list.findViewById(R.id.pulllayout)).getPullToRefreshListView();
        // The list is expected to hold two entries, and the device is the one at position 1.
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals(MAC, text(row, R.id.mac));
        row.performClick();
        // The key the app chose on the pick is saved, and then replaced by KEY, so that the app
        // and the played module encrypt every later frame the same way.
        picked = AesEntryDetry.password;
        AesEntryDetry.password = KEY;
        settle();
        assertEquals("已连接", text(row, R.id.tv_conn_state));
        assertEquals(MAC, SharePreferenceUtils.getString(app, "curConnBluetooth-mac"));
        // Back finishes the list, and its result intent is then passed to main by hand so that
        // main learns about the connection.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
        shadowOf(main).receiveResult(list.getIntent(), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        return main;
    }

    /** From the home tab, find the car in the list, connect, then fortify, unfortify, power on and off by phone. */
    @Test
    public void connectFromHomeAndControlByPhone() throws Exception {
        MainActivity main = connectFromHome("zr" + IMEI);
        assertEquals("已连接", text(main, R.id.tv_blue_state));
        main.findViewById(R.id.llConnect).performClick();
        ControlCarByPhoneActivity control = (ControlCarByPhoneActivity) StartApp.follow(main);
        settle();
        assertEquals("蓝牙已连接", text(control, R.id.tv_bluetooth_state));
        assertEquals("设备在线", text(control, R.id.tv_device));
        // Each button at index i must produce the frame start in frames[i] and the toast text in
        // results[i]; the power button is tapped twice, once to switch on and once to switch off.
        int[] buttons = {R.id.ll_set_avoid, R.id.ll_cancel_avoid, R.id.ll_power, R.id.ll_power};
        String[] results = {"车辆设防成功", "车辆撤防成功", "电源开启成功", "电源关闭成功"};
        byte[][] frames = {{9, (byte) 0x90, 1, 1}, {9, (byte) 0x90, 1, 0}, {9, (byte) 0x91, 1, 0}, {9, (byte) 0x91, 1, 1}};
        for (int i = 0; i < buttons.length; i++) {
            control.findViewById(buttons[i]).performClick();
            settle();
            // Reads the newest write, which is the frame the tap produced.
            byte[] frame = sent(client.writes.size() - 1);
            assertArrayEquals(frames[i], Arrays.copyOf(frame, 4));
            // Bytes 4 to 7 of each control frame must carry the token the module gave out on
            // connecting.
            assertArrayEquals(TOKEN, Arrays.copyOfRange(frame, 4, 8));
            assertTrue(results[i], shows(control, results[i]));
        }
        control.findViewById(R.id.iv_right).performClick();
        assertEquals("控车须知", text(StartApp.follow(control), R.id.tv_title));
        control.findViewById(R.id.tv_conn_bluetooth).performClick();
        Activity list = StartApp.follow(control);
        settle();
        ListView rows = ((PullToRefreshFrameLayout) list.findViewById(R.id.pulllayout)).getPullToRefreshListView();
        // The list opened from the control screen must still show the device as connected.
        assertEquals("已连接", text(rows.getAdapter().getView(1, null, rows), R.id.tv_conn_state));
    }

    /** A G device picked at home takes its type and key, reports its battery; its settings read and change; a bluetooth key is added, listed, deleted. */
    @Test
    public void settingsAndBluetoothKey() throws Exception {
        // These states are the values the settings and key screens read back from the module after
        // the G device connects.
        states.put(0x91, 1);
        states.put(0x9C, 15);
        states.put(0x8F, 1);
        states.put(0x8B, 1);
        states.put(0x9B, 1);
        MainActivity main = connectFromHome("G16" + IMEI);
        // A device named with the G16 prefix must make the app pick the G16 key.
        assertEquals(AesEntryDetry.passwordG16, picked);
        assertEquals("80%", text(main, R.id.tv_percent));
        assertEquals("48V", text(main, R.id.tvCarBatteryVol));

        main.findViewById(R.id.llConnect).performClick();
        Activity control = StartApp.follow(main);
        settle();
        control.findViewById(R.id.ll_bluetooth).performClick();
        BluetoothSetActivity set = (BluetoothSetActivity) StartApp.follow(control);
        settle();
        assertTrue(checked(set, R.id.switchQuake));
        assertTrue(checked(set, R.id.switchPowerOff));
        assertEquals("15分钟", text(set, R.id.tvPowerOffTime));
        assertTrue(!checked(set, R.id.switchFortify) && checked(set, R.id.switchOverSpeed));
        // The switch is marked pressed before the click, as a user's touch would leave it.
        set.findViewById(R.id.switchQuake).setPressed(true);
        set.findViewById(R.id.switchQuake).performClick();
        settle();
        // Five bytes of the newest write are compared here, but only four in the next check.
        assertArrayEquals(new byte[] {5, (byte) 0x91, 1, 1, 0}, Arrays.copyOf(sent(client.writes.size() - 1), 5));
        assertTrue(!checked(set, R.id.switchQuake));
        set.findViewById(R.id.switchPowerOff).setPressed(true);
        set.findViewById(R.id.switchPowerOff).performClick();
        settle();
        assertArrayEquals(new byte[] {5, (byte) 0x9C, 1, 0}, Arrays.copyOf(sent(client.writes.size() - 1), 4));
        assertTrue(!checked(set, R.id.switchPowerOff));

        set.findViewById(R.id.rlBluetoothKey).performClick();
        BluetoothKeyActivity key = (BluetoothKeyActivity) StartApp.follow(set);
        settle();
        assertTrue(checked(key, R.id.switchBle));
        assertEquals("0", text(key, R.id.tvKeyNum));
        key.findViewById(R.id.btnAddKey).performClick();
        settle();
        assertArrayEquals(new byte[] {5, (byte) 0x8A, 1, 1}, Arrays.copyOf(sent(client.writes.size() - 1), 4));
        // Dropping the link and then reporting the device as bonded to every bond listener leads
        // the key screen to count one key.
        client.disconnected(MAC);
        settle();
        for (BluetoothBondListener l : client.bondListeners) {
            l.onBondStateChanged(MAC, BluetoothDevice.BOND_BONDED);
        }
        settle();
        assertEquals("1", text(key, R.id.tvKeyNum));
        // The recycler is laid out at a fixed size so that its rows exist; the height check fails
        // if a row takes up the whole 5000 pixels.
        RecyclerView keys = StartApp.layOut(key.findViewById(R.id.rvBluetoothKey), 1080, 5000);
        assertTrue(keys.getChildAt(0).getHeight() < 5000);
        // The new key is listed under this phone's model name.
        assertEquals(android.os.Build.MODEL, text(keys.getChildAt(0), R.id.tvPhoneName));
        keys.getChildAt(0).findViewById(R.id.ivBluetoothDel).performClick();
        // Confirming the delete dialog removes the key from the screen and from BluetoothRoutes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        settle();
        assertEquals("0", text(key, R.id.tvKeyNum));
        assertTrue(BluetoothRoutes.items.isEmpty());
    }

    /** Bluetooth off, or a device that does not answer: the list asks to switch it on and closes when refused; control by phone goes through the platform, which keeps the car's state. */
    @Test
    public void bluetoothOffOrSilentDeviceGoesThroughPlatform() throws Exception {
        // With the adapter off, the list asks for it to be enabled through an activity for result;
        // a cancelled result must close the list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity list = StartApp.launch(new Intent(app, BluetoothListActivity.class));
        Intent ask = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        shadowOf(list).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(list.isFinishing());

        // A bluetooth address is saved, but setUp left no device in reach, so phone control has to
        // go through the platform.
        SharePreferenceUtils.setString(app, "curConnBluetooth-mac", MAC);
        Intent intent = new Intent(app, ControlCarByPhoneActivity.class).putExtra("carUserId", "cu8");
        Activity control = StartApp.launch(intent);
        settle();
        assertEquals(View.VISIBLE, control.findViewById(R.id.tv_conn_bluetooth).getVisibility());
        control.findViewById(R.id.ll_set_avoid).performClick();
        settle();
        assertTrue(shows(control, "车辆设防成功"));
        // The fortify command reaches the platform's record for the device, which then holds alarm
        // 0.
        assertEquals(0, BluetoothRoutes.device(IMEI).getInt("alarm"));
        for (GatewayServer.Request r : commands()) { // the command, the user and the result go over TLS
            assertTrue(r.path, r.secure);
        }

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With answer set to 0, the platform records the command but the operation is reported as
        // failed.
        BluetoothRoutes.device(IMEI).put("answer", 0);
        control = StartApp.launch(intent);
        settle();
        assertEquals("防护中", ((ControlCarBottomItem) control.findViewById(R.id.ll_set_avoid)).getTvTitle());
        assertEquals("蓝牙未连接", text(control, R.id.tv_bluetooth_state));
        control.findViewById(R.id.ll_cancel_avoid).performClick();
        settle();
        assertTrue(shows(control, "车辆撤防失败"));
        // Each tap leaves its own operateType in the platform's record: 902 for the disarm and 907
        // for the car search.
        assertEquals(902, BluetoothRoutes.device(IMEI).getInt("operateType"));
        control.findViewById(R.id.ll_search_car).performClick();
        settle();
        assertTrue(shows(control, "正在寻车..."));
        assertEquals(907, BluetoothRoutes.device(IMEI).getInt("operateType"));

        // The device gives no answer yet: the platform is asked each second, until the screen closes.
        BluetoothRoutes.device(IMEI).put("answer", 2);
        // An ActivityController is used here because the test must pause, stop and destroy this
        // screen itself.
        ActivityController<ControlCarByPhoneActivity> waiting = Robolectric.buildActivity(ControlCarByPhoneActivity.class, intent).setup();
        settle();
        int before = commands().size();
        waiting.get().findViewById(R.id.ll_set_avoid).performClick();
        idle(1500);
        // At least three more requests are needed: the command itself and at least two result
        // queries within 1.5 seconds.
        assertTrue(commands().size() >= before + 3);
        waiting.pause().stop().destroy();
        // The half second after destroy lets calls already in flight finish, so the count taken
        // next must stay the same over the following 1.5 seconds.
        idle(500);
        int closed = commands().size();
        idle(1500);
        assertEquals(closed, commands().size());
    }

    /** The control commands and result queries sent so far by phone control (the vehicle settings ask elsewhere). */
    static List<GatewayServer.Request> commands() {
        List<GatewayServer.Request> found = new ArrayList<>();
        // Iterates over a copy of the received list, because requests can still arrive while it
        // loops.
        for (GatewayServer.Request r : new ArrayList<>(GatewayServer.received)) {
            // Keeps only requests to the gateway host whose path ends in the control or
            // result-query endpoint.
            if ("two-wheeler-hdc-gw.example".equals(r.host) && (r.path.endsWith("/device/control") || r.path.endsWith("/device/issuccess"))) found.add(r);
        }
        return found;
    }

    /** Runs the main looper 100 ms at a time, with the app's HTTP calls, for this long. */
    static void idle(long millis) throws InterruptedException {
        // The loop is bounded by wall-clock time, so the number of looper passes can vary from run
        // to run; the sleep gives HTTP threads time to run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }
}
