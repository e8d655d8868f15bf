/*
 * Walks the service tab's outlet, booking and appointment flows against the gateway's
 * ServiceRoutes, CarRoutes and Routes data. Tests seed server state directly through bind, booking
 * and CarRoutes.seed, then open screens from serviceTab or launch and move between activities with
 * follow. Scan results, new intents and activity results are delivered by hand. setUp fixes the
 * device position in Constant and clears AppContext.curCarInfo, and tearDown drains the main
 * looper. row and openDetail lay lists out before asking for view holders, which exist only for
 * laid-out positions.
 */
package com.solnenix.twowheeler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;


import com.huawei.hms.ml.scan.HmsScan;
import com.necer.calendar.Miui9Calendar;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.AppointmentActivity;
import com.solnenix.twowheeler.activity.CarRepairActivity;
import com.solnenix.twowheeler.activity.CarRepairResultActivity;
import com.solnenix.twowheeler.activity.HomeServiceInfoActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.RepairOrderDetailActivity;
import com.solnenix.twowheeler.activity.ServiceNetPointActivity;
import com.solnenix.twowheeler.activity.ServiceNetPointDetailActivity;
import com.solnenix.twowheeler.activity.ServicePersonActivity;
import com.solnenix.twowheeler.activity.ServiceTimeActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.fragment.AppointmentFragment;
import com.solnenix.twowheeler.fragment.ServiceFragment;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.bean.ServicePersonBean;
import com.solnenix.twowheeler.widget.NumberEditText;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;


import org.json.JSONArray;
import org.json.JSONObject;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.CarRoutes;
import server.GatewayServer;
import server.Routes;
import server.ServiceRoutes;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Fixed device coordinates, so any order by distance is the same on every run.
        Constant.lat = 30.2745;
        Constant.lng = 120.2050;
        // The current car is static state, and clearing it keeps one test's car out of the next.
        AppContext.curCarInfo = null;
    }

    @After
    public void tearDown() {
        // Runs anything still posted to the main looper before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    static Activity launch(Intent intent) throws Exception {
        return StartApp.launch(intent);
    }

    static Activity follow(Activity activity) throws Exception {
        return StartApp.follow(activity);
    }

    /** Logs in, opens the app and its service tab. */
    private MainActivity serviceTab(String user) throws Exception {
        AppHost.login(user, "13800001234");
        MainActivity main = (MainActivity) launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.id_tab_tab3).performClick();
        follow(main);
        return main;
    }

    private static View serviceView(FragmentActivity main) {
        // Returns the view of the first attached ServiceFragment, and fails the test if the tab
        // never attached one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) return f.getView();
        }
        throw new AssertionError("no service tab");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int listId, int position) {
        // A 5000 px height gives the rows room to be bound. The height check fails if the first
        // row fills the whole list, which would leave later rows unbound.
        // findViewHolderForAdapterPosition returns null for positions that were not laid out.
        RecyclerView rv = StartApp.layOut(a.findViewById(listId), 1080, 5000);
        assertTrue(rv.getChildAt(0).getHeight() < 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private Activity scan(Activity list, String code) throws Exception {
        list.findViewById(R.id.llscan).performClick();
        ShadowLooper.idleMainLooper();
        // The scan screen was started for a result, and the test answers as if the camera had read
        // code, under the scanResult extra.
        Intent scan = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanResult", new HmsScan(code)));
        return follow(list);
    }

    private static void bind(String user, String storeId) throws Exception {
        // The store JSON is copied through toString, so adding isDefaultStore leaves the shared
        // store record unchanged. The user then has exactly this one store bound, as default.
        Routes.boundStores.put(user, new JSONArray().put(new JSONObject(ServiceRoutes.stores.get(storeId).toString()).put("isDefaultStore", true)));
    }

    @Test
    public void outletsScanBindListAndDetail() throws Exception {
        MainActivity main = serviceTab("svc-outlets");
        // Before binding, the tab shows its empty view and the outlet list shows its no-data view.
        assertEquals(View.VISIBLE, serviceView(main).findViewById(R.id.ll_empty).getVisibility());
        main.findViewById(R.id.ll_my_net_dot).performClick();
        Activity list = follow(main);
        assertTrue(list instanceof ServiceNetPointActivity);
        assertEquals(View.VISIBLE, list.findViewById(R.id.llNoData).getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Scanning S001 asks to confirm the bind by store name; OK binds the store, and the list
        // reloads with one outlet.
        scan(list, "S001");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您即将绑定城东服务站", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        confirm.findViewById(R.id.tvOk).performClick();
        follow(list);
        assertEquals("您已成功绑定门店", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());

        // The tab lists the bound merchant's outlets, nearest first.
        RecyclerView stores = serviceView(main).findViewById(R.id.rv);
        assertEquals(2, stores.getAdapter().getItemCount());

        // Row 0 opens the outlet detail, with its name, hours, pictures and phone.
        row(list, R.id.rv, 0).performClick();
        Activity detail = follow(list);
        assertTrue(detail instanceof ServiceNetPointDetailActivity);
        assertEquals("城东服务站", text(detail, R.id.tvName));
        assertEquals("每天08:30至18:00", text(detail, R.id.tvTime));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.picturePager).getVisibility());
        assertEquals("0571-88880001", text(detail, R.id.tvTel));

        // The Mine tab's more link opens the home service info screen, and its back button
        // finishes that screen.
        main.findViewById(R.id.id_tab_tab4).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_more).performClick();
        Activity info = follow(main);
        assertTrue(info instanceof HomeServiceInfoActivity);
        info.findViewById(R.id.iv_back).performClick();
        assertTrue(info.isFinishing());
    }
    private static CarInfo car() {
        CarInfo car = new CarInfo();
        // The id car-1 matches the car seeded in CarRoutes for the booking test.
        car.setId("car-1");
        car.setPlateNumber("浙A12345");
        car.setVinNumber("LSVNV2182E2100001");
        car.setCarModelName("T5");
        return car;
    }

    @Test
    public void bookRepairWithDateTimeAndPerson() throws Exception {
        bind("svc-booking", "S002");
        CarRoutes.seed("svc-booking", "car-1", "C-car-1", "T5", null);
        String day = new LocalDate().plusDays(1).toString();
        // Another user's booking at 10:00 tomorrow at S002 fills that slot, so the second morning
        // slot answers with the slot-full toast.
        booking("AP-booking", "svc-other", "S002", day + "T10:00:00");
        MainActivity main = serviceTab("svc-booking");
        // The car is set only after the tab opens, because setUp cleared it; confirm stays
        // disabled until store, time and text are filled in.
        AppContext.curCarInfo = car();
        main.findViewById(R.id.ll_car_repair).performClick();
        CarRepairActivity repair = (CarRepairActivity) follow(main);
        assertFalse(repair.findViewById(R.id.tv_confirm).isEnabled());
        repair.findViewById(R.id.ll_service_net).performClick();
        Activity choice = follow(repair);
        row(choice, R.id.rv, 0).performClick();
        ServiceTimeActivity time = (ServiceTimeActivity) follow(choice);
        ((Miui9Calendar) time.findViewById(R.id.miui9Calendar)).jumpDate(day);
        // Jumping the calendar to the booking day reloads the slots, and follow lets the screen
        // settle before the rows are read.
        follow(time);
        RecyclerView morning = row(time, R.id.recyclerView, 0).findViewById(R.id.rlv);
        morning.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("预约时间已满", ShadowToast.getTextOfLatestToast());
        // Slot 0 (09:00) is free, so picking it moves on to choosing a person.
        morning.findViewHolderForAdapterPosition(0).itemView.performClick();
        ServicePersonActivity person = (ServicePersonActivity) follow(time);
        // Row 1 of the person list is the technician named in the final time text.
        row(person, R.id.recyclerView, 1).performClick();
        person.findViewById(R.id.tv_next).performClick();
        ShadowLooper.idleMainLooper();
        // tv_next starts CarRepairActivity again. The test hands that intent to the existing
        // repair screen as a new intent, which is how the store, time and person reach it.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(CarRepairActivity.class.getName(), back.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(repair, back);
        // The text is the date and time, two spaces, then the person's name.
        assertEquals(day + " 09:00:00  周师傅", text(repair, R.id.tv_time_and_name));
        ((TextView) repair.findViewById(R.id.et_name)).setText("张三");
        ((NumberEditText) repair.findViewById(R.id.netTxt)).setText("刹车异响");
        assertTrue(repair.findViewById(R.id.tv_confirm).isEnabled());
        repair.findViewById(R.id.tv_confirm).performClick();
        Activity result = follow(repair);
        assertTrue(result instanceof CarRepairResultActivity);
        result.findViewById(R.id.tv_lookDetail).performClick();
        Activity detail = follow(result);
        assertTrue(detail instanceof RepairOrderDetailActivity);
        assertEquals(day + " 09:00:00", text(detail, R.id.tv_oder_time));
        assertEquals("周师傅", text(detail, R.id.tv_service_person));
        assertEquals("浙A12345", text(detail, R.id.tv_car_plateNumber));
        // The detail shows a brand before the seeded model name T5, and the contact phone is the
        // one used at login.
        assertEquals("雅迪T5", text(detail, R.id.tv_car_model));
        assertEquals("13800001234", text(detail, R.id.tv_conn_phone));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_cancel).getVisibility());
    }
    private static View page(FragmentActivity list, int index) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // index-- == 0 counts down over AppointmentFragments only, so index 1 gives the second
            // page's fragment.
            if (f instanceof AppointmentFragment && index-- == 0) return f.getView();
        }
        throw new AssertionError("no page");
    }

    private static String booking(String id, String user, String storeId, String at) throws Exception {
        // Writes the appointment straight into ServiceRoutes and returns its id; appointmentAt
        // uses a T between date and time.
        return ServiceRoutes.save(new JSONObject().put("id", id).put("storeId", storeId).put("userId", user)
                .put("appointmentAt", at).put("appointmentName", "李四").put("appointmentTel", "13900001111"));
    }

    private Activity openDetail(AppointmentActivity list) throws Exception {
        RecyclerView rv = page(list, 0).findViewById(R.id.rv);
        // Measuring and laying out make row 0 exist, because the RecyclerView creates view holders
        // only during layout.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return follow(list);
    }

    private static void confirmCancel(Activity detail) throws Exception {
        detail.findViewById(R.id.tv_cancel).performClick();
        // Cancel asks for confirmation; OK sends the request, and follow waits for the answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        follow(detail);
    }

    @Test
    public void myAppointmentsCancel() throws Exception {
        // A booking in 2030 stays in the future, so it shows as booked and can still be cancelled.
        booking("AP-appointments", "svc-appointments", "S001", "2030-01-02T15:00:00");
        MainActivity main = serviceTab("svc-appointments");
        main.findViewById(R.id.ll_my_appointment).performClick();
        AppointmentActivity list = (AppointmentActivity) follow(main);
        TextView state = page(list, 0).findViewById(R.id.tvState);
        assertEquals("预约成功", state.getText().toString());
        Activity detail = openDetail(list);
        assertTrue(detail instanceof RepairOrderDetailActivity);
        assertEquals("城东服务站", text(detail, R.id.tvName));
        confirmCancel(detail);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The detail's result is handed back to the list by hand; the list then reloads and shows
        // the cancelled state.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        follow(list);
        assertEquals("已取消", ((TextView) page(list, 0).findViewById(R.id.tvState)).getText().toString());
        // This user's booking does not appear on page 1, so that page shows its empty view.
        list.vp_container.setCurrentItem(1);
        follow(list);
        assertEquals(View.VISIBLE, page(list, 1).findViewById(R.id.llEmpty).getVisibility());

        // Reopening the cancelled booking shows the cancelled message and hides the cancel button.
        Activity again = openDetail(list);
        assertEquals("您的预约已取消", text(again, R.id.tv_fail));
        assertEquals(View.GONE, again.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void cancelRefusedOnceTheAppointmentMovedOn() throws Exception {
        String id = booking("AP-done", "svc-done", "S001", "2030-01-02T15:00:00");
        MainActivity main = serviceTab("svc-done");
        main.findViewById(R.id.ll_my_appointment).performClick();
        Activity detail = openDetail((AppointmentActivity) follow(main));
        // The server state changes after the detail opened, so the screen still offers cancel, but
        // the server refuses it and the detail stays open.
        ServiceRoutes.appointments.get(id).put("appointmentStateForApp", 2);
        confirmCancel(detail);
        assertEquals("该预约不能取消", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void scanRejectsOtherCodesAndStoresBoundBefore() throws Exception {
        bind("svc-scan", "S003");
        MainActivity main = serviceTab("svc-scan");
        main.findViewById(R.id.ll_my_net_dot).performClick();
        Activity list = follow(main);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The gateway's request count before the scan must not grow, because a code that is not a
        // store id is rejected before any request.
        int calls = GatewayServer.received.size();
        scan(list, "https://x.example/?id=1");
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, GatewayServer.received.size());
        // S003 was bound at the start of this test, so confirming it again gives the already-bound
        // toast.
        scan(list, "S003");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        follow(list);
        assertEquals("您已经绑定过该门店", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingNeedsCarAndPhoneAndAFreeTime() throws Exception {
        AppHost.login("svc-err", "13800001234");
        // The repair screen opens with no car; the store, a time two days ahead and an empty
        // person arrive as a new intent.
        CarRepairActivity repair = (CarRepairActivity) launch(new Intent(app, CarRepairActivity.class));
        NetPointBean store = new Gson().fromJson(ServiceRoutes.stores.get("S001").toString(), NetPointBean.class);
        String at = new LocalDate().plusDays(2) + "T15:00:00";
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(repair, new Intent(app, CarRepairActivity.class)
                .putExtra("netPointBean", store).putExtra("time", at).putExtra("person", new ServicePersonBean()));
        ((TextView) repair.findViewById(R.id.et_name)).setText("张三");
        ((NumberEditText) repair.findViewById(R.id.netTxt)).setText("异响");
        // The T becomes a space, and with no person chosen the text ends in the random-assignment
        // label.
        assertEquals(at.replace("T", " ") + "  随机安排", text(repair, R.id.tv_time_and_name));
        assertFalse(repair.findViewById(R.id.tv_confirm).isEnabled());
        // Posting a CarInfo on the EventBus supplies the car, which enables confirm.
        EventBus.getDefault().post(car());
        assertTrue(repair.findViewById(R.id.tv_confirm).isEnabled());

        int calls = GatewayServer.received.size();
        ((TextView) repair.findViewById(R.id.et_phone)).setText("123");
        repair.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, repair.findViewById(R.id.tv_phone_hint).getVisibility());
        assertEquals(calls, GatewayServer.received.size());

        // Another user books the same time after the form was filled, so confirm stays on this
        // screen with the slot-full toast.
        booking("AP-err", "svc-other", "S001", at);
        ((TextView) repair.findViewById(R.id.et_phone)).setText("13800001234");
        // The main looper is idled so the new phone text is handled before the click.
        ShadowLooper.idleMainLooper();
        repair.findViewById(R.id.tv_confirm).performClick();
        assertEquals(repair, follow(repair));
        assertEquals("该时间段已约满，请选择其他时间", ShadowToast.getTextOfLatestToast());
    }
}
