/*
 * Shows the detail screen for one rental order, which arrives as a serialized RentalOrderBean
 * under the "data" extra, and lets the user cancel, pay, settle, view bills or extend the rental.
 * On creation it fills fixed fields from the bean and derives a display state, stateForApp, from
 * the deliver and order state codes. It then sends three counted requests: bill detail, the lease
 * record with its fee items, and the continuation records. It also sends two settings lookups,
 * which store their results in shared preferences. reportLsn dismisses the progress dialog and
 * reveals the content once all three counted requests have reported. A RefreshOrderDetailEvent on
 * the EventBus refetches fees and continuation records, counted by reportSecondLsn, and results
 * from the payment screens can close this screen.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.leaseorder.OrderPaymentActivity;
import com.solnenix.twowheeler.adapter.OtherFeeAdapter;
import com.solnenix.twowheeler.adapter.RentalContinueRecordAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.bean.OderDetailBean;
import com.solnenix.twowheeler.bean.RefreshOrderDetailEvent;
import com.solnenix.twowheeler.bean.RentalCalendarBean;
import com.solnenix.twowheeler.bean.RentalContinueRecordBean;
import com.solnenix.twowheeler.bean.RentalItemBean;
import com.solnenix.twowheeler.bean.RentalOrderBean;
import com.solnenix.twowheeler.bean.leaseorder.RecordDetailBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.google.gson.Gson;
import com.altetro.zcsnew.common.CollectionUtilsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租赁订单详情页
 */


public class RentalOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and as the prefix of the request labels passed to Http.
     */
    private static final String TAG = RentalOrderDetailActivity.class.getSimpleName();

    @BindView(R.id.tv_order_state)
    TextView tvOrderState;

    @BindView(R.id.tv_total_fee_hint)
    TextView tvTotalFeeHint;

    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;

    @BindView(R.id.tv_goods_license)
    TextView tvGoodsLicense;

    @BindView(R.id.tv_start_year)
    TextView tvStartYear;

    @BindView(R.id.tv_end_year)
    TextView tvEndYear;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.tv_day_count)
    TextView tvDayCount;

    @BindView(R.id.tvCostHint)
    TextView tvCostHint;

    /**
     * Receives the "unit price X duration" line built in getFeeDetail from the deposit item's
     * price and measure.
     */
    @BindView(R.id.tv_base_fee_hint)
    TextView tv_base_fee_hint;
    /**
     * Set only in getFeeDetail, when the lease record contains the deposit item.
     */
    @BindView(R.id.tvDepositFee)
    TextView tvDepositFee;
    @BindView(R.id.tv_rental_fee)
    TextView tvRentalFee;
    @BindView(R.id.tv_order_fee)
    TextView tvOrderFee;
    /**
     * Renders feeList inside rlvOtherCost; created in initView and notified by getFeeDetail after
     * the list is refilled.
     */
    private OtherFeeAdapter feeAdapter;
    @BindView(R.id.ll_other_fee)
    LinearLayout ll_other_fee;
    @BindView(R.id.ll_get_store)
    LinearLayout llGetStore;
    @BindView(R.id.ll_repay_store)
    LinearLayout llRepayStore;
    @BindView(R.id.tv_get_store_name)
    TextView tvGetStoreName;
    @BindView(R.id.tv_repay_store_name)
    TextView tvRepayStoreName;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.rlv_other_cost)
    RecyclerView rlvOtherCost;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_relet)
    TextView tvRelet;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.llCostHint)
    LinearLayout llCostHint;

    /**
     * Not bound by annotation: initView looks it up and hides it, and reportLsn shows it again
     * after the three initial requests report.
     */
    SmartRefreshLayout srlOrderDetail;

    private List<OderDetailBean> orderList = new ArrayList<>();
    /**
     * Holds the "other fee" items of the lease record, excluding the deposit item, the phase item
     * and any item carrying a relProviderOrderDetailId. getFeeListContinueLast reads it when there
     * are no continuation records.
     */
    private ArrayList<OderDetailBean.OrderItemsBean> feeList = new ArrayList<>();

    /**
     * Read from the intent in setContentView; initData, initOrderState and every request read it
     * without a null check, so the "data" extra is required.
     */
    private RentalOrderBean orderBean;
    // 0:待确认,1:待取车,2:租赁中,3:已完成,4:已取消
    private int stateForApp = -1;
    /**
     * Counts completed initial requests; only reportLsn touches it.
     */
    private AtomicInteger reportCount = new AtomicInteger();
    /**
     * Counts completed refresh requests started by onEvent; only reportSecondLsn touches it.
     */
    private AtomicInteger reportSecondCount = new AtomicInteger();
    private OderDetailBean.OrderItemsBean phaseBean;
    /**
     * Default phase class code used until QueryApolloSettings stores a response. getFeeDetail
     * compares against whatever value the field holds when the fee response arrives.
     */
    private String phaseCode = "036001";
    /**
     * The skuId of the phase item found in the lease record; the fallback for
     * getFeeListContinueLast type 2 when no continuation records exist.
     */
    private String phaseSkuId;
    private boolean hasPayOrder = true;
    /**
     * Stays null until getGoodsRental finds a match; it is passed to the extension screen as is,
     * even if still null.
     */
    private RentalItemBean goodsDetails;

    private LinearLayout llBottom;

    /**
     * Request code shared by the payment and settlement screens; onActivityResult checks it.
     */
    private static final int FINFIACTIVITY = 2011;
    /**
     * Result code this screen sets on itself after a successful cancel, so the opener can tell
     * that the order was cancelled.
     */
    private static final int CANCELCODE = 1900;

    /**
     * Called once by each of the three initial requests (bill detail through updatePayBtn, fee
     * detail, continuation records), whether the request succeeded or failed. The boolean is
     * ignored.
     */
    private ResultListener reportLsn = new ResultListener() {
        @Override
        public void onResult(boolean result) {
            reportCount.incrementAndGet();
            GlobalKt.log(TAG, "[reportLsn] " + reportCount.get());
            // The third report means all initial requests are done, so the progress dialog is
            // dismissed and the content is revealed. The counter is reset so that a later round
            // could start again from zero.
            if (reportCount.get() == 3) {
                reportCount.set(0);
                dismissProgressDialog();
                srlOrderDetail.setVisibility(View.VISIBLE);
            }

        }
    };
    /**
     * Same counting scheme for the refresh path, where onEvent starts only two counted requests;
     * it does not touch srlOrderDetail visibility.
     */
    private ResultListener reportSecondLsn = new ResultListener() {
        @Override
        public void onResult(boolean result) {
            reportSecondCount.incrementAndGet();
            GlobalKt.log(TAG, "[reportLsn] " + reportSecondCount.get());
            if (reportSecondCount.get() == 2) {
                reportSecondCount.set(0);
                dismissProgressDialog();
            }

        }
    };
    /**
     * These views are looked up by id in initView rather than bound by annotation.
     */
    private TextView tvDepositTxt;
    private TextView tvSettlement;
    private TextView tvLookAccDetails;
    private TextView tvPayment;
    @BindView(R.id.rvContinue)
    RecyclerView rvContinue;
    @BindView(R.id.llSingle)
    LinearLayout llSingle;
    /**
     * Lists continuation records once more than one exists; backed by rentalContinueRecordList,
     * which getRentalContinueList refills.
     */
    private RentalContinueRecordAdapter rentalContinueRecordAdapter;
    private List<RentalContinueRecordBean> rentalContinueRecordList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_order_detail, false, -1, false, R.color.color_FF28D89F);

        // Registered here and unregistered in onDestroy, so onEvent only fires while the activity
        // exists.
        EventBus.getDefault().register(this);
        initView();
        // Must run before initData and initOrderState, which read the bean; a missing extra makes
        // the toString call throw.
        orderBean = (RentalOrderBean) getIntent().getSerializableExtra("data");
        GlobalKt.log(TAG, "详情=" + orderBean.toString());
        initData();
        // Must run before getRentBillDetail, because updatePayBtn branches on the stateForApp
        // computed here.
        initOrderState();
        //请求网络
        showProgressDialog();
        // This and the two counted calls below each report once to reportLsn. The two settings
        // queries between them do not report and are not waited for.
        getRentBillDetail(reportLsn);
        QueryApolloSettings();
        QueryApolloRentalSkuTypeCode();
        getFeeDetail(reportLsn);
        getRentalContinueList(reportLsn);
    }

    private void initView() {
        // Looked-up views must be assigned before initOrderState runs, since it sets their text
        // and visibility.
        srlOrderDetail = findViewById(R.id.srlOrderDetail);
        tvPayment = findViewById(R.id.tv_payment);
        tvSettlement = findViewById(R.id.tv_settlement);
        llBottom = findViewById(R.id.ll_Bottom);
        tvStagingScheme = findViewById(R.id.tv_staging_scheme);
        tvDepositTxt = findViewById(R.id.tv_depositTxt);
        tvLookAccDetails = findViewById(R.id.tv_look_acc_details);
        //费用其他
        rlvOtherCost.setLayoutManager(new LinearLayoutManager(this));
        // The same feeList instance is handed to the adapter; getFeeDetail later clears and
        // refills this list and then calls notifyDataSetChanged.
        feeAdapter = new OtherFeeAdapter(this, (ArrayList<OderDetailBean.OrderItemsBean>) feeList);
        rlvOtherCost.setAdapter(feeAdapter);

        //续租记录
        rvContinue.setLayoutManager(new LinearLayoutManager(this));
        rentalContinueRecordAdapter = new RentalContinueRecordAdapter(this, (ArrayList<RentalContinueRecordBean>) rentalContinueRecordList);
        rvContinue.setAdapter(rentalContinueRecordAdapter);
        // Content stays hidden until reportLsn has counted three reports.
        srlOrderDetail.setVisibility(View.GONE);

        // Hidden until updatePayBtn decides from stateForApp and the bill response whether to show
        // the button bar.
        llBottom.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initData() {
        // Fills fields available straight from the bean; getFeeDetail later overwrites the plate
        // number and total from the lease record.
        tvOrderNum.setText(orderBean.getLeaseNumber());
        tvGoodsName.setText(orderBean.getTruckName());
        tvGoodsLicense.setText(StringUtil.isEmpty(orderBean.getPlateNumber()) ? "" : orderBean.getPlateNumber());
        String begin = orderBean.getPlanLeaseBeginAt();
        String end = orderBean.getPlanLeaseEndAt();

        String beginFormat = DateUtil.formatDateToMonthDay(begin);
        tvStartTime.setText(beginFormat);
        String endFormat = DateUtil.formatDateToMonthDay(end);
        tvEndTime.setText(endFormat);

        // Takes the first four characters of each plan date as the year, so both strings must have
        // at least four characters.
        tvStartYear.setText(begin.substring(0, 4) + "年");
        tvEndYear.setText(end.substring(0, 4) + "年");
        // The day count comes from DateUtil on the raw plan strings, with the same inputs the
        // extension button uses when there are no continuation records.
        long dayCount = DateUtil.calculationDayCount(begin, end);
        tvDayCount.setText(dayCount + "天");

        tvGetStoreName.setText(orderBean.getProviderName());
        tvRepayStoreName.setText(orderBean.getProviderName());
    }

    /**
     * 返回分期code
     */
    private void QueryApolloSettings() {
        try {
            String url = "https://gateway.example/api/v1/QueryApolloSettings?spaceName=SKUType&key=InstallmentSkuClassCode";
            Http.httpGet(url, null, 0, TAG + " Apollo获取分期code", RentalOrderDetailActivity.this, 0, new HttpCallback() {
                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    // On a response that Judge.p accepts, the field is updated for getFeeDetail
                    // and the value is stored under "phaseCode", which getFeeListContinueLast
                    // reads back.
                    if (Judge.p(response)) {
                        phaseCode = response;
                        SharePreferenceUtils.setString(RentalOrderDetailActivity.this, "phaseCode", phaseCode);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void QueryApolloRentalSkuTypeCode() {
        try {
            String url = "https://gateway.example/api/v1/QueryApolloSettings?spaceName=SKUType&key=CarTypeCode";
            Http.httpGet(url, null, 0, TAG + " 获取配置租赁商品type", RentalOrderDetailActivity.this, 0, new HttpCallback() {
                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    // Stores the comma-separated list of rental class prefixes that getFeeDetail
                    // reads from preferences; a value saved by an earlier visit can be read if
                    // this response has not arrived yet.
                    if (Judge.p(response)) {
                        SharePreferenceUtils.setString(RentalOrderDetailActivity.this, "RentalSkuTypeCodeApollo", response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initOrderState() {
        // Resets every action button, hint and label so the branches below only have to switch on
        // what their state needs.
        tvCancel.setVisibility(View.GONE);
        tvPayment.setVisibility(View.GONE);
        tvSettlement.setVisibility(View.GONE);
        tvRelet.setVisibility(View.GONE);
        tvDepositTxt.setText("押金费用");
        tvLookAccDetails.setVisibility(View.GONE);
        llCostHint.setVisibility(View.VISIBLE);
        tvCostHint.setText("* 当前费用总计已包含押金\n   还车后可退");
        // Maps the deliver and order state pair to stateForApp. Any pair not listed leaves it at
        // -1, so no label is set and updatePayBtn hides the bottom bar. For example, deliverState
        // 10 with orderState 2.0 gives 1 (awaiting pickup).
        if (orderBean.getDeliverState() != null) {
            if (orderBean.getDeliverState() == 10) {
                // Order states are compared with Double.equals against boxed double literals, so a
                // state only matches when it is a Double of exactly that value.
                if (orderBean.getOrderState().equals(4.0) || orderBean.getOrderState().equals(5.0)) {
                    stateForApp = 4;
                } else if (orderBean.getOrderState().equals(2.0)) {
                    stateForApp = 1;
                } else if (orderBean.getOrderState().equals(0.0) || orderBean.getOrderState().equals(1.0)) {
                    stateForApp = 0;
                }
            } else if (orderBean.getDeliverState() == 20) {
                if (orderBean.getOrderState().equals(2.0)) {
                    stateForApp = 2;
                }
            } else if (orderBean.getDeliverState() > 9990) {
                if (orderBean.getOrderState().equals(2.0)) {
                    stateForApp = 2;
                } else if (orderBean.getOrderState().equals(3.0) || orderBean.getOrderState().equals(6.0)) {
                    stateForApp = 3;
                } else if (orderBean.getOrderState().equals(7.0)) {
                    stateForApp = 2;
                }
            }
        }
        if (stateForApp == 0) {
            tvOrderState.setText("待确认");
            tvOrderState.setTextColor(getActivity().getResources().getColor(R.color.color_858C99));
            tvTotalFee.setText("¥ " + BigDecimalUtils.round(orderBean.getLeaseMoney() + "", 2));
            llCostHint.setVisibility(View.VISIBLE);
            tvTotalFeeHint.setText("费用总计");
            tvCancel.setVisibility(View.VISIBLE);

        } else if (stateForApp == 1) {
            tvOrderState.setText("待取车");
            tvOrderState.setTextColor(getActivity().getResources().getColor(R.color.color_FF28D89F));
            tvTotalFee.setText("¥ " + BigDecimalUtils.round(orderBean.getLeaseMoney() + "", 2));
            tvLookAccDetails.setVisibility(View.VISIBLE);
            tvTotalFeeHint.setText("费用总计");
            tvPayment.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else if (stateForApp == 2) {
            tvOrderState.setText("租赁中");
            tvOrderState.setTextColor(getActivity().getResources().getColor(R.color.color_FF28D89F));
            tvTotalFee.setText("¥ " + BigDecimalUtils.round(orderBean.getLeaseMoney() + "", 2));
            tvLookAccDetails.setVisibility(View.VISIBLE);
            tvTotalFeeHint.setText("费用合计");
            // stateForApp 2 is only set inside the non-null deliverState check, so unboxing
            // getDeliverState here cannot see null.
            if (orderBean.getDeliverState() == 20) {
                tvPayment.setVisibility(View.VISIBLE);
                tvRelet.setVisibility(View.VISIBLE);
            } else if (orderBean.getDeliverState() == 9999 && orderBean.getOrderState().equals(2.0)) {
                tvPayment.setVisibility(View.VISIBLE);
                // With the relet button hidden in this case, the payment button's left margin is
                // cleared so it sits at the start of the bar.
                LinearLayout.LayoutParams layoutPayment = (LinearLayout.LayoutParams) tvPayment.getLayoutParams();
                layoutPayment.leftMargin = 0;
                tvPayment.setLayoutParams(layoutPayment);
            } else {
                if (orderBean.getOrderState().equals(7.0)) {
                    tvSettlement.setVisibility(View.VISIBLE);
                }
            }


        } else if (stateForApp == 3) {
            tvOrderState.setText("已完成");
            tvOrderState.setTextColor(getActivity().getResources().getColor(R.color.color_858C99));
            // Completed orders start with an empty total; getFeeDetail fills it if the lease
            // record holds the deposit item.
            tvTotalFee.setText("");
            tvCostHint.setText("* 当前费用总计已包含押金\n   最终订单实付以账单页面为准");
            tvLookAccDetails.setVisibility(View.VISIBLE);
            tvTotalFeeHint.setText("费用合计");
            tvDepositTxt.setText("已退还押金费用");

        } else if (stateForApp == 4) {
            tvOrderState.setText("已取消");
            tvOrderState.setTextColor(getActivity().getResources().getColor(R.color.color_858C99));
            tvTotalFee.setText("¥ " + BigDecimalUtils.round(orderBean.getLeaseMoney() + "", 2));
            tvCostHint.setVisibility(View.GONE);
            tvLookAccDetails.setVisibility(View.VISIBLE);
            tvTotalFeeHint.setText("费用总计");
        }
    }

    /**
     * Refines the bottom bar once the bill response is known: the payment button stays only where
     * isShowDepositPay is true. It always reports to the given listener at the end, so the bill
     * request counts toward the three.
     */
    private void updatePayBtn(boolean isShowDepositPay, ResultListener reportLsn) {
        if (stateForApp == 0) {
            llBottom.setVisibility(View.VISIBLE);

        } else if (stateForApp == 1) {
            llBottom.setVisibility(View.VISIBLE);
            if (isShowDepositPay) {
                tvPayment.setVisibility(View.VISIBLE);
            } else {
                tvPayment.setVisibility(View.GONE);
            }

        } else if (stateForApp == 2) {
            llBottom.setVisibility(View.VISIBLE);
            if (orderBean.getDeliverState() == 20) {
                if (isShowDepositPay) {
                    tvPayment.setVisibility(View.VISIBLE);
                } else {
                    tvPayment.setVisibility(View.GONE);
                }
            } else if (orderBean.getDeliverState() == 9999 && orderBean.getOrderState().equals(2.0)) {
                if (isShowDepositPay) {
                    tvPayment.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutPayment = (LinearLayout.LayoutParams) tvPayment.getLayoutParams();
                    layoutPayment.leftMargin = 0;
                    tvPayment.setLayoutParams(layoutPayment);
                } else {
                    tvPayment.setVisibility(View.GONE);
                    // For deliver state 9999 with order state 2.0, payment is the only button, so
                    // the whole bar is hidden when there is nothing to pay.
                    llBottom.setVisibility(View.GONE);
                }
            }

        } else {
            // Completed, cancelled and unmapped (-1) orders show no bottom bar.
            llBottom.setVisibility(View.GONE);
        }
        reportLsn.onResult(true);

    }

    /**
     * 账单详情
     */
    private void getRentBillDetail(ResultListener reportLsn) {
        // The query sends the record id, customer id and provider id. A JSONException while
        // building it skips the request and falls through to updatePayBtn(true) in the catch.
        JSONObject object = new JSONObject();
        try {
            object.put("rentRecordId", orderBean.getId());
            object.put("CustId", orderBean.getCustId());
            object.put("ProviderId", orderBean.getProviderId());
            Http.httpGet("https://gateway.example/api/v1/finance/bill/rentBillDetail", object, 0, " 账单详情", RentalOrderDetailActivity.this, 0, new HttpCallback() {

                @Override
                public void onError(String call, String errMsg, int id) {
                    super.onError(call, errMsg, id);
                    // A response arriving after destruction returns without touching views and
                    // without reporting.
                    if (isDestroyed()) return;
                    // On failure the payment button is kept visible, since the pay state is
                    // unknown.
                    updatePayBtn(true, reportLsn);
                }

                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    if (isDestroyed()) return;
                    boolean isShowDepositPay = false;
                    if (Judge.p(response)) {
                        RecordDetailBean bean = new Gson().fromJson(response, RecordDetailBean.class);
                        List<RecordDetailBean.BillsBean> bills = bean.getBills();
                        if (Judge.p(bills) && bills.size() > 0) {

                            for (RecordDetailBean.BillsBean billsBean : bills) {
                                // Payment is offered when any bill has business type 10 or 11,
                                // bill type 1 and pay state 1 or 2. The first such bill ends the
                                // loop.
                                if (billsBean.getBusinessType() == 10 || billsBean.getBusinessType() == 11) {
                                    if (billsBean.getBillType() == 1) {
                                        if (billsBean.getPayState() == 1 || billsBean.getPayState() == 2) {
                                            isShowDepositPay = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // Runs whether or not the response parsed to bills, so an empty list yields
                    // false and hides the payment button.
                    updatePayBtn(isShowDepositPay, reportLsn);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            updatePayBtn(true, reportLsn);
        }
    }

    private void getFeeDetail(ResultListener reportLsn) {
        // Cleared up front so a refresh from onEvent does not append to the previous items.
        if (feeList != null) feeList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", orderBean.getId());
            jsonObject.put("orderId", orderBean.getOriginalOrderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://gateway.example/api/v1/mallcustorder/GetLeaseRecord", jsonObject, TAG + " 查看租赁记录", mActivity, new HttpCallback() {
            @Override
            public void onError(String call, String errMsg, int id) {
                // Failures still report, so the progress dialog can close; the fee views keep
                // their previous contents.
                reportLsn.onResult(true);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    OderDetailBean bean = (OderDetailBean) JsonUtil.json2Bean(response, OderDetailBean.class);
                    // This local list shadows the field of the same name; only the items of this
                    // response are walked.
                    List<OderDetailBean.OrderItemsBean> orderList = bean.getOrderItems();
                    // Overwrites the plate number set in initData with the value from the lease
                    // record.
                    tvGoodsLicense.setText(StringUtil.isEmpty(bean.getLeaseRecord().getPlateNumber()) ? "" : bean.getLeaseRecord().getPlateNumber());
                    String skuJson = "";
                    double leaseMeasure = 0;
                    String unit = "month";//默认按照月展示月单价X租赁时长
                    String providerId = "";
                    String skuId = "";
                    for (OderDetailBean.OrderItemsBean order : orderList) {
                        // The item with this class code is read as the deposit line. It supplies
                        // the deposit, the rent price, the total, the spec JSON, the duration and
                        // the header image.
                        if ("001017".equals(order.getSkuClassCode())) {//押金
                            double deposit = order.getDeposit();
                            tvDepositFee.setText("¥ " + BigDecimalUtils.round(deposit + "", 2));
                            double rentalFee = order.getSkuPrice();//租金费用
                            tvRentalFee.setText("¥ " + BigDecimalUtils.round(rentalFee + "", 2));
                            // Replaces the total written by initOrderState with the lease record's
                            // leaseMoney, in every state.
                            tvTotalFee.setText("¥ " + BigDecimalUtils.round("" + bean.getLeaseRecord().getLeaseMoney(), 2));

                            skuJson = order.getSkuJson();
                            leaseMeasure = order.getSkuMeasure();

                            // Shows the item image; getGoodsRental may later replace it with the
                            // goods' main picture.
                            GlideUtils.showImageCircle2CacheHolder(getActivity(), order.getUrl(), iv_head, R.mipmap.icon_rental_car_head, R.mipmap.icon_rental_car_head);
                            // Unit comes from the first SkuSpec entry's valueName; without a spec,
                            // unit stays "month" and the hint is not set. A missing "SkuSpec" key
                            // throws from getString and ends the loop in the catch below.
                            if (!StringUtil.isEmpty(skuJson)) {
                                JSONObject jsonObject1 = new JSONObject(skuJson);
                                String skuSpec = jsonObject1.getString("SkuSpec");
                                if (!StringUtil.isEmpty(skuSpec)) {
                                    JSONArray jsonArray = new JSONArray(skuSpec);
                                    unit = jsonArray.getJSONObject(0).optString("valueName");
                                    if ("month".equals(unit)) {
                                        // The unit price is the rent divided by the measure: 3000
                                        // over a measure of 3 passes 1000.0 to round at two
                                        // places, followed by the measure and "个月". A measure of 0
                                        // makes the double division give Infinity, or NaN when the
                                        // rent is also 0.
                                        tv_base_fee_hint.setText(BigDecimalUtils.round("" + rentalFee / leaseMeasure, 2) + "元/月" + "  X " + " " + BigDecimalUtils.doubleTrans(leaseMeasure) + "个月");
                                    } else {
                                        tv_base_fee_hint.setText(BigDecimalUtils.round("" + rentalFee / leaseMeasure, 2) + "元/日" + "  X " + " " + BigDecimalUtils.doubleTrans(leaseMeasure) + "日");
                                    }
                                }
                            }

                        } else if (phaseCode.equals(order.getSkuClassCode())) {
                            //分期
                            phaseSkuId = order.getSkuId();
                            // Phase items are kept out of feeList; their name is shown in the
                            // staging scheme view.
                            tvStagingScheme.setText(order.getSkuName());
                        } else {
                            // Reads the prefixes stored by QueryApolloRentalSkuTypeCode rather
                            // than the response of the current visit.
                            String rentalSkuTypeCodeApollo = SharePreferenceUtils.getString(RentalOrderDetailActivity.this, "RentalSkuTypeCodeApollo");
                            boolean isRentalSku = false;
                            if (Judge.p(rentalSkuTypeCodeApollo)) {
                                String[] skuTypes = rentalSkuTypeCodeApollo.split(",");
                                for (String type : skuTypes) {
                                    // Prefix match on each comma-separated entry without trimming:
                                    // with entries "A,B", a class "B12" matches, while an entry "
                                    // B" with a leading space would not.
                                    if (order.getSkuClassCode().startsWith(type)) {
                                        isRentalSku = true;
                                    }
                                }
                            }
                            // Rental items also provide providerId and skuId for getGoodsRental.
                            // If several match, the last one wins. Other items only go to feeList.
                            if (Judge.p(rentalSkuTypeCodeApollo) && isRentalSku) {
                                //租赁商品
                                skuId = order.getSkuId();
                                providerId = order.getProviderId();
                                GlobalKt.log(TAG, "其他费用==++" + feeList.size() + "=" + StringUtil.isEmpty(order.getRelProviderOrderDetailId()));
                                if (StringUtil.isEmpty(order.getRelProviderOrderDetailId()))
                                    feeList.add(order);
                            } else {
                                if (StringUtil.isEmpty(order.getRelProviderOrderDetailId()))
                                    feeList.add(order);//其他费用
                            }

                        }

                    }
                    GlobalKt.log(TAG, "其他费用=" + feeList.size());
                    // Called even when no rental item matched, in which case providerId and skuId
                    // are empty strings.
                    getGoodsRental(providerId, skuId, unit);
                    // An empty list hides the section instead of notifying the adapter.
                    if (feeList != null && feeList.size() == 0) {
                        ll_other_fee.setVisibility(View.GONE);
                    } else {
                        ll_other_fee.setVisibility(View.VISIBLE);
                    }
                    if (feeList != null && feeList.size() != 0)
                        feeAdapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reports after the try/catch, so a parse failure still counts toward closing the
                // dialog.
                reportLsn.onResult(true);
            }
        });

    }

    /**
     * Looks up the rental goods with four ANDed rules (lease unit, business type 4, provider,
     * sku), asking for page 1 with size 1. The first hit sets goodsDetails and the header image.
     * This request does not report to any listener.
     */
    private void getGoodsRental(String providerId, String skuId, String unit) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject filter = new JSONObject();
            filter.put("op", "and");
            JSONArray rules = new JSONArray();
            JSONObject rule = new JSONObject();
            rule.put("field", "leaseUnit");
            rule.put("op", "cn");
            rule.put("data", unit);
            JSONObject rule1 = new JSONObject();
            rule1.put("field", "rentalBusinessType");
            rule1.put("op", "eq");
            rule1.put("data", 4);
            JSONObject rule2 = new JSONObject();
            rule2.put("field", "providerId");
            rule2.put("op", "cn");
            rule2.put("data", providerId);
            JSONObject rule3 = new JSONObject();
            rule3.put("field", "skuId");
            rule3.put("op", "cn");
            rule3.put("data", skuId);
            rules.put(rule);
            rules.put(rule1);
            rules.put(rule2);
            rules.put(rule3);
            filter.put("rules", rules);
            jsonObject.put("filter", filter);
            jsonObject.put("pageIndex", 1);
            jsonObject.put("pageSize", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpPostString("https://gateway.example/api/v1/goods/GoodsSKUForCar/QueryForRentalForMobile", jsonObject, 0, TAG + " 租赁商品", mActivity, 0, new HttpCallback() {

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (Judge.p(response)) {
                        // Only the "data" list of the response is parsed; an empty or rejected
                        // list leaves goodsDetails and the image unchanged.
                        List<RentalItemBean> jsonList = JsonUtil.getJsonList(response, RentalItemBean.class, "data");
                        if (Judge.p(jsonList) && jsonList.size() > 0) {
                            goodsDetails = jsonList.get(0);
                            GlideUtils.showImageCircle2CacheHolder(getActivity(), StringUtil.ifEmp(goodsDetails.getRentalMainPicture()), iv_head, R.mipmap.icon_rental_car_head, R.mipmap.icon_rental_car_head);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports to the given listener on success, parse failure and error alike, so every path
     * counts once.
     */
    private void getRentalContinueList(ResultListener reportLsn) {
        if (rentalContinueRecordList != null) rentalContinueRecordList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", orderBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://gateway.example/api/v1/mallcustorder/LeaseOrderAndDetailQueryForProvider", jsonObject, TAG + " 查看续租记录", mActivity, new HttpCallback() {
            @Override
            public void onError(String call, String errMsg, int id) {
                // Errors fall back to the single-record layout.
                refreshRentalContinueLayout(false);
                reportLsn.onResult(true);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    List<RentalContinueRecordBean> jsonList = JsonUtil.getJsonList(response, RentalContinueRecordBean.class, "data");
                    if (Judge.p(jsonList)) {
                        // Records are ordered by getCreatedAt through CollectionUtilsKt.sortBy;
                        // the relet button relies on the first and last entries.
                        rentalContinueRecordList.addAll(CollectionUtilsKt.sortBy(jsonList, bean -> bean.getCreatedAt()));
                    }
                    // The list view is used only from two records up; with zero or one record the
                    // single layout stays.
                    refreshRentalContinueLayout(Judge.p(rentalContinueRecordList) && rentalContinueRecordList.size() > 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshRentalContinueLayout(false);
                }
                reportLsn.onResult(true);
            }
        });
    }

    /**
     * 刷新续租样式
     */
    private void refreshRentalContinueLayout(boolean isShowList) {
        // Shows the record list and notifies its adapter. It then requests focus on the order
        // number and scrolls the NestedScrollView to the origin, so the screen stays at its top
        // after the list is filled.
        if (isShowList) {
            llSingle.setVisibility(View.GONE);
            rvContinue.setVisibility(View.VISIBLE);
            rvContinue.getAdapter().notifyDataSetChanged();
            tvOrderNum.setFocusable(true);

            tvOrderNum.setFocusableInTouchMode(true);
            tvOrderNum.requestFocus();
            nsv.scrollTo(0, 0);
        } else {
            llSingle.setVisibility(View.VISIBLE);
            rvContinue.setVisibility(View.GONE);

        }
    }

    @OnClick({R.id.tv_get_store, R.id.tv_repay_store, R.id.iv_back, R.id.tv_cancel, R.id.tv_look_acc_details, R.id.tv_payment, R.id.tv_relet, R.id.tv_settlement})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_store:
            case R.id.tv_repay_store:
                // Both store rows open the same provider detail screen, since pickup and return
                // use the same provider id.
                Intent intent = new Intent(this, ServiceNetPointDetailActivity.class);
                intent.putExtra("from", "rental");
                NetPointBean bean = new NetPointBean();
                bean.setStoreId(orderBean.getProviderId());
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            case R.id.tv_cancel://取消订单
                InfoDialog infoDialog = new InfoDialog(this);
                // The dialog's confirm action runs cancelOrder; the null last argument passes no
                // cancel action.
                infoDialog.show("是否取消该订单？", "", "返回", "取消订单", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        cancelOrder();
                        return null;
                    }
                }, null);
                break;
            case R.id.tv_look_acc_details://账单详情
                Intent accDetailIntent = new Intent(this, OrderPaymentActivity.class);
                accDetailIntent.putExtra("RentRecordId", orderBean.getId());
                accDetailIntent.putExtra("ProviderId", orderBean.getProviderId());
                accDetailIntent.putExtra("functionName", "账单详情");
                // Picks the bill screen mode from stateForApp and the state codes. Deliver 20, or
                // deliver 9999 with order 2.0, gives "5"; other state-2 orders give "2", except
                // order 7, which keeps "7". State 3 gives "3", state 4 gives "4", and every other
                // state gives "2".
                String functionState = "7";
                if (this.stateForApp == 2) {
                    // By Java precedence this reads deliverState == 20 || (deliverState == 9999 &&
                    // orderState 2.0).
                    if (orderBean.getDeliverState() == 20 || orderBean.getDeliverState() == 9999 && orderBean.getOrderState().equals(2.0)) {
                        functionState = "5";
                    } else if (orderBean.getOrderState().equals(7.0)) {
                        // Leaves functionState at its initial "7" and reveals the settlement
                        // button as a side effect of opening the bills.
                        tvSettlement.setVisibility(View.VISIBLE);
                    } else {
                        functionState = "2";
                    }
                } else if (this.stateForApp == 3) {
                    functionState = "3";
                } else if (this.stateForApp == 4) {
                    functionState = "4";
                } else {
                    functionState = "2";
                }
                accDetailIntent.putExtra("functionState", functionState);
                accDetailIntent.putExtra("functionName", "账单详情");
                startActivity(accDetailIntent);
                break;
            case R.id.tv_settlement://结算
                Intent settlementIntent = new Intent(this, OrderPaymentActivity.class);
                settlementIntent.putExtra("RentRecordId", orderBean.getId());
                settlementIntent.putExtra("ProviderId", orderBean.getProviderId());
                settlementIntent.putExtra("functionState", "7");
                settlementIntent.putExtra("functionName", "结算");
                // Settlement and payment both use FINFIACTIVITY, so onActivityResult handles them
                // the same way.
                startActivityForResult(settlementIntent, FINFIACTIVITY);
                break;
            case R.id.tv_payment://付款
                Intent intent1 = new Intent(this, OrderPaymentActivity.class);
                intent1.putExtra("RentRecordId", orderBean.getId());
                intent1.putExtra("ProviderId", orderBean.getProviderId());
                intent1.putExtra("functionName", "付款");
                intent1.putExtra("functionState", "2");

                startActivityForResult(intent1, FINFIACTIVITY);
                break;
            case R.id.tv_relet://续租
                RentalCalendarBean bean1 = new RentalCalendarBean();
                try {
                    if (Judge.p(rentalContinueRecordList)) {
                        // With continuation records, the range spans the first record's pickup
                        // time to the last record's return time. Each string has "T" replaced by a
                        // space, is parsed with getSdf3 and is reformatted with getSdf.
                        bean1.setStartDate(GlobalKt.getSdf().format(GlobalKt.getSdf3().parse(rentalContinueRecordList.get(0).getPickUpTime().replace("T", " "))));
                        bean1.setEndDate(GlobalKt.getSdf().format(GlobalKt.getSdf3().parse(rentalContinueRecordList.get(rentalContinueRecordList.size() - 1).getReturnTime().replace("T", " "))));
                        bean1.setDayCount((int) DateUtil.calculationDayCount(rentalContinueRecordList.get(0).getPickUpTime(), rentalContinueRecordList.get(rentalContinueRecordList.size() - 1).getReturnTime()));
                    } else {
                        // Without records, the plan dates of the order are used in the same way.
                        bean1.setStartDate(GlobalKt.getSdf().format(GlobalKt.getSdf3().parse(orderBean.getPlanLeaseBeginAt().replace("T", " "))));
                        bean1.setEndDate(GlobalKt.getSdf().format(GlobalKt.getSdf3().parse(orderBean.getPlanLeaseEndAt().replace("T", " "))));
                        bean1.setDayCount((int) DateUtil.calculationDayCount(orderBean.getPlanLeaseBeginAt(), orderBean.getPlanLeaseEndAt()));
                    }
                } catch (ParseException e) {
                    // A parse failure leaves the remaining fields of bean1 unset, but the
                    // extension screen is still opened.
                    e.printStackTrace();
                }
                Intent relet = new Intent(this, RentalDatePickerContinueActivity.class);
                relet.putExtra("date", bean1);
                // Type 1 yields the JSON list of fee skuIds to preselect, and type 2 yields the
                // phase skuId.
                relet.putExtra("feeListDefault", getFeeListContinueLast(1));
                relet.putExtra("orderBean", orderBean);
                relet.putExtra("goodsDetails", goodsDetails);
                relet.putExtra("phaseSkuId", getFeeListContinueLast(2));
                startActivity(relet);
                break;
        }

    }

    /**
     * 获取上一次续租 的费用 或者分期id
     *
     * @param type 1 返回费用 2 返回分期id
     */
    private String getFeeListContinueLast(int type) {
        // Reads the last continue record's providerDetails when any records exist, otherwise
        // feeList. Type 1 returns a JSON list of new items carrying only skuId. Items with class
        // 001017 or a relProviderOrderDetailId are left out. Type 2 returns the skuId of the last
        // item whose class equals the stored phaseCode, or phaseSkuId when there are no records,
        // or "" if none.
        ArrayList<OderDetailBean.OrderItemsBean> list = new ArrayList<>();
        String skuId = "";
        // The size check duplicates non-emptiness; the last record is the newest, given the sort
        // in getRentalContinueList.
        if (Judge.p(rentalContinueRecordList)&&rentalContinueRecordList.size() - 1>=0) {
            for (RentalContinueRecordBean.ProviderDetailsBean bean : rentalContinueRecordList.get(rentalContinueRecordList.size() - 1).getProviderDetails()) {
                if (type == 1) {
                    if (!"001017".equals(bean.getSkuClassCode()) && StringUtil.isEmpty(bean.getRelProviderOrderDetailId())) {
                        OderDetailBean.OrderItemsBean orderItemsBean = new OderDetailBean.OrderItemsBean();
                        orderItemsBean.setSkuId(bean.getSkuId());
                        list.add(orderItemsBean);
                    }
                } else {
                    // The loop does not break, so the last matching item decides skuId. The stored
                    // "phaseCode" is used, not the field.
                    if (Judge.p(SharePreferenceUtils.getString(this, "phaseCode")) && SharePreferenceUtils.getString(this, "phaseCode").equals(bean.getSkuClassCode())) {
                        skuId = bean.getSkuId();
                    }
                }
            }
        } else {
            // phaseSkuId is preloaded first; the feeList loop only replaces it if a fee item's
            // class equals the stored phaseCode.
            if (type == 2 && phaseSkuId != null) {
                skuId = phaseSkuId;
            }
            for (OderDetailBean.OrderItemsBean bean : feeList) {
                if (type == 1) {
                    if (!"001017".equals(bean.getSkuClassCode()) && StringUtil.isEmpty(bean.getRelProviderOrderDetailId())) {
                        OderDetailBean.OrderItemsBean orderItemsBean = new OderDetailBean.OrderItemsBean();
                        orderItemsBean.setSkuId(bean.getSkuId());
                        list.add(orderItemsBean);
                    }
                } else {
                    if (Judge.p(SharePreferenceUtils.getString(this, "phaseCode")) && SharePreferenceUtils.getString(this, "phaseCode").equals(bean.getSkuClassCode())) {
                        skuId = bean.getSkuId();
                    }
                }
            }
        }
        // Type 1 ignores skuId and returns the list serialized by JsonUtil; an empty selection
        // still yields a JSON array.
        if (type == 1) {
            return JsonUtil.objectToJson(list);
        }
        return skuId;
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // The cancel request uses the original order id with fixed type, reason code and body
        // values; a JSONException here still sends whatever was put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderBean.getOriginalOrderId());
            jsonObject.put("orderType", "5");
            jsonObject.put("cancelReasonType", "DT9999999995");
            jsonObject.put("cancelReasonDescribe", "");
            jsonObject.put("cancelBody", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://gateway.example/api/v1/mallcustorder/CancleOrder", jsonObject, TAG + " 取消租赁订单", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                // The progress dialog is shown before the request and dismissed after it; errors
                // only get the base handling.
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String call, String errMsg, int id) {
                super.onError(call, errMsg, id);
                if (isDestroyed()) return;
            }

            @Override
            public void onResponse(String response, int id) {
                // Any response is treated as success, with no check of its body.
                if (isDestroyed()) return;
                try {
                    ToastUtils.showToasts("取消成功");
                    // Signals the cancel to the opener through CANCELCODE before closing.
                    setResult(CANCELCODE);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment or settlement screen with a "paySuccess" extra of 1
        // closes this screen; other results leave it open with its current data.
        if (requestCode == FINFIACTIVITY && resultCode == RESULT_OK) {
            if (data.getExtras().getInt("paySuccess") == 1) {
                finish();
            }
        }
    }


    /**
     * Delivered on the main thread, so the requests start from the UI thread as in setContentView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshOrderDetailEvent data) {
        // Refreshes fees and continuation records, counted to two by reportSecondLsn. The bill
        // detail and the button bar are not refetched, and no progress dialog is shown here.
        getFeeDetail(reportSecondLsn);
        getRentalContinueList(reportSecondLsn);
    }


    /**
     * Assigned in initView and written when getFeeDetail finds the phase item.
     */
    private TextView tvStagingScheme;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setContentView.
        EventBus.getDefault().unregister(this);
    }
}
