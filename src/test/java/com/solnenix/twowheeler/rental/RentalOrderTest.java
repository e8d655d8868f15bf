/*
 * Drives the lease-order screens end to end under Robolectric: each test seeds leases through
 * RentalRoutes and logs in as a user whose stored customer id is "C-" plus the user name, so those
 * leases appear. It then clicks through the list, detail, cancel, renewal and payment screens. The
 * static helpers chain in that order: orders opens the list, open turns a row into a detail, back
 * finishes a detail and feeds its result to the list so the list reloads, and cancel confirms the
 * cancel dialog. The tests change the seeded lease objects in place and read them back, so they
 * rely on the routes serving those same objects.
 */
package com.solnenix.twowheeler.rental;

import static com.solnenix.twowheeler.rental.RentalTest.app;
import static com.solnenix.twowheeler.rental.RentalTest.find;
import static com.solnenix.twowheeler.rental.RentalTest.layout;
import static com.solnenix.twowheeler.rental.RentalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.RentalDatePickerContinueActivity;
import com.solnenix.twowheeler.activity.RentalOrderConfirmContinueActivity;
import com.solnenix.twowheeler.activity.RentalOrderDetailActivity;
import com.solnenix.twowheeler.activity.RentalOrderListActivity;
import com.solnenix.twowheeler.activity.RentalResultActivity;
import com.solnenix.twowheeler.activity.leaseorder.OrderPaymentActivity;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.RentalRoutes;

@RunWith(RobolectricTestRunner.class)
public class RentalOrderTest {
    /** Leases here run half a year after those the rental tests book, so the cars are free for both. */
    static final LocalDate BEGIN = RentalTest.START.plusMonths(6), LAST = BEGIN.plusMonths(2);

    @Before
    public void setUp() {
        // Restarts the app host before each test; the seeded data is kept apart per test by user
        // name.
        AppHost.start();
    }

    /** Logs in (real-name checked) and opens the lease orders from the Mine tab. */
    static Activity orders(String user) throws Exception {
        AppHost.login(user, "13800001111");
        // The customer id has to be "C-" plus the user, the same id the tests pass to
        // RentalRoutes.lease, or the list shows none of the seeded leases.
        SharePreferenceUtils.setString(app(), "zcpCustId", "C-" + user);
        // Marks the account as real-name checked.
        SharePreferenceUtils.setBoolean(app(), "isAuthenticate", true);
        Activity main = StartApp.launch(new Intent(app(), MainActivity.class));
        // Opens the fourth bottom tab and then the lease-order entry on it; follow is called after
        // each click, and its return value is the screen the click opened.
        main.findViewById(R.id.id_tab_tab4).performClick();
        StartApp.follow(main);
        main.findViewById(R.id.ll_lease_order).performClick();
        Activity list = StartApp.follow(main);
        assertTrue(list instanceof RentalOrderListActivity);
        return list;
    }

    /** The rows of the tab shown. */
    static RecyclerView shown(Activity list) {
        // Each tab is a fragment; the one shown is taken to be the first with a visible menu and a
        // created view, and its list is laid out so that rows can be looked up by position.
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f.isMenuVisible() && f.getView() != null) return layout(f.getView().findViewById(R.id.rlv_content));
        }
        throw new AssertionError("no tab shown");
    }

    static Activity open(Activity list, int row) throws Exception {
        // Returns null for a row that is not bound, which fails here with a NullPointerException
        // rather than an assertion.
        shown(list).findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity detail = StartApp.follow(list);
        assertTrue(detail instanceof RentalOrderDetailActivity);
        return detail;
    }

    /**
     * Reads the text of one view inside a bound row; the view with that id has to be a TextView.
     */
    static String rowText(RecyclerView rv, int row, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersDetailAndCancel() throws Exception {
        // Two leases for one customer: this one keeps its seeded state and is expected under the
        // second tab; the next is moved to orderState 2, carries two services and starts when this
        // one ends.
        JSONObject waiting = RentalRoutes.lease("C-rental-orders", "SKU-M2", BEGIN, LAST, "SV-1");
        JSONObject confirmed = RentalRoutes.lease("C-rental-orders", "SKU-M1", LAST, LAST.plusMonths(1), "SV-1", "SV-2").put("orderState", 2);
        Activity rental = RentalTest.rentalHome("rental-orders", true);
        rental.findViewById(R.id.iv_head).performClick();
        Activity centre = StartApp.follow(rental);
        // The centre's count is 1 because only the lease put into orderState 2 is expected there.
        assertEquals("1", text(centre, R.id.tv_un_get));
        centre.findViewById(R.id.ll_real_name).performClick();
        Activity real = StartApp.follow(centre);
        assertEquals("张三", text(real, R.id.tvRealName));
        real.findViewById(R.id.tvEdit).performClick();
        // The edit screen comes up filled with the ID number that rentalHome stored.
        assertEquals("330102199001011234", text(StartApp.follow(real), R.id.et_idcard));
        real.finish();
        centre.findViewById(R.id.iv2).performClick();
        Activity list = StartApp.follow(centre);
        // The list opens on its first tab, which holds only the orderState 2 lease.
        RecyclerView pickUp = shown(list);
        assertEquals(1, pickUp.getAdapter().getItemCount());
        assertEquals("待取车", rowText(pickUp, 0, R.id.tv_order_state));
        assertEquals(confirmed.getString("leaseNumber"), rowText(pickUp, 0, R.id.tv_order_num));

        Activity detail = open(list, 0);
        assertEquals("¥ 845.00", text(detail, R.id.tv_total_fee));
        assertEquals("300.00元/月  X  1个月", text(detail, R.id.tv_base_fee_hint));
        assertEquals("¥ 500.00", text(detail, R.id.tvDepositFee));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rlv_other_cost)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_payment).getVisibility());
        // The store hands the car over meanwhile: cancelling is refused with the server's word.
        confirmed.put("deliverState", 20);
        cancel(detail);
        assertEquals("订单当前状态不可取消", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the lease's state at 2.
        assertEquals(2, confirmed.getInt("orderState"));
        back(list, detail);

        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.sTab_rental_order_title)).getChildAt(0)).getChildAt(1).performClick();
        // The click above selects the second tab of the strip; its list holds the seeded lease
        // that is still waiting for confirmation.
        StartApp.follow(list);
        detail = open(list, 0);
        assertEquals("待确认", text(detail, R.id.tv_order_state));
        cancel(detail);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // A successful cancel moves both the lease and its first bill to state 5.
        assertEquals(5, waiting.getInt("orderState"));
        assertEquals(5, RentalRoutes.bill(waiting.getJSONArray("bills").getJSONObject(0).getString("id")).getInt("payState"));
        back(list, detail);
        // After the list reloads, the cancelled lease has left the second tab, so that tab is
        // empty.
        assertEquals(0, shown(list).getAdapter().getItemCount());
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.sTab_rental_order_title)).getChildAt(0)).getChildAt(5).performClick();
        // The click above selects the sixth tab, where the cancelled lease is listed.
        StartApp.follow(list);
        assertEquals("已取消", rowText(shown(list), 0, R.id.tv_order_state));
    }

    /** Leaves a detail opened from the list: its result goes back to the list's tab. */
    static void back(Activity list, Activity detail) throws Exception {
        detail.finish();
        // Robolectric does not hand activity results over by itself, so the detail's result code
        // is delivered to the list here, with no data, and follow lets the list's reload run.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        StartApp.follow(list);
    }

    static void cancel(Activity detail) throws Exception {
        detail.findViewById(R.id.tv_cancel).performClick();
        // The cancel prompt is taken to be the most recent dialog; tvOk confirms it, and follow
        // runs the request and its toast.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tvOk).performClick();
        StartApp.follow(detail);
    }

    @Test
    public void renewRental() throws Exception {
        // Seeded as confirmed and already handed over (deliverState 20); this is the state in
        // which the renewal button is tested.
        JSONObject lease = RentalRoutes.lease("C-rental-renew", "SKU-M2", BEGIN, LAST, "SV-1").put("orderState", 2).put("deliverState", 20);
        Activity list = orders("rental-renew");
        back(list, open(list, 0));
        // The car-type settings are kept from the first look at the order.
        Activity detail = open(list, 0);
        detail.findViewById(R.id.tv_relet).performClick();
        Activity dates = StartApp.follow(detail);
        assertTrue(dates instanceof RentalDatePickerContinueActivity);
        // The renewal's first day is preset to the current end, LAST, shown as a two-digit month
        // and day.
        assertEquals(RentalTest.text(dates, R.id.tv_start_time), String.format("%02d月%02d日", LAST.getMonthValue(), LAST.getDayOfMonth()));
        LocalDate back = LAST.plusDays(10);
        RentalTest.pickDay(dates, back);
        assertEquals("10天", text(dates, R.id.tv_day_count));
        dates.findViewById(R.id.tv_btn).performClick();
        Activity confirm = StartApp.follow(dates);
        assertEquals("雅迪电动车 月租", text(confirm, R.id.tvGoodsName));
        confirm.findViewById(R.id.tvSubmit).performClick();
        assertTrue(StartApp.follow(confirm) instanceof RentalResultActivity);
        // Submitting moves the planned end to the picked day at midnight, adds a second record and
        // appends a bill; the newest bill is the last one in the array.
        assertEquals(back + "T00:00:00", lease.getString("planLeaseEndAt"));
        assertEquals(2, lease.getJSONArray("records").length());
        JSONObject bill = lease.getJSONArray("bills").getJSONObject(lease.getJSONArray("bills").length() - 1);
        // The 10-day bill has to match exactly, since the delta is 0.
        assertEquals(178.5, bill.getDouble("billMoney"), 0);

        // Picking no day renews to the picker's preset end, a month on from the current end.
        back(list, detail);
        detail = open(list, 0);
        // After the renewal, the detail shows the renewal block.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rvContinue).getVisibility());
        detail.findViewById(R.id.tv_relet).performClick();
        dates = StartApp.follow(detail);
        // No day is picked; the button is pressed with only the preset range.
        dates.findViewById(R.id.tv_btn).performClick();
        confirm = StartApp.follow(dates);
        assertTrue(confirm instanceof RentalOrderConfirmContinueActivity);
        // The expected span runs from the end set by the first renewal to one month later; its
        // length in days is the epoch-day difference, for example 30 when that month has 30 days.
        assertEquals(back + " ~ " + back.plusMonths(1) + "  " + (back.plusMonths(1).toEpochDay() - back.toEpochDay()) + "天",
                text(confirm, R.id.tvRentalTime));
    }

    @Test
    public void payBill() throws Exception {
        // One confirmed, unpaid lease; the payment screen is expected to show 1130.00 due for it.
        JSONObject lease = RentalRoutes.lease("C-rental-bill", "SKU-M1", BEGIN, LAST, "SV-1").put("orderState", 2);
        Activity list = orders("rental-bill");
        Activity detail = open(list, 0);
        detail.findViewById(R.id.tv_payment).performClick();
        Activity pay = StartApp.follow(detail);
        assertTrue(pay instanceof OrderPaymentActivity);
        assertEquals("1130.00", text(pay, R.id.tv_payTotal));
        pay.findViewById(R.id.btnOrderPay).performClick();
        StartApp.follow(pay);
        // The payment-type choice is the newest window, and its list is laid out before its rows
        // are read.
        View choice = RentalTest.popup();
        RecyclerView types = layout((RecyclerView) find(choice, R.id.rvPayment));
        assertEquals("微信支付", rowText(types, 0, R.id.tvPayName));
        assertEquals("支付宝", rowText(types, 1, R.id.tvPayName));
        // No payment can be made here: WeChat is not on the phone, the bills stay unpaid.
        find(choice, R.id.btnPay).performClick();
        StartApp.follow(pay);
        assertEquals("无法支付，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // After the refused payment, the first bill keeps payState 1.
        assertEquals(1, lease.getJSONArray("bills").getJSONObject(0).getInt("payState"));

        // RentalRoutes.paid is static, so it is reset in finally even when the click or follow
        // throws, which keeps the flag from reaching later tests.
        RentalRoutes.paid = true;
        try {
            find(choice, R.id.btnPay).performClick();
            StartApp.follow(pay);
        } finally {
            RentalRoutes.paid = false;
        }
        // WeChat hands its result to the app's entry screen.
        PayResp paid = new PayResp();
        // errCode 0 is the success code WeChat reports.
        paid.errCode = 0;
        // A fresh entry activity is built and handed the response directly, which is how WeChat
        // returns its result.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        // Idling the main looper for a second runs the delayed work: the success toast and the
        // payment screen finishing.
        shadowOf(pay.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The payment screen's result, data included, is delivered to the detail by hand, and the
        // detail then finishes as well.
        shadowOf(detail).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(detail.isFinishing());

        back(list, detail);
        detail = open(list, 0);
        // Once paid, the reopened detail hides the payment button, and the bill page shows nothing
        // owed out of the 1130.00 total.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_payment).getVisibility());
        detail.findViewById(R.id.tv_look_acc_details).performClick();
        Activity bills = StartApp.follow(detail);
        assertEquals("账单详情", text(bills, R.id.tvOrderPayTitle));
        assertEquals("0.00", text(bills, R.id.tvToBePayPrice));
        assertEquals("1130.00", text(bills, R.id.tvTotalPrice));
    }
}
