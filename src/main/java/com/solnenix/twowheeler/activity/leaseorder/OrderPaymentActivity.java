/*
 * Shows the bills of one rental record and lets the user pay a chosen subset through WeChat Pay or
 * Alipay. On creation it reads the record id, provider id and a mode pair (functionName,
 * functionState) from the Intent and fetches the bill detail. The response is summed into totals
 * and rent bills are grouped by order; bills are then preselected, and layoutHide sets up the
 * layout, the read-only flag and the rent adapter. The shared billPayList holds the selected
 * bills: the adapter callback, the default selection and calculationPayTotal read or change it,
 * and PostPay turns it into the pre-payment request. The server reply launches either the WeChat
 * SDK or an Alipay task on a worker thread, and success arrives through mHandler or a
 * FinishWxPayEvent and finishes the activity with RESULT_OK.
 */
package com.solnenix.twowheeler.activity.leaseorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.leaseorder.OrderAccAdapter;
import com.solnenix.twowheeler.adapter.leaseorder.OrderPaymentAdapter;
import com.solnenix.twowheeler.adapter.leaseorder.SettlementAccAdapter;
import com.solnenix.twowheeler.alipay.PayResult;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.leaseorder.FinishWxPayEvent;
import com.solnenix.twowheeler.bean.leaseorder.PayTypeBean;
import com.solnenix.twowheeler.bean.leaseorder.RecordDetailBean;
import com.solnenix.twowheeler.bean.leaseorder.WeChatPayOrderInfo;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.databinding.ActivityOrderPaymentBinding;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.DisplayUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.view.PayMentPopWindow;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPaymentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = OrderPaymentActivity.class.getSimpleName();
    private ActivityOrderPaymentBinding binding;
    private String rentRecordId;
    private String providerId;
    private String functionName;
    private String functionState;
    /**
     * Created in layoutHide on each data load rather than in initView, because it needs onlyLook,
     * and onlyLook depends on functionName.
     */
    private OrderPaymentAdapter orderPaymentAdpter;
    /**
     * Created only for functionState 7 or 3 and otherwise stays null; updateListUI touches it only
     * after checking that allSettlementbills is non-null.
     */
    private SettlementAccAdapter settlementAccAdapter;
    /**
     * True only in the bill-detail mode. It is passed to the rent adapter and also hides the
     * deposit and settlement checkboxes.
     */
    private boolean onlyLook;
    /**
     * Each inner list holds the rent bills of one orderId, sorted by stage. The adapter receives
     * this same list object, so it is filled in place rather than replaced.
     */
    List<List<RecordDetailBean.BillsBean>> allRentbills = new ArrayList<>();//需要展示的所有租赁订单列表
    /**
     * Selected bills. The pay total, the pay button check and the payment request all read this
     * list, so any bill added here is both counted in the shown amount and sent.
     */
    List<RecordDetailBean.BillsBean> billPayList = new ArrayList<>();//需要展示的所有订单
    /**
     * Stays null unless functionState is 7 or 3, and its null checks elsewhere double as the test
     * for those settlement states.
     */
    List<RecordDetailBean.BillDetailsBean> allSettlementbills;//需要展示的所有快捷结算订单
    private PayMentPopWindow popWindow;
    /**
     * Filled asynchronously by getPayType. If pay is tapped before that returns, or in a mode that
     * never calls it, the button reports that no payment method is available.
     */
    private List<PayTypeBean.DataBean> payModeData = new ArrayList<>();
    /**
     * Captured once in initData, so the due-today test in updateListUI compares against this
     * moment and not the time the response arrives.
     */
    private Date nowDate;


    /*************支付宝相关********/
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main looper. That lets the background Alipay thread hand its result over for UI
     * work on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, which PayResult reads for the
                    // status and result text.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (popWindow != null && popWindow.isShowing()) {
                            popWindow.dismiss();
                        }
                        ToastUtils.showToasts("支付成功");
                        showProgressDialog();
                        // The one-second delay lets the toast and progress dialog show before the
                        // activity finishes and hands RESULT_OK with paySuccess=1 to its caller.
                        new Handler().postDelayed(() -> {
                            setResult(Activity.RESULT_OK, new Intent().putExtra("paySuccess", 1));
                            finish();
                        }, 1000);
                    } else {
                        // Any status other than 9000 ends here without dismissing the popup, so
                        // the user can pick a method again.
                        ToastUtils.showToasts("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void setContentView() {
        setView(R.layout.activity_order_payment);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_payment);
        binding.getRoot().setPadding(0, getStatusBarHeight(), 0, 0);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Hides the content, the bottom bar and the deposit-refund row until the bill response decides
     * what to show. cbYj is made non-clickable, so it only reflects state set in code.
     */
    private void initView() {
        binding.cbYj.setClickable(false);
        binding.ivShowHide.setOnClickListener(this);
        binding.ivOrderPaymentBack.setOnClickListener(this);
        binding.btnOrderPay.setOnClickListener(this);
        binding.rlYjReturn.setVisibility(View.GONE);
        binding.nsvOrderPay.setVisibility(View.GONE);
        binding.rlOrderPaymentBottom.setVisibility(View.GONE);

    }

    /**
     * For states 7 and 3 the settlement list and adapter are created before the request is sent,
     * so getRentBillDetail can fill allSettlementbills directly.
     */
    private void initData() {
        nowDate = new Date();
        Intent intent = getIntent();
        rentRecordId = intent.getStringExtra("RentRecordId");//订单id
        providerId = intent.getStringExtra("ProviderId");
        functionName = intent.getStringExtra("functionName");
        functionState = intent.getStringExtra("functionState");
        if ("7".equals(functionState) || "3".equals(functionState)) {//快捷结算会用到
            allSettlementbills = new ArrayList<>();//需要展示的所有快捷结算订单
            binding.rvSettlementOrder.setLayoutManager(new LinearLayoutManager(this));
            settlementAccAdapter = new SettlementAccAdapter(this, allSettlementbills);
            binding.rvSettlementOrder.setAdapter(settlementAccAdapter);
            binding.cbSettlement.setClickable(false);
        }
        // The dialog is closed by the error callback, the empty-data branches, the JSONException
        // catch, the catch in handleListGroup, or at the end of updateListUI.
        showProgressDialog();
        getRentBillDetail();
    }

    /**
     * First makes the summary, deposit, lease and bottom sections visible, then hides them per
     * mode: bill-detail is read-only, "结算" is settlement, and any other functionName is the plain
     * pay mode. It also sets onlyLook, starts getPayType for the two paying modes and builds the
     * rent adapter, so it must run before updateListUI uses them.
     */
    private void layoutHide() {
        binding.rlTotalBill.setVisibility(View.VISIBLE);
        binding.ivTotalBill.setVisibility(View.VISIBLE);
        binding.tvDepositAcc.setVisibility(View.VISIBLE);
        binding.rlDepositAcc.setVisibility(View.VISIBLE);
        binding.tvLeaseBlock.setVisibility(View.VISIBLE);
        binding.llLeaseBlock.setVisibility(View.VISIBLE);
        binding.rlOrderPaymentBottom.setVisibility(View.VISIBLE);
        // In bill-detail mode, states 7 and 4 hide the summary and lease blocks. State 3 keeps the
        // summary, relabels it as the paid total and hides the pay button and the toggle arrow.
        if ("账单详情".equals(functionName)) {
            binding.tvOrderPayTitle.setText("账单详情");
            onlyLook = true;
            if ("7".equals(functionState)) {
                binding.rlTotalBill.setVisibility(View.GONE);
                binding.ivTotalBill.setVisibility(View.GONE);
                binding.tvLeaseBlock.setVisibility(View.GONE);
                binding.llLeaseBlock.setVisibility(View.GONE);
            }
            if ("4".equals(functionState)) {
                binding.rlTotalBill.setVisibility(View.GONE);
                binding.ivTotalBill.setVisibility(View.GONE);
                binding.tvLeaseBlock.setVisibility(View.GONE);
                binding.llLeaseBlock.setVisibility(View.GONE);
            }
            if ("3".equals(functionState)) {
                binding.rlTotalBill.setVisibility(View.VISIBLE);
                binding.ivTotalBill.setVisibility(View.VISIBLE);
                binding.tvLeaseBlock.setVisibility(View.GONE);
                binding.llLeaseBlock.setVisibility(View.GONE);
                binding.rlOrderPaymentBottom.setVisibility(View.VISIBLE);
                binding.btnOrderPay.setVisibility(View.GONE);
                binding.tvTotal.setText("已支付费用总计（元）");
                binding.ivShowHide.setVisibility(View.GONE);
            }
            // Applied after the state checks, so in bill-detail mode the bottom bar ends hidden
            // even though state 3 turned it on above.
            binding.rlOrderPaymentBottom.setVisibility(View.GONE);
        } else if ("结算".equals(functionName)) {
            binding.tvOrderPayTitle.setText("结算");
            onlyLook = false;
            binding.rlTotalBill.setVisibility(View.GONE);
            binding.ivTotalBill.setVisibility(View.GONE);
            binding.tvDepositAcc.setVisibility(View.GONE);
            binding.rlDepositAcc.setVisibility(View.GONE);
            binding.tvLeaseBlock.setVisibility(View.GONE);
            binding.llLeaseBlock.setVisibility(View.GONE);

            // Payment methods are fetched only in the two paying modes, so bill-detail mode leaves
            // payModeData empty.
            getPayType(providerId);

        } else {
            binding.tvOrderPayTitle.setText("付款");
            binding.rlTotalBill.setVisibility(View.GONE);
            binding.ivTotalBill.setVisibility(View.GONE);
            onlyLook = false;
            getPayType(providerId);
        }
        binding.rvRentalOrder.setLayoutManager(new LinearLayoutManager(this));
        // The listener keeps billPayList in step with the checkboxes. A tick appends the bill, an
        // untick removes the first entry equal to it, and the total is recalculated each time.
        orderPaymentAdpter = new OrderPaymentAdapter(this, allRentbills, onlyLook, new OrderAccAdapter.OnAdapteItemClickListener() {
            @Override
            public void onItemClick(RecordDetailBean.BillsBean billsBean, int position, boolean isChecked) {
                if (isChecked) {
                    billPayList.add(billsBean);
                } else {
                    billPayList.remove(billsBean);
                }
                calculationPayTotal();
            }
        });
        binding.rvRentalOrder.setAdapter(orderPaymentAdpter);
        orderPaymentAdpter.setOrderSate(functionState);


    }

    /**
     * 获取账单数据
     * 快捷结算要展示快捷结算订单
     */
    private void getRentBillDetail() {
        // Clearing first keeps a second load from doubling selections and groups.
        // allSettlementbills is null outside settlement states, hence its separate check.
        if (billPayList != null) {
            billPayList.clear();
        }
        if (allRentbills != null) {
            allRentbills.clear();
        }
        if (allSettlementbills != null) {
            allSettlementbills.clear();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("rentRecordId", rentRecordId);
            params.put("CustId", SharePreferenceUtils.getString(mContext, "zcpCustId"));
            params.put("ProviderId", providerId);
            Http.httpGet("https://gateway.example/api/v1/finance/bill/rentBillDetail", params, 0, " 账单详情", this, 0, new HttpCallback() {

                @Override
                public void onError(String error, String message, int code) {
                    super.onError(error, message, code);
                    // The response can arrive after the user has left. Returning early avoids
                    // touching the views of a destroyed activity.
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String result, int id) throws JSONException {
                    super.onResponse(result, id);
                    if (isDestroyed()) return;
                    if (Judge.p(result)) {//接口返回数据正常
                        RecordDetailBean bean = new Gson().fromJson(result, RecordDetailBean.class);
                        List<RecordDetailBean.BillsBean> billsBeans = bean.getBills();//租赁账单列表
                        List<RecordDetailBean.BillDetailsBean> billDetails = bean.getBillDetails();//快捷结算账单列表
                        if (Judge.p(billsBeans) && billsBeans.size() > 0) {//bills数据有
                            //数据分组

                            List<RecordDetailBean.BillsBean> rentBills = new ArrayList<>();//租金列表
                            List<RecordDetailBean.BillsBean> depositBills = new ArrayList<>();//押金列表
                            List<RecordDetailBean.BillsBean> settlementBills = new ArrayList<>();//结算列表
                            /**
                             * 需要操作的数据
                             */
                            double totalPricePay = 0.0;//支付总额
                            double totalPriceNoPay = 0.0;//待支付总额
                            double rentPriceAll = 0.0;//应付总租金
                            double rentPriceNoPay = 0.0;//待付租金
                            double depositPriceAll = 0.0;//应付总押金账单
                            double settlementPriceAll = 0.0;//应付结算

                            // Worked example: a payable (type 1) bill of 500 with 200 unpaid in
                            // payState 2, plus a type-2 bill of 100 in payState 3, gives
                            // totalPricePay 400 and totalPriceNoPay 200. The second bill lowers
                            // only the first sum, because only payStates 1 and 2 touch the unpaid
                            // sum.
                            for (int i = 0; i < billsBeans.size(); i++) {
                                RecordDetailBean.BillsBean rentBill = billsBeans.get(i);
                                if (rentBill.getBillType() == 1) {//应付
                                    totalPricePay += rentBill.getBillMoney();
                                    if (rentBill.getPayState() == 1 || rentBill.getPayState() == 2) {
                                        totalPriceNoPay += rentBill.getUnpaidMoney();

                                    }
                                } else {//实付
                                    totalPricePay -= rentBill.getBillMoney();
                                    if (rentBill.getPayState() == 1 || rentBill.getPayState() == 2) {
                                        totalPriceNoPay -= rentBill.getUnpaidMoney();
                                    }

                                }
                                // Payable rent feeds the rent totals. Paid payable rent also
                                // counts toward settlementPriceAll, which updateMoneyUI shows in
                                // place of the unpaid total for bill-detail state 3.
                                if (rentBill.getBusinessType() == 10) {//10 实际租金账单
                                    if (rentBill.getBillType() == 1) {
                                        if (rentBill.getPayState() == 3) {
                                            settlementPriceAll += rentBill.getBillMoney();
                                        }
                                        rentPriceAll += rentBill.getBillMoney();
                                        if (rentBill.getPayState() == 1 || rentBill.getPayState() == 2) {
                                            rentPriceNoPay += rentBill.getUnpaidMoney();
                                            if ("7".equals(functionState)) {//快捷结算需要默认选中
                                                billPayList.add(rentBill);
                                            }
                                        }
                                        // In state 3 every payable rent bill is added whatever its
                                        // payState. calculationPayTotal counts paid bills by
                                        // billMoney, so the total there covers amounts already
                                        // paid.
                                        if ("3".equals(functionState)) {
                                            billPayList.add(rentBill);
                                        }
                                        // In state 7 payable rent is shown checked and locked, and
                                        // the unpaid part was already put into billPayList just
                                        // above.
                                        if ("7".equals(functionState)) {
                                            rentBill.setClickable(false);//快捷结算的租金不可点击
                                            rentBill.setChecked(true);//默认选中
                                        }
                                    }
                                    // Zero-amount bills are kept out of the display lists; they
                                    // were already counted above, where they add nothing.
                                    if (rentBill.getBillMoney() != 0) {
                                        rentBills.add(rentBill);
                                    }
                                } else if (rentBill.getBusinessType() == 11) {
                                    if (rentBill.getBillType() == 1) {
                                        depositPriceAll += rentBill.getBillMoney();
                                    }
                                    if (rentBill.getPayState() == 3) {
                                        if (rentBill.getBillType() == 1) {
                                            settlementPriceAll += rentBill.getBillMoney();
                                        } else {
                                            settlementPriceAll -= rentBill.getBillMoney();
                                        }

                                    }
                                    if (rentBill.getBillMoney() != 0) {
                                        depositBills.add(rentBill);
                                    }
                                } else if (rentBill.getBusinessType() == 12) {
                                    settlementBills.add(rentBill);
                                    if (rentBill.getPayState() == 3) {
                                        if (rentBill.getBillType() == 1) {
                                            settlementPriceAll += rentBill.getBillMoney();
                                        } else {
                                            settlementPriceAll -= rentBill.getBillMoney();
                                        }

                                    }
                                }

                            }
                            // Detail rows are copied only when the settlement list was created in
                            // initData, that is for states 7 and 3.
                            if (allSettlementbills != null && billDetails != null && billDetails.size() > 0) {//快捷结算账单
                                allSettlementbills.addAll(billDetails);
                            }
                            // Must run before handleListGroup. Through layoutHide it creates the
                            // rent adapter and sets onlyLook, which updateListUI relies on.
                            visitEmptyLayout(false);
                            /**
                             * 数据处理完成
                             * 开始更新界面
                             */
                            updateMoneyUI(totalPricePay, totalPriceNoPay, rentPriceAll, rentPriceNoPay, depositPriceAll, settlementPriceAll);//租金显示待付租金，合计显示支付总额
                            handleListGroup(rentBills, depositBills, settlementBills);


                        } else {
                            // No bills in the response. The empty view replaces the content, and
                            // layoutHide still runs so the title and mode are set.
                            visitEmptyLayout(true);
                            dismissProgressDialog();
                        }

                    } else {
                        visitEmptyLayout(true);
                        dismissProgressDialog();
                    }

                }
            });

        } catch (JSONException e) {
            // Only params.put can throw inside this try, and then the request is never sent, so
            // the dialog is closed here.
            e.printStackTrace();
            dismissProgressDialog();

        }
    }

    /**
     * 没有账单  显示空状态
     *
     * @param showEmpty
     */
    private void visitEmptyLayout(boolean showEmpty) {
        if (showEmpty) {
            binding.rlEmpty.setVisibility(View.VISIBLE);
            binding.nsvOrderPay.setVisibility(View.GONE);
        } else {
            binding.rlEmpty.setVisibility(View.GONE);
            binding.nsvOrderPay.setVisibility(View.VISIBLE);
        }
        // Runs on both paths, so the mode-specific title and visibility are applied whether or not
        // there is data.
        layoutHide();
    }

    /**
     * 获取支付方式列表
     *
     * @param providerId
     */

    private void getPayType(String providerId) {
        Http.httpGet("https://gateway.example/api/v1/finance/payment/paytype/" + providerId, null, TAG + "支付方式", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String result, int id) throws JSONException {
                super.onResponse(result, id);
                if (isDestroyed()) return;
                Gson gson = new Gson();
                PayTypeBean payTypeBean = gson.fromJson(result, PayTypeBean.class);
                List<PayTypeBean.DataBean> data = payTypeBean.getData();
                // Cleared before refilling so a repeated call does not duplicate methods.
                payModeData.clear();
                for (PayTypeBean.DataBean dataBean : data) {
                    // PostPay later branches on these same name substrings, so every method kept
                    // here is routed to either the WeChat or the Alipay path.
                    if (dataBean.getRelDataName().contains("微信") || dataBean.getRelDataName().contains("支付宝")) {//只保留微信和支付宝
                        payModeData.add(dataBean);
                    }
                }
            }

        });


    }

    /**
     * 根据返回数据更新钱数UI
     */
    private void updateMoneyUI(double totalPricePay, double totalPriceNoPay, double rentPriceAll, double rentPriceNoPay, double depositPriceAll, double settlementPriceAll) {
        binding.tvTotalPrice.setText(BigDecimalUtils.round("" + totalPricePay, 2));//合计
        binding.tvToBePayPrice.setText(BigDecimalUtils.round("" + totalPriceNoPay, 2));//待付
        binding.tvTotalLeasePrice.setText(BigDecimalUtils.round("" + rentPriceAll, 2));//实据租金
        binding.tvToBeRentalPrice.setText(BigDecimalUtils.round("" + rentPriceNoPay, 2));//待付租金
        // A zero deposit total hides the deposit tip, unit and amount instead of showing a zero.
        if (depositPriceAll != 0) {
            binding.tvDepositTips.setVisibility(View.VISIBLE);
            binding.tvDepositUnit.setVisibility(View.VISIBLE);
            binding.tvTotalDeposit.setVisibility(View.VISIBLE);
            binding.tvTotalDeposit.setText(BigDecimalUtils.round("" + depositPriceAll, 2));
        } else {
            binding.tvDepositTips.setVisibility(View.GONE);
            binding.tvDepositUnit.setVisibility(View.GONE);
            binding.tvTotalDeposit.setVisibility(View.GONE);
        }
        // This runs after layoutHide, so its decision overrides the pay button visibility set
        // there. An outstanding total of, for example, -20 from a large refund also hides the
        // button.
        if (totalPriceNoPay <= 0) {
            binding.btnOrderPay.setVisibility(View.GONE);
        } else {
            binding.btnOrderPay.setVisibility(View.VISIBLE);

        }
        if ("账单详情".equals(functionName) && "3".equals(functionState)) {//账单详情已结算支付显示快捷结算价格
            binding.tvToBePayPrice.setText(BigDecimalUtils.round(String.valueOf(settlementPriceAll), 2));
        }
    }

    /**
     * 处理列表分组数据
     *
     * @param rentBills
     * @param depositBills
     * @param settlementBills
     */
    private void handleListGroup(List<RecordDetailBean.BillsBean> rentBills, List<RecordDetailBean.BillsBean> depositBills, List<RecordDetailBean.BillsBean> settlementBills) {

        // Rent bills are grouped by orderId, each group is sorted, then the groups are sorted, and
        // the result is appended to allRentbills, the list the adapter shows.
        if (Judge.p(rentBills) && rentBills.size() > 0) {//账单列表有数据
            //排序分组
            HashMap<String, List<RecordDetailBean.BillsBean>> rentBillsList = new HashMap<>();
            for (RecordDetailBean.BillsBean rentBean : rentBills) {//重新分类数据 按照订单号分类
                String orderId = rentBean.getOrderId();
                if (rentBillsList.containsKey(orderId)) {
                    rentBillsList.get(orderId).add(rentBean);
                } else {
                    List<RecordDetailBean.BillsBean> newOrderBills = new ArrayList<>();
                    newOrderBills.add(rentBean);
                    rentBillsList.put(orderId, newOrderBills);
                }
            }
            // HashMap iteration order carries no meaning, which is why the groups are sorted again
            // after this loop.
            for (Map.Entry<String, List<RecordDetailBean.BillsBean>> mapEntry : rentBillsList.entrySet()) {
                /**
                 * 对实际的租金账单按照日期升序和期数升序排列
                 */
                //这个是一个分组

                List<RecordDetailBean.BillsBean> bill = mapEntry.getValue();
                // Timestamps are compared as plain strings after the T is replaced by a space.
                // That gives chronological order only when all of them share one zero-padded,
                // year-first layout.
                Collections.sort(bill, new Comparator<RecordDetailBean.BillsBean>() {
                    @Override
                    public int compare(RecordDetailBean.BillsBean o1, RecordDetailBean.BillsBean o2) {
                        String date1 = o1.getCreatedAt().replace("T", " ");
                        String date2 = o2.getCreatedAt().replace("T", " ");
                        return date1.compareTo(date2);
                    }

                });
                // Collections.sort is stable, so this second pass orders by currentStage while
                // bills of equal stage keep the date order from the first pass. Any pair in which
                // either stage is 0 compares equal.
                Collections.sort(bill, new Comparator<RecordDetailBean.BillsBean>() {
                    @Override
                    public int compare(RecordDetailBean.BillsBean o1, RecordDetailBean.BillsBean o2) {
                        if (o1.getCurrentStage() != 0 && o2.getCurrentStage() != 0) {
                            int temp = o1.getCurrentStage() - o2.getCurrentStage();
                            if (temp > 0) {
                                return 1;
                            } else if (temp < 0) {
                                return -1;
                            } else {//相等为0
                                return 0;
                            }
                        } else {
                            return 0;
                        }
                    }

                });
                allRentbills.add(bill);
            }
            // Each group was created with one bill, so get(0) always exists. Groups end up ordered
            // by the creation date of their first bill after the stage sort.
            Collections.sort(allRentbills, new Comparator<List<RecordDetailBean.BillsBean>>() {
                @Override
                public int compare(List<RecordDetailBean.BillsBean> o1, List<RecordDetailBean.BillsBean> o2) {
                    String date1 = o1.get(0).getCreatedAt().replace("T", " ");
                    String date2 = o2.get(0).getCreatedAt().replace("T", " ");
                    return date1.compareTo(date2);
                }

            });
            GlobalKt.log(TAG, "租赁订单=" + allRentbills.toString());
        }


        // Failures inside updateListUI, such as a ParseException on a plan date, land here. The
        // dialog is closed, but calculationPayTotal, which runs at the end of updateListUI, is
        // skipped.
        try {
            updateListUI(allRentbills, depositBills, settlementBills);

        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }

    }


    /**
     * 更新界面列表
     *
     * @param rentBills
     * @param depositBills
     * @param settlementBills
     */
    private void updateListUI(List<List<RecordDetailBean.BillsBean>> rentBills, List<RecordDetailBean.BillsBean> depositBills, List<RecordDetailBean.BillsBean> settlementBills) throws ParseException {


        // Deposit rows are skipped entirely in settlement mode, where layoutHide already hid them.
        // All payable deposit bills write to the cbYj row and all others to the refund row, so
        // when several bills share a kind the last one decides what is shown; each of them can
        // still join billPayList.
        if (!"结算".equals(functionName)) {
            if (depositBills.size() > 0) {//押金返还不隐藏
                for (int i = 0; i < depositBills.size(); i++) {
                    RecordDetailBean.BillsBean depositBill = depositBills.get(i);
                    if (depositBill.getBillType() == 1) {
                        binding.ivYjPayState.setVisibility(View.VISIBLE);

                        // An unpaid payable deposit is preselected, and its unpaid money, not the
                        // full bill, is shown.
                        if (depositBill.getPayState() == 1 || depositBill.getPayState() == 2) {//未支付  选中
                            depositBill.setChecked(true);
                            binding.cbYj.setVisibility(View.VISIBLE);
                            binding.cbYj.setChecked(depositBill.isChecked());
                            binding.ivYjPayState.setImageResource(R.mipmap.icon_nopay);
                            binding.tvYj.setText(BigDecimalUtils.round("" + depositBill.getUnpaidMoney(), 2));
                            billPayList.add(depositBill);
                        } else if (depositBill.getPayState() == 3) {//  已支付不选中
                            binding.cbYj.setVisibility(View.GONE);
                            binding.ivYjPayState.setImageResource(R.mipmap.icon_pay);
                            binding.tvYj.setText(BigDecimalUtils.round("" + depositBill.getBillMoney(), 2));
                            // A paid deposit is still added outside states 2 and 5.
                            // calculationPayTotal adds its full billMoney, so the total there
                            // includes money already paid.
                            if (!"2".equals(functionState)&&!"5".equals(functionState)) {
                                billPayList.add(depositBill);
                            }
                        } else if (depositBill.getPayState() == 5) {//已取消
                            binding.cbYj.setVisibility(View.GONE);
                            binding.ivYjPayState.setVisibility(View.GONE);
                            binding.tvYj.setVisibility(View.GONE);
                            binding.tvYjUnit.setText("已取消");
                            binding.tvYjT.setTextColor(ContextCompat.getColor(mActivity, R.color.color_80000000));
                            binding.tvYjUnit.setTextColor(ContextCompat.getColor(mActivity, R.color.color_80000000));

                        } else {
                            binding.cbYj.setVisibility(View.GONE);
                            binding.ivYjPayState.setVisibility(View.GONE);
                            binding.tvYj.setText(BigDecimalUtils.round("" + depositBill.getBillMoney(), 2));
                        }
                    } else {
                        binding.rlYjReturn.setVisibility(View.VISIBLE);
                        binding.ivYjReturnState.setVisibility(View.VISIBLE);
                        if (depositBill.getPayState() == 1 || depositBill.getPayState() == 2) {
                            binding.ivYjReturnState.setImageResource(R.mipmap.icon_nopay);
                            // The minus sign is added only for a positive amount, so a zero refund
                            // shows without it.
                            binding.tvYjReturn.setText((depositBill.getUnpaidMoney() > 0 ? "-" : "") + BigDecimalUtils.round("" + depositBill.getUnpaidMoney(), 2));
                            billPayList.add(depositBill);
                        } else if (depositBill.getPayState() == 3) {
                            binding.ivYjReturnState.setImageResource(R.mipmap.icon_pay);
                            binding.tvYjReturn.setText((depositBill.getBillMoney() > 0 ? "-" : "") + BigDecimalUtils.round("" + depositBill.getBillMoney(), 2));
                            if (!"2".equals(functionState)&&!"5".equals(functionState)) {
                                billPayList.add(depositBill);
                            }
                        } else if (depositBill.getPayState() == 5) {
                            binding.ivYjReturnState.setVisibility(View.GONE);
                            binding.tvYjUnitReturn.setText("已取消");
                            binding.tvYjReturn.setVisibility(View.GONE);
                            binding.tvYjTReturn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_80000000));
                            binding.tvYjUnitReturn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_80000000));
                        } else {
                            binding.ivYjReturnState.setVisibility(View.GONE);
                            binding.tvYjReturn.setText("-" + BigDecimalUtils.round("" + depositBill.getBillMoney(), 2));
                        }

                    }
                    // In read-only mode the deposit checkbox is hidden again after each bill,
                    // whichever branch ran.
                    if (onlyLook) binding.cbYj.setVisibility(View.GONE);

                }
            } else {//没有押金款项 隐藏
                binding.rlDepositAcc.setVisibility(View.GONE);
                binding.tvDepositAcc.setVisibility(View.GONE);
            }
        }

        // States 3 and 7 already preselect in getRentBillDetail, and state 4 gets no default
        // selection, so only the remaining states choose bills here.
        if (!"3".equals(functionState) && !"4".equals(functionState) && !"7".equals(functionState) && rentBills.size() > 0) {
            //默认选中逾期或当天到期的未支付账单
            boolean hasLogicalChecked = false;//有逻辑选中
            for (int i = 0; i < rentBills.size(); i++) {
                List<RecordDetailBean.BillsBean> oneGroup = rentBills.get(i);//一期分组
                for (int j = 0; j < oneGroup.size(); j++) {
                    if (Judge.p(oneGroup.get(j).getPlanPayDate())) {//必须是有计划还款日

                        // Both the plan date and nowDate are formatted with getSdf1 before
                        // comparing, so "due today" means equal under that format, not equal
                        // timestamps. Only payState 1 qualifies, and an overdue state of 2 selects
                        // a bill whatever its date.
                        String StringPayDate = oneGroup.get(j).getPlanPayDate().replace("T", " ");//计划还款日
                        Date date3 = GlobalKt.getSdf3().parse(StringPayDate);//计划还款日

                        String planPayDate = GlobalKt.getSdf1().format(date3);
                        if (oneGroup.get(j).getPayState() == 1) {
                            if (oneGroup.get(j).getRentBillOverdueState() == 2 || planPayDate.equals(GlobalKt.getSdf1().format(nowDate))) {
                                hasLogicalChecked = true;
                                oneGroup.get(j).setChecked(true);//设置选中
                                billPayList.add(oneGroup.get(j));
                            }

                        }
                    }
                }
            }
            // Fallback when nothing was overdue or due. The labelled break leaves both loops, so
            // at most one bill is selected: the first with payState 1 or 2 in group order.
            if (!hasLogicalChecked) {//没有逻辑选中当期，选中第一笔未支付账单
                groupLoop:
                for (int i = 0; i < rentBills.size(); i++) {
                    List<RecordDetailBean.BillsBean> oneGroup = rentBills.get(i);//一期分组
                    for (int j = 0; j < oneGroup.size(); j++) {
                        if (oneGroup.get(j).getPayState() == 1 || oneGroup.get(j).getPayState() == 2) {
                            oneGroup.get(j).setChecked(true);
                            billPayList.add(oneGroup.get(j));
                            break groupLoop;
                        }

                    }
                }

            }


        }
        // Refreshes the rent list so the checked flags set above become visible.
        orderPaymentAdpter.notifyDataSetChanged();

        // This needs both type-12 bills and detail rows; the allSettlementbills check also ensures
        // settlementAccAdapter exists. The single settlement row is rewritten for each bill, so
        // the last bill's state is what shows.
        if (settlementBills.size() > 0 && allSettlementbills != null && allSettlementbills.size() > 0) {
            settlementAccAdapter.notifyDataSetChanged();
            for (int i = 0; i < settlementBills.size(); i++) {
                RecordDetailBean.BillsBean bean = settlementBills.get(i);
                // Unpaid payable settlement is preselected unless the screen is read-only. A
                // non-payable settlement bill is never selected.
                if (bean.getPayState() == 1) {
                    binding.ivSettlementPayState.setVisibility(View.VISIBLE);
                    if (onlyLook) {//查看详情都不选中
                        binding.cbSettlement.setVisibility(View.GONE);
                    } else {
                        if (bean.getBillType() == 1) {//快捷结算账单，如果账单类型是应付，账单状态是未支付，默认选中之后进行支付。账单类型不是应付不选中也不需要支付。

                            bean.setChecked(true);
                            binding.cbSettlement.setVisibility(View.VISIBLE);
                            binding.cbSettlement.setChecked(bean.isChecked());
                            billPayList.add(bean);
                        } else {
                            binding.cbSettlement.setVisibility(View.GONE);
                        }

                    }

                    binding.ivSettlementPayState.setImageResource(R.mipmap.icon_nopay);

                } else if (bean.getPayState() == 3) {//已支付不可选
                    binding.cbSettlement.setVisibility(View.GONE);
                    binding.ivSettlementPayState.setVisibility(View.VISIBLE);
                    binding.ivSettlementPayState.setImageResource(R.mipmap.icon_pay);
                    // Paid payable settlement joins billPayList only in state 3, matching state
                    // 3's handling of paid rent, so that total covers what was paid.
                    if ("3".equals(functionState)) {
                        if (bean.getBillType() == 1) {
                            billPayList.add(bean);
                        }
                    }
                } else {
                    binding.cbSettlement.setVisibility(View.GONE);
                    binding.ivSettlementPayState.setVisibility(View.GONE);
                }
                if (bean.getBillType() == 1) {
                    binding.tvSettlementPrice.setText(BigDecimalUtils.round("" + bean.getBillMoney(), 2));
                    binding.rlAccReturnTips.setVisibility(View.GONE);
                } else if (bean.getBillType() == 2) {
                    if (bean.getBillMoney() == 0) {
                        binding.tvSettlementPrice.setText(BigDecimalUtils.round("" + bean.getBillMoney(), 2));
                        binding.rlAccReturnTips.setVisibility(View.GONE);
                    } else {
                        binding.tvSettlementPrice.setText("-" + BigDecimalUtils.round("" + bean.getBillMoney(), 2));
                        if ("7".equals(functionState)) {
                            binding.rlAccReturnTips.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        } else {
            binding.tvSettlementAcc.setVisibility(View.GONE);
            binding.rlSettlementAcc.setVisibility(View.GONE);
        }

        if (("结算").equals(functionName)) {
            binding.tvJsTips.setVisibility(View.VISIBLE);
        } else {
            binding.tvJsTips.setVisibility(View.GONE);
        }
        // Computing the total last makes sure every preselection made above, from deposits to
        // settlement, is reflected in it.
        dismissProgressDialog();
        calculationPayTotal();

    }


    /**
     * 计算支付金额
     */
    private void calculationPayTotal() {
        // Payable bills add and type-2 bills subtract. Unpaid states 1 and 2 use unpaidMoney, paid
        // state 3 uses billMoney, and any other state or type adds nothing. Example: a payable
        // bill with 150 unpaid plus a paid type-2 bill of 50 gives 100.
        double totalPrice = 0;
        for (RecordDetailBean.BillsBean bean : billPayList) {
            GlobalKt.log(TAG, "计算总计=" + bean.toString());
            if (bean.getBillType() == 1) {//应付
                if (bean.getPayState() == 1 || bean.getPayState() == 2) {
                    totalPrice += bean.getUnpaidMoney();
                } else if (bean.getPayState() == 3) {//已经支付
                    totalPrice += bean.getBillMoney();
                }
            } else if (bean.getBillType() == 2) {//实付
                if (bean.getPayState() == 1 || bean.getPayState() == 2) {
                    totalPrice -= bean.getUnpaidMoney();
                } else if (bean.getPayState() == 3) {//已经支付
                    totalPrice -= bean.getBillMoney();
                }
            }
        }

        // The popup and PostPay read this text as the amount to charge, so it must be current
        // before paying.
        binding.tvPayTotal.setText(BigDecimalUtils.round(String.valueOf(totalPrice), 2));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivOrderPaymentBack:

                finish();
                break;

            case R.id.ivShowHide:

                // The pivot is moved to the centre so the 180-degree rotation flips the arrow in
                // place when the totals panel collapses.
                binding.ivShowHide.setPivotX(binding.ivShowHide.getWidth() / 2);
                binding.ivShowHide.setPivotY(binding.ivShowHide.getHeight() / 2);
                if (binding.rlTotal.getVisibility() == View.VISIBLE) {
                    binding.ivShowHide.setRotation(180);
                    binding.rlTotal.setVisibility(View.GONE);
                } else {
                    binding.ivShowHide.setRotation(0);
                    binding.rlTotal.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.btnOrderPay:
                // Paying needs at least one selected bill and at least one payment method; the
                // popup gets the displayed total as text.
                if (billPayList != null && billPayList.size() > 0) {
                    if (payModeData == null || payModeData.size() <= 0) {
                        ToastUtils.showToasts("暂无可用的支付方式，请联系门店配置");
                        return;
                    }
                    popWindow = new PayMentPopWindow(mContext, payModeData, binding.tvPayTotal.getText().toString());
                    popWindow.setPopupGravity(Gravity.BOTTOM);
                    int screenHeight = DisplayUtil.getScreenHeight(this);
                    // This is integer division: on a 2340-pixel screen, 2340 / 3 * 2 gives a
                    // maximum popup height of 1560.
                    popWindow.setMaxHeight(screenHeight / 3 * 2);
                    // Choosing a method shows the progress dialog and sends the pre-payment
                    // request. The popup stays open until a payment succeeds or the activity is
                    // destroyed.
                    popWindow.setItemListener(bean -> {
                        GlobalKt.log(TAG, "去支付=" + bean);
                        if (Judge.p(bean)) {
                            showProgressDialog();
                            PostPay(bean);
                        } else {
                            GlobalKt.log(TAG, "支付方式数据错误");
                        }

                    });
                    popWindow.showPopupWindow();
                } else {
                    ToastUtils.showToasts("请先勾选要支付的账单");

                }

                break;
        }
    }

    /**
     * Builds one pre-payment request from billPayList: one entry per selected bill, a
     * de-duplicated order-number array, and provider, customer and order ids. The charged amount
     * is the text of tvPayTotal. On success the response data goes to payWX or payAli according to
     * the method's name; otherwise the server description or a fallback message is shown.
     */
    private void PostPay(PayTypeBean.DataBean paybean) {
        try {
            String businessId = "";//取第一笔账单的服务商Id

            String custId = "";
            String providerOrderId = "";//取第一笔账单的订单id


            JSONObject jsonObject = new JSONObject();
            JSONArray orderNumbers = new JSONArray();//去重后的订单号
            JSONArray payItemArray = new JSONArray();
            JSONObject payItem = new JSONObject();
            /*付款时账单信息*/
            JSONArray billPayArr = new JSONArray();
            String orderString = "";
            if (billPayList != null && billPayList.size() > 0) {
                for (int i = 0; i < billPayList.size(); i++) {
                    RecordDetailBean.BillsBean billsBean = billPayList.get(i);
                    JSONObject billPay = new JSONObject();
                    billPay.put("orderNumber", billsBean.getOrderNumber());
                    billPay.put("billId", billsBean.getId());
                    // Each bill sends its unpaidMoney rounded to two places, whatever its
                    // payState.
                    billPay.put("money", BigDecimalUtils.round(String.valueOf(billsBean.getUnpaidMoney()), 2));
                    billPayArr.put(billPay);
                    // An order number is added only when orderString does not already list it as
                    // a comma-separated entry.
                    // For example, orders A, A, B give orderNumbers [A, B] and orderString "A,B".
                    if (!("," + orderString + ",").contains("," + billsBean.getOrderNumber() + ",")) {
                        orderNumbers.put(billsBean.getOrderNumber());
                        if (Judge.p(orderString)) {
                            orderString = orderString + ",";
                        }
                        orderString = orderString + billsBean.getOrderNumber();
                        GlobalKt.log(TAG, "支付==" + orderString);
                    }
                    // businessId, custId and providerOrderId are taken from the first selected
                    // bill only.
                    if (i == 0) {
                        businessId = billsBean.getProviderId();
                        custId = billsBean.getCustId();
                        providerOrderId = billsBean.getOrderId();
                    }

                }
            }


            jsonObject.put("orderNumbers", orderNumbers);


            jsonObject.put("businessId", businessId);
            payItem.put("payType", paybean.getPayType());
            payItem.put("totalAmount", binding.tvPayTotal.getText().toString());
            payItem.put("subject", "付款");
            payItem.put("body", "租赁订单");
            payItem.put("payObject", 1);
            payItem.put("billPayList", billPayArr);//付款时账单信息
            payItemArray.put(payItem);
            jsonObject.put("payItems", payItemArray);
            jsonObject.put("custId", custId);
            jsonObject.put("providerOrderId", providerOrderId);


            GlobalKt.log(TAG, "支付入参=" + jsonObject.toString());
            Http.httpPostString("https://gateway.example/api/v1/finance/payment/pay/CheckBefore", jsonObject, 0, " 支付", this, new HttpCallback() {
                @Override
                public void onError(String error, String message, int code) {
                    super.onError(error, message, code);
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String result, int id) throws JSONException {
                    super.onResponse(result, id);
                    if (isDestroyed()) return;
                    // The dialog closes as soon as the response arrives, before either payment SDK
                    // is launched.
                    dismissProgressDialog();

                    try {
                        JSONObject responseJSON = new JSONObject(result);
                        if (responseJSON.optBoolean("success")) {
                            // WeChat expects a JSON object in data, which is mapped onto
                            // WeChatPayOrderInfo, while Alipay takes data as a ready order string.
                            if (paybean.getRelDataName().contains("微信")) {
                                JSONObject data = responseJSON.optJSONObject("data");
                                WeChatPayOrderInfo weChatPayOrderInfo = new Gson().fromJson(data.toString(), WeChatPayOrderInfo.class);
                                if (Judge.p(weChatPayOrderInfo)) {
                                    payWX(weChatPayOrderInfo);
                                } else {
                                    GlobalKt.log(TAG, " 获取微信支付参数  数据为空");
                                }

                            } else if (paybean.getRelDataName().contains("支付宝")) {
                                String data = responseJSON.optString("data");
                                if (Judge.p(data)) {
                                    payAli(data);
                                } else {
                                    GlobalKt.log(TAG, " 获取支付宝参数  数据为空");
                                }


                            }

                        } else {
                            if (Judge.p(responseJSON.optString("description"))) {
                                showToast(responseJSON.optString("description"));
                            } else {
                                showToast("获取支付信息失败");
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GlobalKt.log(TAG, "解析异常:" + e.toString());
                    }
                }
            });

        } catch (JSONException e) {
            // Thrown only while the request JSON is being built, in which case nothing is sent.
            e.printStackTrace();
            dismissProgressDialog();

        }
    }

    //微信支付
    public void payWX(WeChatPayOrderInfo weChatPayOrderInfo) {
        // The app is registered with the appid from the server before sending, and every PayReq
        // field is copied from the server response unchanged. A false return from sendReq is
        // treated as WeChat not being installed, and completion is handled in onEvent.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp(weChatPayOrderInfo.getAppid());
        PayReq request = new PayReq();
        request.appId = weChatPayOrderInfo.getAppid();
        request.partnerId = weChatPayOrderInfo.getPartnerid();
        request.prepayId = weChatPayOrderInfo.getPrepayid();
        request.packageValue = weChatPayOrderInfo.getPackageX();
        request.nonceStr = weChatPayOrderInfo.getNoncestr();
        request.timeStamp = weChatPayOrderInfo.getTimestamp();
        request.sign = weChatPayOrderInfo.getSign();
        GlobalKt.log(TAG, "微信支付=" + weChatPayOrderInfo.toString());
        if (!msgApi.sendReq(request)) {
            showToast("无法支付，请先安装微信客户端");
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
     * map is passed to mHandler as an SDK_PAY_FLAG message.
     */
    public void payAli(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Delivered on the main thread by EventBus. It mirrors the Alipay success path: close the
     * popup, toast, then return RESULT_OK with paySuccess=1 after one second.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishWxPayEvent event) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        ToastUtils.showToasts("微信支付成功");
        showProgressDialog();

        new Handler().postDelayed(() -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra("paySuccess", 1));
            finish();
        }, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }

    }
}
