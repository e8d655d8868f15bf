/*
 * Tests of the message centre and its lists. Safety warnings and fence warnings are grouped by
 * date and open their detail screens. The warning tabs list the current car's warnings by kind.
 * Opening the device and service lists marks them read and turns off their red points. Tapping a
 * push notification opens the screen named by its extras_index. Empty, malformed and failed lists
 * show the empty state. Each test seeds MessageRoutes and CarRoutes under its own user id (3001,
 * 3002, …), because that server state is static, and setUp starts AppHost before each test.
 * Navigation clicks a view and follows the activity it started. Screens are compared by flattening
 * the visible texts of a window into a list and matching its string form.
 */
package com.solnenix.twowheeler.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.MsgDeviceActivity;
import com.solnenix.twowheeler.activity.MsgSafeRemindDetailActivity;
import com.solnenix.twowheeler.activity.MsgWarmHomeActivity;
import com.solnenix.twowheeler.activity.MsgWarnActivity;
import com.solnenix.twowheeler.activity.TextActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.StoreCarBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.fragment.WarmMsgFragment;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.CarRoutes;
import server.MessageRoutes;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * %1$s is reused three times, so "3002" gives car-3002, cu-3002 and IMEI-3002, matching what
     * loginWithCar seeds.
     */
    private static final String CAR = "{\"carId\":\"car-%1$s\",\"carUserId\":\"cu-%1$s\",\"devices\":[{\"deviceNumber\":\"IMEI-%1$s\"}]}";
    /**
     * Formatted once, when the class loads, with a T separator. The service detail shows it with
     * the T replaced by a space.
     */
    private static final String NOW = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());

    @Before
    public void setUp() {
        AppHost.start();
    }

    /** Logged in with a car that has a device: the cached car list and the car. */
    private static void loginWithCar(String user) throws Exception {
        // The second argument is "138" plus the user id, for example 1383101, the same value the
        // notifications below are addressed to.
        AppHost.login(user, "138" + user);
        // The cached list supplies brand 雅迪 and model DE3, which the rows show as "雅迪·DE3·".
        SharePreferenceUtils.setString(RuntimeEnvironment.getApplication(), "TagCarList",
                "[{\"id\":\"cu-" + user + "\",\"carBrandName\":\"雅迪\",\"carModelName\":\"DE3\"}]");
        // The arguments are user, car user id, car id, car name and IMEI. A null IMEI (see the
        // last test) seeds a car with no device.
        CarRoutes.seed(user, "cu-" + user, "car-" + user, "DE3", "IMEI-" + user);
    }

    /** The current car, as the home and car-net tabs set it. */
    private static void currentCar(String user) {
        AppContext.storeCarBean = new Gson().fromJson(String.format(CAR, user), StoreCarBean.class);
        Constant.imei = "IMEI-" + user;
    }

    /**
     * Launches MainActivity, opens tab 4 and taps ivMsg.
     */
    private static Activity messageCentre() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.id_tab_tab4).performClick();
        StartApp.follow(main);
        return open(main, R.id.ivMsg);
    }

    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return StartApp.follow(from);
    }

    /** StartApp's launch(Intent) and follow(Activity). */
    private static Activity tap(View row) throws Exception {
        row.performClick();
        // The row's context is the activity that hosts it, and follow returns the activity the
        // click started.
        return StartApp.follow((Activity) row.getContext());
    }

    private static View row(View list, int i) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // this throws in that case.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> texts(View v, List<String> out) {
        // An invisible or gone view is skipped along with everything inside it.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Depth-first in child order, keeping only non-empty TextView texts, so the list follows
        // the screen from top to bottom.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static String shown(Activity a) {
        // The list's toString has the form "[a, b, c]", and the assertions match against that
        // form.
        return texts(a.getWindow().getDecorView(), new ArrayList<>()).toString();
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void warningsOfTwoKindsAreGroupedByDateAndOpenTheirDetail() throws Exception {
        loginWithCar("3001");
        MessageRoutes.addWarning("3001", "car-3001", "IMEI-3001", "10", "2024-05-02 08:30:00", "东门");
        MessageRoutes.addWarning("3001", "car-3001", "IMEI-3001", "2", "2024-05-01 09:15:00", "西门");
        // Warning type 10 on 05-02 and type 2 on 05-01 go to the warning list, newest date first.
        // The fence on 05-03 appears only in the fence list.
        MessageRoutes.addFence("3001", "car-3001", "IMEI-3001", 1, "2024-05-03 11:00:00", "南门");
        Activity centre = messageCentre();
        assertTrue(visible(centre, R.id.vWarnPoint));

        Activity warn = open(centre, R.id.rlMsgWarn);
        assertTrue(warn instanceof MsgWarnActivity);
        // Each date header is followed by the car label, the time, the kind and the place. The
        // check uses endsWith because the screen's title comes first.
        assertTrue(shown(warn), shown(warn).endsWith("[安全提醒, 2024年05月02日 星期四, 雅迪·DE3·, 08:30, 震动预警, 东门, "
                + "2024年05月01日 星期三, 雅迪·DE3·, 09:15, 断电预警, 西门]"));
        // Row 0 of the outer list is the newest date group, and row 0 of its inner list is that
        // day's warning.
        Activity detail = tap(row(row(warn.findViewById(R.id.rv), 0).findViewById(R.id.rv), 0));
        assertTrue(detail instanceof MsgSafeRemindDetailActivity);
        JSONObject json = new JSONObject(detail.getIntent().getStringExtra("json"));
        // The detail receives the type as index, plus the date in 年月日 form, the time and the
        // address.
        assertEquals("10|2024年05月02日 星期四|08:30|东门", json.get("index") + "|" + json.get("date") + "|" + json.get("time") + "|" + json.get("address"));
        Activity fence = open(centre, R.id.rlMsgFence);
        assertTrue(shown(fence), shown(fence).endsWith("[围栏预警, 2024年05月03日 星期五, 雅迪·DE3·, 11:00, 围栏预警, 南门]"));
        json = new JSONObject(tap(row(row(fence.findViewById(R.id.rv), 0).findViewById(R.id.rv), 0)).getIntent().getStringExtra("json"));
        // A fence warning's detail carries index 99.
        assertEquals(99, json.getInt("index"));

        // The newest warning has been listed: the centre's point goes out.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(centre);
        StartApp.follow(centre);
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.vWarnPoint).getVisibility());
    }

    @Test
    public void warningTabsListEachKindOfTheCurrentCar() throws Exception {
        loginWithCar("3002");
        // A fence of type 0 and a type-10 warning, both on the current car's device.
        MessageRoutes.addFence("3002", "car-3002", "IMEI-3002", 0, "2024-05-03 11:00:00", "南门");
        MessageRoutes.addWarning("3002", "car-3002", "IMEI-3002", "10", "2024-05-02 08:30:00", "东门");
        MainActivity main = (MainActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.id_tab_tab2).performClick();
        StartApp.follow(main);
        currentCar("3002");
        // mIsFirstLoad is static, so it holds whatever an earlier test left. Setting it true gives
        // this screen a known start.
        WarmMsgFragment.mIsFirstLoad = true;
        Activity home = open(main, R.id.rlMsgWarm);
        assertTrue(home instanceof MsgWarmHomeActivity);
        // The tab titles come in order, then the first page, 围栏, shows the fence row with its raw
        // date string.
        assertTrue(shown(home), shown(home).contains("围栏, 震动, 断电, 非法移动, 非法点火, 低电压, 超速, 围栏预警, 2024-05-03 11:00:00, 南门"));

        home.findViewById(R.id.rl_more_menu).performClick();
        StartApp.follow(home);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the menu picks the second tab, 震动, and the popup must close.
        row(menu.getContentView().findViewById(R.id.rlv_my_menu), 1).findViewById(R.id.rl_item).performClick();
        StartApp.follow(home);
        assertTrue(!menu.isShowing());
        assertTrue(shown(home), shown(home).contains("震动预警, 2024-05-02 08:30:00, 东门"));
        JSONObject json = new JSONObject(tap(row(page(home, "震动").findViewById(R.id.rlv_content), 0)).getIntent().getStringExtra("json"));
        // Here the date is yyyy-MM-dd plus the weekday, not the 年月日 form of the centre's lists.
        assertEquals("10|2024-05-02 星期四|08:30", json.get("index") + "|" + json.get("date") + "|" + json.get("time"));
        XTabLayout tabs = home.findViewById(R.id.xtl_title);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        StartApp.follow(home);
        assertEquals(View.VISIBLE, page(home, "断电").findViewById(R.id.ll_no_data).getVisibility());
    }

    /**
     * Finds the WarmMsgFragment whose mTitle matches, so the kind is looked up by title rather
     * than position.
     */
    private static View page(Activity home, String title) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof WarmMsgFragment && title.equals(((WarmMsgFragment) f).mTitle)) return f.getView();
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void openingTheDeviceAndServiceListsMarksThemRead() throws Exception {
        AppHost.login("3101", "1383101");
        MessageRoutes.addDeviceMessage("3101", 901, 1, "2024-05-02 10:00:00", "雅迪");
        // Code 901 with result 1 reads as a control success, and 905 with result 0 as a
        // sensitivity failure. Both are unread, so the device point shows.
        MessageRoutes.addDeviceMessage("3101", 905, 0, "2024-05-01 10:00:00", "雅迪");
        MessageRoutes.addNotification("4", "1383101", "s-3101", "保养提醒", "请按时保养", NOW);
        // Type "4" is a service notice, the one opened from rlMsgService below. Type "2" is a
        // rental notice, which is never opened.
        MessageRoutes.addNotification("2", "1383101", "r-3101", "租期提醒", "租期还剩3天", NOW);
        Activity centre = messageCentre();
        assertTrue(visible(centre, R.id.vDevicePoint) && visible(centre, R.id.vServicePoint) && visible(centre, R.id.vRentalPoint));

        Activity device = open(centre, R.id.rlMsgDevice);
        // The car label is "雅迪·" because this user has no cached model.
        assertTrue(shown(device), shown(device).endsWith("[设备通知, 2024年05月02日 星期四, 雅迪·, 10:00, 控车通知, 车辆设防成功, "
                + "2024年05月01日 星期三, 雅迪·, 10:00, 震动调节通知, 设备灵敏度设置失败，请重新操作]"));
        Activity service = open(centre, R.id.rlMsgService);
        Activity text = tap(row(service.findViewById(R.id.rv), 0));
        assertTrue(text instanceof TextActivity);
        assertTrue(shown(text), shown(text).endsWith("[消息详情, 保养提醒, " + NOW.replace("T", " ") + ", 请按时保养]"));

        // Pulling the service list posts RefreshMsgUnreadEvent: the centre reads its points again.
        ((SmartRefreshLayout) service.findViewById(R.id.srl)).autoRefresh();
        StartApp.follow(service);
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.vDevicePoint).getVisibility());
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.vServicePoint).getVisibility());
        // The rental list was never opened, so its point stays.
        assertTrue(visible(centre, R.id.vRentalPoint));
    }

    @Test
    public void tappingAPushOpensTheMessageItNames() throws Exception {
        AppHost.login("3201", "1383201");
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), "p-3201", "保养提醒", "请到店保养",
                new JSONObject().put("extras_index", "zcs_4s_service_noti"));
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), "p-3202", "设备", "设防成功",
                new JSONObject().put("extras_index", "device_sensor"));
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), "p-3203", "震动预警", "东门", new JSONObject()
                .put("extras_index", "zcs_safe_noti").put("zcs_safe_noti", "{\"index\":10,\"address\":\"东门\"}"));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<String> opened = new ArrayList<>();
        for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
            // Sending each notification's PendingIntent starts an activity, which launch then
            // creates. A TextActivity also records its texts.
            n.contentIntent.send();
            Activity a = StartApp.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            opened.add(a.getClass().getSimpleName() + (a instanceof TextActivity ? shown(a) : ""));
        }
        // contains is used because the order of the notifications is not checked.
        assertTrue(opened.toString(), opened.contains("TextActivity[消息详情, 保养提醒, 请到店保养]"));
        assertTrue(opened.toString(), opened.contains(MsgDeviceActivity.class.getSimpleName()));
        assertTrue(opened.toString(), opened.contains(MsgSafeRemindDetailActivity.class.getSimpleName()));
    }

    @Test
    public void emptyMalformedAndFailedListsShowTheEmptyState() throws Exception {
        AppHost.login("3301", "1383301");
        CarRoutes.seed("3301", "cu-3301", "car-3301", "DE3", null);
        // createdAt is just "2024". The seeded car has no device, so the warning added next is not
        // listed.
        MessageRoutes.addDeviceMessage("3301", 901, 1, "2024", "雅迪");
        MessageRoutes.addWarning("3301", "car-3301", "IMEI-3301", "10", "2024-05-02 08:30:00", "东门");
        Activity centre = messageCentre();
        // A createdAt too short to date drops the page; a warning of a car without a device is not shown.
        Activity device = open(centre, R.id.rlMsgDevice);
        assertTrue(visible(device, R.id.llEmpty));
        assertTrue(visible(open(centre, R.id.rlMsgWarn), R.id.llEmpty));
        // No rental notice was added, so that list is empty too.
        assertTrue(visible(open(centre, R.id.rlMsgRental), R.id.llEmpty));
        // MessageRoutes answers with this error while it is set. finally clears it so later tests
        // get normal answers.
        MessageRoutes.failWith = "服务繁忙";
        try {
            Activity service = open(centre, R.id.rlMsgService);
            assertTrue(visible(service, R.id.llEmpty));
            assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        } finally {
            MessageRoutes.failWith = null;
        }
    }
}
