/*
 * Exercises the rental flow under Robolectric: choosing a store from a delivered location, picking
 * monthly cars and dates, confirming a lease with services and installments, refusals at booking,
 * and the real-name check with its ID photos. rentalHome seeds the login, optional real-name data
 * and two bound stores; monthlyCars then switches to the other store and sets the lease dates, and
 * most tests start from that screen. The helpers click rows, date cells and popup entries in lists
 * that are measured and laid out by hand to a tall size, so that rows far down are bound. Results
 * are checked on screen and in the RentalRoutes records the app writes, found by customer id.
 */
package com.solnenix.twowheeler.rental;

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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.gamerole.orcameralib.CameraActivity;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.RentalMainActivity;
import com.solnenix.twowheeler.activity.RentalNormalQusActivity;
import com.solnenix.twowheeler.activity.RentalOrderConfirmActivity;
import com.solnenix.twowheeler.activity.RentalPersonCenterActivity;
import com.solnenix.twowheeler.activity.RentalRealNameEditActivity;
import com.solnenix.twowheeler.activity.RentalRealNameResultActivity;
import com.solnenix.twowheeler.activity.RentalResultActivity;
import com.solnenix.twowheeler.activity.leaseorder.PhasedPlanActivity;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.widget.NumberEditText;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.CarRoutes;
import server.RentalRoutes;
import server.Routes;

@RunWith(RobolectricTestRunner.class)
public class RentalTest {
    /** The 2nd of next month, and two months on: a lease of exactly 2 months. */
    static final LocalDate START = LocalDate.now().withDayOfMonth(2).plusMonths(1), END = START.plusMonths(2);

    @Before
    public void setUp() {
        // The position is static, and realNameCheck changes it, so it is set again before every
        // test.
        AppHost.start();
        Constant.lat = 30.3200;
        Constant.lng = 120.1500;
    }

    /** Logs in (real-name checked or not), bound to both rental stores; opens the rental home from the home tab. */
    static Activity rentalHome(String user, boolean verified) throws Exception {
        AppHost.login(user, "13800001111");
        // The "C-" customer id is what orderOf later looks up in the stored orders.
        SharePreferenceUtils.setString(app(), "zcpCustId", "C-" + user);
        SharePreferenceUtils.setBoolean(app(), "isAuthenticate", verified);
        if (verified) {
            RentalRoutes.realNames.put(user, new JSONObject().put("RealName", "张三").put("IDNumber", "330102199001011234")
                    .put("LinkmanTel", "13800001111").put("Address", "杭州市上城区").put("Front", "f.jpeg").put("Back", "b.jpeg"));
        }
        // Each store is copied through toString, so marking R001 as the default does not change
        // the shared store record.
        Routes.boundStores.put(user, new JSONArray().put(new JSONObject(RentalRoutes.stores.get("R001").toString()).put("isDefaultStore", true))
                .put(new JSONObject(RentalRoutes.stores.get("R002").toString())));
        Activity main = StartApp.launch(new Intent(app(), MainActivity.class));
        main.findViewById(R.id.llRental).performClick();
        Activity rental = StartApp.follow(main);
        assertTrue(rental instanceof RentalMainActivity);
        return rental;
    }

    /** Monthly cars of the first store (the nearest is the second, with none), from 1st of next month for 2 months. */
    static Activity monthlyCars(Activity rental) throws Exception {
        // The screen opens on the default store, which shows no cars yet.
        assertEquals("城北租车门店", text(rental, R.id.tv_store));
        assertEquals(View.VISIBLE, rental.findViewById(R.id.v_no_data).getVisibility());
        // Location permissions are granted before the store picker opens, so the picker can ask
        // for the position delivered next.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        rental.findViewById(R.id.ll_store).performClick();
        Activity picker = StartApp.follow(rental);
        BDLocation here = new BDLocation();
        here.setLatitude(30.2800);
        here.setLongitude(120.2100);
        // Hands the picker this position; its first row is expected to offer leases, and clicking
        // it switches the rental screen to that store.
        LocationClient.deliver(here);
        StartApp.follow(picker);
        assertEquals("提供租赁服务", ((TextView) row(picker, R.id.rlv, 0).findViewById(R.id.tvStatus)).getText().toString());
        row(picker, R.id.rlv, 0).performClick();
        StartApp.follow(rental);
        assertEquals("城南租车门店", text(rental, R.id.tv_store));
        ((ViewGroup) rental.findViewById(R.id.check_type)).getChildAt(1).performClick();
        // The click above picks the second rental type, monthly, before the dates are set.
        StartApp.follow(rental);
        pickDates(rental, START, END);
        // Day count example: for the 61-day case in START's example, the screen shows 61 followed
        // by the day unit.
        assertEquals(END.toEpochDay() - START.toEpochDay() + "天", text(rental, R.id.tv_day_count));
        return rental;
    }

    @Test
    public void rentACar() throws Exception {
        Activity rental = monthlyCars(rentalHome("rental-rent", true));
        rental.findViewById(R.id.tv_title_right).performClick();
        Activity faq = StartApp.follow(rental);
        assertTrue(faq instanceof RentalNormalQusActivity);
        faq.finish();
        assertEquals("绿源电动车 月租", ((TextView) row(rental, R.id.rv, 0).findViewById(R.id.tv_goods_name)).getText().toString());
        row(rental, R.id.rv, 0).performClick();
        Activity confirm = StartApp.follow(rental);
        // 300.00 per month for a 2-month lease gives the 600.00 base cost.
        assertEquals("300.00元/月  X  2个月", text(confirm, R.id.tv_base_fee_hint));
        assertEquals("¥ 600.00", text(confirm, R.id.tv_base_cost));
        // Ticks the first service row before the first installment scheme, whose repayment day is
        // the 10th, is chosen.
        row(confirm, R.id.rlv_service, 0).findViewById(R.id.cb_cost).performClick();
        installment(confirm, 1);
        assertEquals("还款日：每月10号", text(confirm, R.id.tv_repayment_date));
        assertEquals("1145.00", text(confirm, R.id.tv_total_price));

        confirm.findViewById(R.id.tv_confirm).performClick();
        Activity result = StartApp.follow(confirm);
        assertTrue(result instanceof RentalResultActivity);
        // The order is found by customer id; its leaseMoney has to equal the total shown on
        // screen, 1145.00.
        JSONObject order = orderOf("C-rental-rent");
        assertEquals(1145.0, order.getDouble("leaseMoney"), 0);
        assertEquals("P001", order.getString("providerId"));
        assertEquals(START + "T00:00:00", order.getString("planLeaseBeginAt"));
        JSONArray items = order.getJSONObject("order").getJSONArray("skuListForInit");
        assertEquals("600.00", items.getJSONObject(0).getString("effectPrice"));
        assertEquals("PH-10", items.getJSONObject(0).getJSONArray("skuServiceList").getJSONObject(1).getString("skuId"));
        // The first item carries the 600.00 base, its second service is PH-10, and three items are
        // sent in all.
        assertEquals(3, items.length());

        result.finish();
        rental.findViewById(R.id.iv_head).performClick();
        Activity centre = StartApp.follow(rental);
        assertTrue(centre instanceof RentalPersonCenterActivity);
        assertEquals("1", text(centre, R.id.tv_un_confirm));
        // The pick-up count is INVISIBLE rather than GONE while nothing is awaiting pick-up.
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.tv_un_get).getVisibility());
    }

    /** The repayment day and the plan detail follow the scheme: its day, else the day before the lease's end. */
    @Test
    public void installmentPlan() throws Exception {
        Activity rental = monthlyCars(rentalHome("rental-plan", true));
        row(rental, R.id.rv, 1).performClick();
        Activity confirm = StartApp.follow(rental);
        // Choosing scheme 1 and then scheme 2 shows that switching takes effect: scheme 2 repays
        // on the 1st in 2 installments.
        installment(confirm, 1);
        installment(confirm, 2);
        assertEquals("还款日：每月1号", text(confirm, R.id.tv_repayment_date));
        assertEquals("分期期数：2", text(confirm, R.id.tv_Number_of_installments));
        // Back on scheme 1, the plan shows 930.0 in 2 installments, the first being 450.0 due on
        // the 10th of START's month.
        installment(confirm, 1);
        confirm.findViewById(R.id.tv_view_installment_details).performClick();
        Activity plan = StartApp.follow(confirm);
        assertTrue(plan instanceof PhasedPlanActivity);
        assertEquals("930.0", text(plan, R.id.tv_amount_of_money));
        assertEquals("2", text(plan, R.id.tv_number_of_installments));
        View first = row(plan, R.id.rv_phased_plan, 0);
        assertEquals("第1/2期", ((TextView) first.findViewById(R.id.tv_number_of_stages)).getText().toString());
        assertEquals("¥450.0", ((TextView) first.findViewById(R.id.tv_amount_of_money)).getText().toString());
        assertEquals(String.format("还款日: %d年%02d月10日", START.getYear(), START.getMonthValue()),
                ((TextView) first.findViewById(R.id.tv_repayment_date)).getText().toString());

        // A lease ending on the 1st repays on the last day of the month before (one of another length).
        LocalDate end = END.withDayOfMonth(1);
        while (end.lengthOfMonth() == end.minusMonths(1).lengthOfMonth()) end = end.plusMonths(1);
        // The loop moves the end on a month while its month and the one before have equal length,
        // for example two 31-day months in a row; it stops once they differ, and the expected day
        // is then the last day of the month before, such as 30 after a 30-day month.
        pickDates(rental, START, end);
        // After new dates are picked, the car is opened again so the confirm screen uses the new
        // end.
        row(rental, R.id.rv, 1).performClick();
        confirm = StartApp.follow(rental);
        installment(confirm, 2);
        assertEquals("还款日：每月" + end.minusDays(1).getDayOfMonth() + "号", text(confirm, R.id.tv_repayment_date));
    }

    @Test
    public void rentRefusals() throws Exception {
        Activity rental = monthlyCars(rentalHome("rental-refused", true));
        // An end picked before the start begins a new range: the picker keeps no end and refuses to close.
        rental.findViewById(R.id.rl_date).performClick();
        Activity dates = StartApp.follow(rental);
        pickDay(dates, START.plusDays(5));
        // The second tap falls before the first one, so the picker starts a new range instead of
        // setting an end.
        pickDay(dates, START.plusDays(2));
        assertEquals("请选择", text(dates, R.id.tv_end_time));
        assertFalse(dates.findViewById(R.id.tv_btn).isEnabled());
        // performClick runs the listener even on a disabled view, so the refusal toast can still
        // be checked.
        dates.findViewById(R.id.tv_btn).performClick();
        assertEquals("请重新选择时间", ShadowToast.getTextOfLatestToast());
        assertFalse(dates.isFinishing());
        dates.finish();

        // Booked by someone else: no order.
        RentalRoutes.locked.add("RSKU-M2");
        row(rental, R.id.rv, 1).performClick();
        Activity confirm = StartApp.follow(rental);
        confirm.findViewById(R.id.tv_confirm).performClick();
        StartApp.follow(confirm);
        assertEquals("您选择的时间段已被他人预约，无法租赁", ShadowToast.getTextOfLatestToast());
        // Withdrawn while being confirmed: the server's message is told as the code words it.
        RentalRoutes.locked.remove("RSKU-M2");
        // The SKU is put back in finally, so the shared SKU table is restored even when the
        // assertion fails.
        JSONObject withdrawn = RentalRoutes.skus.remove("SKU-M2");
        try {
            confirm.findViewById(R.id.tv_confirm).performClick();
            StartApp.follow(confirm);
            assertEquals("该车辆暂不支持租赁，请选择其他车辆", ShadowToast.getTextOfLatestToast());
        } finally {
            RentalRoutes.skus.put("SKU-M2", withdrawn);
        }
        assertTrue(confirm instanceof RentalOrderConfirmActivity);
        assertFalse(confirm.isFinishing());
        // The confirm screen stays open and no order was stored for this customer.
        assertEquals(null, orderOf("C-rental-refused"));
    }

    @Test
    public void realNameCheck() throws Exception {
        // This test runs from a position of its own; setUp restores the usual one for the next
        // test.
        Constant.lat = 30.2700;
        Constant.lng = 120.2000;
        Activity rental = rentalHome("rental-realname", false);
        // Not checked: a car asks for the check first.
        row(rental, R.id.rv, 0).performClick();
        // An unchecked user gets a prompt instead of the confirm screen; its confirm button opens
        // the edit screen.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_confirm).performClick();
        Activity edit = StartApp.follow(rental);
        assertTrue(edit instanceof RentalRealNameEditActivity);

        // Camera and storage permissions are granted first, so tapping a photo box starts the
        // camera.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        photo(edit, R.id.iv_upload_idcard_positive);
        photo(edit, R.id.iv_upload_idcard_reverse);
        ((TextView) edit.findViewById(R.id.et_name)).setText("李四");
        ((TextView) edit.findViewById(R.id.et_idcard)).setText("11010119900307451X");
        ((TextView) edit.findViewById(R.id.et_phone)).setText("13912345678");
        ((NumberEditText) edit.findViewById(R.id.netTxt)).setText("杭州市西湖区文三路1号");
        // The phone field shows the digits grouped 3-4-4, yet the stored LinkmanTel below has no
        // spaces.
        assertEquals("139 1234 5678", text(edit, R.id.et_phone));
        assertTrue(edit.findViewById(R.id.tv_confirm).isEnabled());
        edit.findViewById(R.id.tv_confirm).performClick();
        Activity done = StartApp.follow(edit);
        assertTrue(done instanceof RentalRealNameResultActivity);
        JSONObject real = RentalRoutes.realNames.get("rental-realname");
        assertEquals("13912345678", real.getString("LinkmanTel"));
        assertTrue(real.getString("Front").startsWith("http://oss-api.example:8081/car-images/"));
        // The Back value's file name after the last slash has to be a key in CarRoutes.images,
        // which shows that the photo went through the image upload.
        assertTrue(CarRoutes.images.containsKey(real.getString("Back").substring(real.getString("Back").lastIndexOf('/') + 1)));

        // Completing closes the edit screen, and the car then leads straight to the confirm
        // screen.
        done.findViewById(R.id.tvComplete).performClick();
        assertTrue(edit.isFinishing());
        row(rental, R.id.rv, 0).performClick();
        assertTrue(StartApp.follow(rental) instanceof RentalOrderConfirmActivity);
    }

    @Test
    public void realNameRefusals() throws Exception {
        Activity rental = rentalHome("rental-realname-bad", false);
        rental.findViewById(R.id.iv_head).performClick();
        Activity edit = StartApp.follow(rental);
        assertTrue(edit instanceof RentalRealNameEditActivity);
        // Each case holds the name, the ID number, the phone and the toast it expects.
        String[][] cases = {{"", "", "", "姓名不能为空"}, {"王五", "1234", "", "请输入正确的身份证号"},
                {"王五", "330102199001011234", "1391234", "请输入正确的手机号"}, {"王五", "330102199001011234", "13912345678", "家庭住址不能为空"}};
        // Each case fills one more field correctly, so the next rule in turn is the one that
        // fails; the address stays empty through all four cases, and the last case hits it.
        for (String[] c : cases) {
            ((TextView) edit.findViewById(R.id.et_name)).setText(c[0]);
            ((TextView) edit.findViewById(R.id.et_idcard)).setText(c[1]);
            ((TextView) edit.findViewById(R.id.et_phone)).setText(c[2]);
            edit.findViewById(R.id.tv_confirm).performClick();
            // The main looper is idled so that the toast is posted before it is read.
            ShadowLooper.idleMainLooper();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ((NumberEditText) edit.findViewById(R.id.netTxt)).setText("杭州");
        edit.findViewById(R.id.tv_confirm).performClick();
        // With every field filled but no photos, the front photo is what is refused, and the
        // confirm button stays disabled.
        assertEquals("身份证正面不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.findViewById(R.id.tv_confirm).isEnabled());

        // Someone else's ID number: the server's refusal is shown and nothing is stored.
        RentalRoutes.realNames.put("someone-else", new JSONObject().put("IDNumber", "330102199001011234"));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        photo(edit, R.id.iv_upload_idcard_positive);
        photo(edit, R.id.iv_upload_idcard_reverse);
        edit.findViewById(R.id.tv_confirm).performClick();
        StartApp.follow(edit);
        assertEquals("该身份证已被其他账号认证", ShadowToast.getTextOfLatestToast());
        assertFalse(RentalRoutes.realNames.containsKey("rental-realname-bad"));
        // The local real-name flag also stays false.
        assertFalse(SharePreferenceUtils.getBoolean(app(), "isAuthenticate"));
    }

    /** Takes an ID photo: the camera stand-in writes it, its result comes back, the upload follows. */
    static void photo(Activity edit, int id) throws Exception {
        edit.findViewById(id).performClick();
        // The camera intent is taken from the activities started for a result; CameraActivity is
        // built with it, and its result code and data are delivered back before follow runs the
        // upload.
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity shot = Robolectric.buildActivity(CameraActivity.class, camera).create().get();
        shadowOf(edit).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        StartApp.follow(edit);
    }

    /** Picks the installment scheme at the position in the popup the installment row opens. */
    static void installment(Activity confirm, int position) throws Exception {
        confirm.findViewById(R.id.rl_Installment).performClick();
        StartApp.follow(confirm);
        // The installment row opens a popup, and the scheme row at the given position is clicked
        // inside it.
        layout((RecyclerView) find(popup(), R.id.rv_installment)).findViewHolderForAdapterPosition(position).itemView.performClick();
        StartApp.follow(confirm);
    }

    /** The window shown last (a popup's). */
    @SuppressWarnings("unchecked")
    static View popup() throws Exception {
        // Reads the hidden mViews list of WindowManagerGlobal, which holds the window roots in the
        // order they were added, so the last entry is the newest window; the field has to exist
        // under this name on the platform Robolectric emulates.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        return roots.get(roots.size() - 1);
    }

    /** Picks the lease's first and last day on the date screen and comes back. */
    static void pickDates(Activity rental, LocalDate from, LocalDate to) throws Exception {
        rental.findViewById(R.id.rl_date).performClick();
        Activity dates = StartApp.follow(rental);
        // The start is picked before the end, the order that rentRefusals shows the picker needs.
        pickDay(dates, from);
        pickDay(dates, to);
        dates.findViewById(R.id.tv_btn).performClick();
        StartApp.follow(dates);
    }

    static void pickDay(Activity dates, LocalDate day) {
        RecyclerView rv = layout(dates.findViewById(R.id.recyclerView));
        // month starts empty so day cells before the first month header can never match; want has
        // the same year and two-digit month form as the headers.
        String month = "", want = String.format("%d年%02d月", day.getYear(), day.getMonthValue());
        // Only attached children are scanned, so the day has to fall within the rows bound by
        // layout.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i);
            TextView head = cell.findViewById(R.id.tv_month);
            if (head != null) {
                month = head.getText().toString();
            } else if (month.equals(want) && ((TextView) cell.findViewById(R.id.tv_day)).getText().toString().equals("" + day.getDayOfMonth())) {
                cell.performClick();
                return;
            }
        }
        // Reached when no bound cell under the wanted month shows that day number.
        throw new AssertionError("no day " + day);
    }

    static JSONObject orderOf(String custId) {
        // Returns the first stored order with this customer id, or null when there is none, which
        // rentRefusals relies on.
        for (JSONObject order : RentalRoutes.orders.values()) {
            if (order.optString("custId").equals(custId)) return order;
        }
        return null;
    }

    static View find(View view, int id) {
        // Searches depth-first, checking the view itself before its children, and returns null
        // when nothing matches.
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    static RecyclerView layout(RecyclerView rv) {
        // measure(0, 0) passes unspecified specs; the layout then gives 1080 by 100000 pixels so
        // that the adapter binds rows far down the list.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 100000);
        return rv;
    }

    static View row(Activity a, int listId, int position) {
        // Gives a NullPointerException when the position is not bound after layout.
        return layout(a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
