/*
 * Confirms a two-wheeler rental order: it reads the chosen rental item and date range from the
 * launching intent, fetches the lease price, the bound and optional services, the installment
 * plans and the provider's payment types, and shows a running total. setContentView wires views
 * and adapters, then initData starts calculation, whose success chains into serviceQuery, while
 * getStagingScheme and getPayType run alongside and fill data and the two pay-type fields. The
 * total is recomputed from four shared doubles (leaseExpenses, serviceCost, baseCost, deposit)
 * each time one of them changes. Tapping confirm runs a chain: lock-state check, then
 * business-data fetch, then commitOrder, which builds the order JSON from this shared state, posts
 * it and opens the result screen on success.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.leaseorder.PhasedPlanActivity;
import com.solnenix.twowheeler.adapter.RentalConfirmAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.InstallmentBean;
import com.solnenix.twowheeler.bean.RentalCalendarBean;
import com.solnenix.twowheeler.bean.RentalCostBean;
import com.solnenix.twowheeler.bean.RentalItemBean;
import com.solnenix.twowheeler.bean.leaseorder.PayTypeBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.DisplayUtil;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.view.InstallmentPopWindow;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order state lives in fields written by network callbacks and adapter listeners; onClick tells
 * its sources apart by comparing the clicked view with the stored view references.
 */
public class RentalOrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Prefixed to every request label passed to Http, so each call made here can be told apart.
     */
    private final String TAG = RentalOrderConfirmActivity.class.getSimpleName();

    /**
     * Found by hand in findViews rather than bound; onClick matches it by id instead of by
     * reference.
     */
    private ImageView ivBack;
    /**
     * addListeners calls setOnClickListener on tvConfirm right after findViews, so the bound
     * fields must already be set once setView returns.
     */
    @BindView(R.id.rlv_basic)
    RecyclerView rlvBasic;
    @BindView(R.id.rlv_service)
    RecyclerView rlvService;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_store_get)
    TextView tvStoreGet;
    @BindView(R.id.tv_store_repay)
    TextView tvStoreRepay;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.iv_goods_head)
    ImageView ivGoodsHead;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;
    @BindView(R.id.tv_base_cost)
    TextView tv_base_cost;
    @BindView(R.id.tv_base_fee_hint)
    TextView tv_base_fee_hint;
    @BindView(R.id.tv_start_week)
    TextView tvStartWeek;
    @BindView(R.id.tv_end_week)
    TextView tvEndWeek;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ll_option_service)
    LinearLayout ll_option_service;

    /**
     * Both adapters share one class; the second constructor argument (1 or 2) separates the bound
     * package list from the optional service list.
     */
    private RentalConfirmAdapter baseAdapter;
    private RentalConfirmAdapter servicedapter;

    /**
     * These views sit outside the binding and are looked up in findViews; they drive the
     * installment picker and the plan details block.
     */
    private RelativeLayout rlInstallment, rlContentOfPhasedPlan;
    private NestedScrollView nestedScrollView;
    private TextView tvInstallment, tvViewInstallmentDetails, tvRepaymentDate, tvNumberOfInstallments;

    /**
     * Both come from the intent extras in initData; rentalBean is read by nearly every request, so
     * the request methods need initData to have run first.
     */
    private RentalCalendarBean calendarBean;
    private RentalItemBean rentalBean;
    /**
     * All three start at 0, so until the responses and adapter callbacks arrive the total counts
     * only the lease fee and the deposit.
     */
    private double baseCost = 0;//套餐服务费
    private double serviceCost = 0;//选装服务费
    private double leaseExpenses = 0;//车辆租赁费用
    /**
     * Copied from rentalBean in initData and added to every total.
     */
    private double deposit;
    /**
     * Set by the lease-fee response; it is shown in the fee hint and sent as skuMeasure of the
     * main SKU in commitOrder.
     */
    private double period;
    /**
     * Boxed and unset until the lease-fee response stores the standard unit price.
     */
    private Double standardPrice;
    /**
     * Held as yyyy-MM-dd strings; requests add " 00:00:00" where the server expects a time.
     */
    private String startDate;
    private String endDate;
    private int dayCount;
    /**
     * Handed to the two adapters in initView; serviceQuery adds to them and then notifies the
     * adapters instead of replacing the lists.
     */
    private ArrayList<RentalCostBean> costBaseList = new ArrayList<>();
    private ArrayList<RentalCostBean> costOptionServiceList = new ArrayList<>();
    /**
     * Stays empty until calculation answers, and is posted as orderPrice exactly as computed.
     */
    private String totalPrice = "";
    /**
     * Replaced whole by the service adapter's listener; only the optional services in it are sent
     * with the order and the plan details.
     */
    private ArrayList<RentalCostBean> selectedList = new ArrayList<>();
    /**
     * Index 0 is the no-installment entry that getStagingScheme puts first; later entries are the
     * server's plans, and position indexes into this list.
     */
    private List<InstallmentBean.Data> data = new ArrayList<>();
    private InstallmentBean installmentBean;
    /**
     * Repayment day read from the chosen plan's JSON; -1 means the plan has none and the day is
     * derived from endDate instead.
     */
    private int value = -1;
    /**
     * Selected index in data; the default 0 means no plan, and commitOrder adds a plan only when
     * this is above 0.
     */
    private int position;

    /**
     * Filled by getPayType; commitOrder prefers curPayTypeBean_ali and falls back to
     * curPayTypeBean_wx.
     */
    private PayTypeBean.DataBean curPayTypeBean_wx;
    private PayTypeBean.DataBean curPayTypeBean_ali;

    @Override
    protected void setContentView() {
        // Order matters: views are found before listeners attach, adapters exist before
        // serviceQuery notifies them, and initData sets rentalBean before the two requests below
        // read its provider id.
        setView(R.layout.activity_rental_order_confirm,true,-1);
        findViews();
        addListeners();
        initView();
        initData();
        getStagingScheme();
        getPayType(rentalBean.getProviderId());
    }
    //根据商家ID获取支付方式
    private void getPayType(String providerId) {
        // The provider id goes into the URL path; Gson maps the body onto PayTypeBean.
        Http.httpGet("https://app-gateway.example/api/v1/finance/payment/paytype/" + providerId, null, 0, TAG + "支付方式", mActivity, 0, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) throws JSONException {
                super.onResponse(s, id);
                // The response can come after the screen has closed, so it is dropped instead of
                // being stored.
                if (isDestroyed()){
                    return;
                }
                List<PayTypeBean.DataBean> dataList = new Gson().fromJson(s, PayTypeBean.class).getData();
                if(Judge.p(dataList)){
                    // Each name match overwrites the field, so the last entry with a given name
                    // wins; entries with other names are ignored and both fields stay null when
                    // nothing matches.
                    for (PayTypeBean.DataBean dataBean : dataList){
                        if("微信支付".equals(dataBean.getRelDataName())){
                            curPayTypeBean_wx = dataBean;
                        }
                        if("支付宝支付".equals(dataBean.getRelDataName())){
                            curPayTypeBean_ali = dataBean;
                        }
                    }
                }
            }
        });
    }

    private void findViews() {
        ivBack = findViewById(R.id.iv_common_back);
        rlInstallment = findViewById(R.id.rl_Installment);
        rlContentOfPhasedPlan = findViewById(R.id.rl_content_of_phased_plan);
        nestedScrollView = findViewById(R.id.NestedScrollView);
        tvInstallment = findViewById(R.id.tvInstallment);
        tvViewInstallmentDetails = findViewById(R.id.tv_view_installment_details);
        tvRepaymentDate = findViewById(R.id.tv_repayment_date);
        tvNumberOfInstallments = findViewById(R.id.tv_Number_of_installments);
    }

    /**
     * All four views report to onClick.
     */
    private void addListeners() {
        rlInstallment.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvViewInstallmentDetails.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Acts only once the total view holds text; the progress dialog opened here is closed by
        // every later failure path or by the order response.
        if (v == tvConfirm) {
            if (!StringUtil.isEmpty(tvTotalPrice.getText().toString())) {
                showProgressDialog();
                // Runs the lock check first; only a positive answer goes on to getBusinessData and
                // from there to commitOrder.
                getCheckVehicleLockState(result -> {
                    if (result) {//车辆可预约
                        getBusinessData();//获取认证信息
                    } else {//已被人预约
                        dismissProgressDialog();
                        showToast("您选择的时间段已被他人预约，无法租赁");
                    }
                });
            }

        } else if (v == rlInstallment) {
            // The picker lists whatever data holds; it is empty until the installment response
            // arrives.
            InstallmentPopWindow popWindow = new InstallmentPopWindow(mContext,data);
            popWindow.setPopupGravity(Gravity.BOTTOM);
            // Height is capped at two thirds of the screen, divided first: a 1920 px screen gives
            // 1920 / 3 * 2 = 1280 px.
            popWindow.setMaxHeight(DisplayUtil.getScreenHeight(this) / 3 * 2);
            // The lambda parameter hides the field, so the choice is stored through this.position
            // for commitOrder and the details screen.
            popWindow.setItemListener(position -> {
                this.position = position;
                tvInstallment.setText(data.get(position).getSkuName());
                // Choosing index 0, the no-installment entry, hides the plan block and skips the
                // repayment-day work below.
                int visibility = position == 0 ? View.GONE : View.VISIBLE;
                rlContentOfPhasedPlan.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(rlContentOfPhasedPlan, visibility);
                if (position != 0) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(data.get(position).getJsonData());

                        // value ends as the "value" of the first entry whose keyName is
                        // "dataValue". It is reset to -1 before the entries are read, so it is -1
                        // when none matches.
                        value = -1;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object o = jsonArray.get(i);
                            if ("dataValue".equals(JsonUtil.getJsonCodeFromString(o.toString(), "keyName"))) {
                                value = JsonUtil.getJsonCode(o.toString(), "value");
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (value != -1) {
                        tvRepaymentDate.setText("还款日：每月" + value + "号");
                    } else {
                        //租赁结束那天是1号时取月天数，否则取结束日的前一天
                        Date endDateFormat = null;
                        try {
                            // Without a day in the plan, the day comes from endDate: an end on the
                            // 15th gives the 14th, and an end on the 1st gives the last day of the
                            // month before, such as 30 after a 30-day month.
                            endDateFormat = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
                            Calendar c = Calendar.getInstance();
                            c.setTime(endDateFormat);
                            int endDateTime = c.get(Calendar.DATE);
                            if (endDateTime == 1) {
                                // Stepping back one month gives the preceding month, whose
                                // length is read as its last day.
                                c.add(Calendar.MONTH, -1);
                                Date monthDate = c.getTime();
                                int endDaysOfMonth = DateUtil.getDaysOfMonth(monthDate);
                                tvRepaymentDate.setText("还款日：每月" + endDaysOfMonth + "号");
                            } else {
                                tvRepaymentDate.setText("还款日：每月" + (endDateTime - 1) + "号");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The 100 ms delay leaves time for the block just made visible to be laid out,
                    // so getTop is read after layout; subtracting the picker row's height keeps
                    // that row on screen above the block.
                    Handler handler=new Handler();
                    handler.postDelayed(()->{
                        int relContentOfPhasedPlanY = rlContentOfPhasedPlan.getTop() - rlInstallment.getHeight();
                        nestedScrollView.smoothScrollTo(0, relContentOfPhasedPlanY);
                    },100);

                }
                // Dismissed after any choice, including the no-installment one.
                popWindow.dismiss();
            });
            popWindow.showPopupWindow();

        } else if (v == tvViewInstallmentDetails) {
            // Opens the plan details with the current costs, dates and chosen plan; the full-width
            // colon is removed from the repayment-day text before it is passed on.
            Intent intent = new Intent(this, PhasedPlanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("date", tvRepaymentDate.getText().toString().replace("：", ""));
            bundle.putSerializable("selectedList", selectedList);
            bundle.putSerializable("costBaseList", costBaseList);
            bundle.putString("skuName", rentalBean.getRentalSkuName());
            bundle.putString("skuId", rentalBean.getSkuId());
            bundle.putString("priceAmount", BigDecimalUtils.round("" + leaseExpenses, 2));
            bundle.putString("price", BigDecimalUtils.round("" + standardPrice, 2));
            bundle.putString("skullAttr", rentalBean.getSkuAttr());
            bundle.putString("beginTime", startDate + " 00:00:00");
            bundle.putString("endTime", endDate + " 00:00:00");
            // Reads the chosen plan by the stored position in data.
            bundle.putString("plasedSkuId", data.get(position).getSkuId());
            bundle.putString("plasedSkullAttr", data.get(position).getJsonData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        // Kept outside the else-if chain, so the id check runs for every click, not just when the
        // earlier branches miss.
        if (v.getId() == R.id.iv_common_back) {
            finish();
        }
    }

    private void initView() {
        rlvBasic.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new RentalConfirmAdapter(this, 1, costBaseList);
        // Each cost change from an adapter recomputes the total from all four values with 2 as the
        // first argument to addMore; for example 300 lease, 50 service, 20 package and 1000
        // deposit gives 1370.
        baseAdapter.setOnCostChangeListener((cost, tmpList) -> {
            baseCost = cost;
            totalPrice = BigDecimalUtils.addMore(2, "" + leaseExpenses, "" + serviceCost, "" + baseCost, "" + deposit);
            tvTotalPrice.setText(totalPrice);
        });
        rlvBasic.setAdapter(baseAdapter);

        servicedapter = new RentalConfirmAdapter(this, 2, costOptionServiceList);
        servicedapter.setOnCostChangeListener((cost, tmpList) -> {
            serviceCost = cost;
            totalPrice = BigDecimalUtils.addMore(2, "" + leaseExpenses, "" + serviceCost, "" + baseCost, "" + deposit);
            tvTotalPrice.setText(totalPrice);
            // Only the optional-service adapter supplies a selection; bound services are always
            // sent whole from costBaseList.
            selectedList = tmpList;
        });
        rlvService.setLayoutManager(new LinearLayoutManager(this));
        rlvService.setAdapter(servicedapter);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            calendarBean = (RentalCalendarBean) bundle.getSerializable("date");
            rentalBean = (RentalItemBean) bundle.getSerializable("rentalBean");
            // The picture, name, store labels and deposit all come from rentalBean; pickup and
            // return show the same provider name.
            GlideUtils.showImageCircle2CacheHolder(this, rentalBean.getRentalMainPicture(), ivGoodsHead, R.mipmap.icon_rental_car_head, R.mipmap.icon_rental_car_head);
            tvGoodsName.setText(rentalBean.getRentalSkuName());
            tvStoreGet.setText(rentalBean.getProviderName());
            tvStoreRepay.setText(rentalBean.getProviderName());
            deposit = rentalBean.getDeposit();
            tvDeposit.setText("¥ " + rentalBean.getDeposit());

            startDate = calendarBean.getStartDate();
            tvStartTime.setText(DateUtil.formatSingleDateToMonthDay(startDate));
            // Weekday labels come from DateUtil's converters, applied to the yyyy-MM-dd strings
            // from calendarBean.
            int startWeek = DateUtil.getWeekFromDate(startDate);
            tvStartWeek.setText(DateUtil.parseWeekIntToString(startWeek));
            endDate = calendarBean.getEndDate();
            tvEndTime.setText(DateUtil.formatSingleDateToMonthDay(endDate));
            int endWeek = DateUtil.getWeekFromDate(endDate);
            tvEndWeek.setText(DateUtil.parseWeekIntToString(endWeek));
            dayCount = calendarBean.getDayCount();
            tvDayCount.setText(dayCount + "天");

            // This dialog is closed by calculation's error or exception paths or by serviceQuery's
            // response or error.
            showProgressDialog();
            calculation();

        }
        try {
            // The month difference between start and end is shown as the number of installments; a
            // parse failure only logs and leaves the text unset.
            int monthDiff = DateUtil.getMonthDiff(new SimpleDateFormat("yyyy-MM-dd").parse(startDate), new SimpleDateFormat("yyyy-MM-dd").parse(endDate));
            tvNumberOfInstallments.setText("分期期数：" + monthDiff);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the provider's installment plans: a filter with op "and" and two eq rules,
     * businessType 8 and the item's providerId, page 1, with the request's own page size and empty
     * sort and filters lists.
     */
    private void getStagingScheme() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject filter = new JSONObject();
            filter.put("op", "and");
            filter.put("groups", new JSONArray());

            JSONArray jSONArrayRule = new JSONArray();
            JSONObject jsonStagingScheme = new JSONObject();
            jsonStagingScheme.put("field", "businessType");
            jsonStagingScheme.put("op", "eq");
            jsonStagingScheme.put("data", 8);
            jSONArrayRule.put(jsonStagingScheme);

            JSONObject jsonProviderId = new JSONObject();
            jsonProviderId.put("field", "providerId");
            jsonProviderId.put("op", "eq");
            jsonProviderId.put("data", rentalBean.getProviderId());
            jSONArrayRule.put(jsonProviderId);

            filter.put("rules", jSONArrayRule);
            jsonObject.put("filter", filter);
            jsonObject.put("filters", new JSONArray());
            jsonObject.put("pageIndex", 1);
            jsonObject.put("pageSize", -1);
            jsonObject.put("sort", new JSONArray());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://app-gateway.example/api/v1/goods/GoodsListForPalt/SKUQueryForEasyPlat", jsonObject, TAG + "分期", mActivity, new HttpCallback() {
            @Override
            public void onError(String s, String error, int id) {
                super.onError(s, error, id);
            }

            @Override
            public void onResponse(String s, int id) throws JSONException {
                super.onResponse(s, id);
                // The no-installment entry goes first, then the server's plans; data is never
                // cleared, so each response adds to it.
                installmentBean = (InstallmentBean) JsonUtil.json2Bean(s, InstallmentBean.class);
                InstallmentBean.Data t = new InstallmentBean.Data();
                t.setSkuName("不分期");
                data.add(t);
                data.addAll(installmentBean.getData());

            }
        });
    }

    //计算
    private void calculation() {
        // The lease fee is priced from the rental window with midnight times plus the SKU's id and
        // attributes.
        JSONObject params = new JSONObject();
        try {
            params.put("BeginTime", startDate + " 00:00:00");
            params.put("EndTime", endDate + " 00:00:00");
            params.put("SkuAttr", rentalBean.getSkuAttr());
            params.put("SkuId", rentalBean.getSkuId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://app-gateway.example/api/v1/goods/GoodsSKUForCar/GetLeaseExpenses", params, TAG + "租赁费用计算", mActivity, new HttpCallback() {
            @Override
            public void onError(String s, String error, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String s, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optDouble yields NaN for a missing key, and that NaN then flows into the
                    // shown fee and the total.
                    leaseExpenses = jsonObject.optDouble("leaseExpenses");
                    tv_base_cost.setText("¥ " + BigDecimalUtils.round("" + leaseExpenses, 2));
                    period = jsonObject.optDouble("period");
                    standardPrice = jsonObject.optDouble("standardPrice");

                    // leaseUnit "month" picks the per-month hint; any other value, including none,
                    // picks the per-day hint, both as unit price times period.
                    if ("month".equals(jsonObject.optString("leaseUnit"))) {
                        tv_base_fee_hint.setText(BigDecimalUtils.round("" + String.valueOf(standardPrice), 2) + "元/月  X  " + BigDecimalUtils.doubleTrans(period) + "个月");
                    } else {
                        tv_base_fee_hint.setText(BigDecimalUtils.round("" + String.valueOf(standardPrice), 2) + "元/日  X  " + BigDecimalUtils.doubleTrans(period) + "日");
                    }
                    // Service costs are still zero here unless the adapters reported earlier, so
                    // this first total covers the lease fee and the deposit.
                    totalPrice = BigDecimalUtils.addMore(2, "" + leaseExpenses, "" + serviceCost, "" + baseCost, "" + deposit);
                    tvTotalPrice.setText(totalPrice);

                    // The service list is fetched only after a priced lease, so the progress
                    // dialog stays up until it answers.
                    serviceQuery();
                } catch (Exception e) {
                    GlobalKt.log(TAG,"异常信息： " + e.getMessage());
                    dismissProgressDialog();
                }
            }
        });
    }

    //服务查询
    private void serviceQuery() {
        JSONObject params = new JSONObject();
        // The SKU id goes into the URL path; the params object is left empty.
        Http.httpGet("https://app-gateway.example/api/v1/goods/GoodsSKUForCar/GetServicesListBySkuId/" + rentalBean.getSkuId(), params, TAG + "租赁服务绑定的服务列表", mActivity, new HttpCallback() {
            @Override
            public void onError(String s, String error, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String s, int id) {
                // Closed first, so a parse failure below still clears the dialog.
                dismissProgressDialog();
                try {
                    List<RentalCostBean> list = JsonUtil.getJsonList(s, RentalCostBean.class, "data");
                    // Services with isIsBind go to the package list, all others to the optional
                    // list; both lists are appended to, not replaced.
                    for (RentalCostBean bean : list) {
                        if (bean.isIsBind()) {
                            costBaseList.add(bean);
                        } else {
                            costOptionServiceList.add(bean);
                        }
                    }
                    if (costBaseList.size() != 0) {
                        baseAdapter.notifyDataSetChanged();
                    }
                    // The optional-service section is shown only when that list has entries, and
                    // hidden otherwise.
                    if (costOptionServiceList.size() != 0) {
                        ll_option_service.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_option_service, View.VISIBLE);
                        servicedapter.notifyDataSetChanged();
                    } else {
                        ll_option_service.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_option_service, View.GONE);
                    }

                    // Recomputed after loading with whatever baseCost and serviceCost the adapters
                    // have reported so far.
                    totalPrice = BigDecimalUtils.addMore(2, "" + leaseExpenses, "" + serviceCost, "" + baseCost, "" + deposit);
                    tvTotalPrice.setText(totalPrice);
                } catch (Exception e) {
                    GlobalKt.log(TAG,"异常信息： " + e.getMessage());
                }
            }
        });
    }

    //判断车辆在所选时间段是否可用
    private void getCheckVehicleLockState(ResultListener lsn) {
        JSONObject params = new JSONObject();
        try {
            // Checks the rental SKU id, not the item's SKU id used for pricing.
            params.put("skuId", rentalBean.getRentalSkuId());
            params.put("startTime", startDate + " 00:00:00");
            params.put("endTime", endDate + " 00:00:00");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gateway.example/api/v1/vehicle/checkSkuLockState", params, TAG + " 判断车辆是否可用", mActivity, new HttpCallback() {
            @Override
            public void onError(String msg, String error, int id) {
                // A network error is reported as unavailable, so the user sees the same
                // already-booked message.
                if (Judge.p(lsn)) {
                    lsn.onResult(false);
                }
            }

            @Override
            public void onResponse(String result, int id) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (Judge.p(lsn)) {
                        // A missing or non-boolean success field counts as false.
                        lsn.onResult(jObj.optBoolean("success"));
                    }

                } catch (Exception e) {
                    if (Judge.p(lsn)) {
                        lsn.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * Loads the owner documents for the user id kept under "id" in shared preferences, with
     * jsonType 5.
     */
    private void getBusinessData() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            params.put("jsonType", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gateway.example/api/v2/User/businessData", params, TAG + " 获取车主上传的文件信息", mActivity, new HttpCallback() {
            @Override
            public void onError(String msg, String error, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String result, int id) {
                try {
                    // getJSONObject and getString throw when data or jsonData is missing, which
                    // ends in the catch below and closes the dialog.
                    String jsonData = new JSONObject(result).getJSONObject("data").getString("jsonData");
                    // Empty owner data stops the flow with a prompt to upload the owner's
                    // documents first.
                    if (!TextUtils.isEmpty(jsonData)) {
                        JSONObject jsonObj = new JSONObject(jsonData);
                        commitOrder(jsonObj);
                    } else {
                        dismissProgressDialog();
                        showToast("请先上传车主证件信息");
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG,"异常信息： " + e.getMessage());
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Builds the whole order from shared state: the owner's identity and rental window in
     * otherJsonList, the main SKU with its nested lease, rental and plan entries, then one entry
     * per bound or selected service, and finally the payment type.
     */
    private void commitOrder(JSONObject jsonObj) {
        JSONObject params = new JSONObject();
        try {
            params.put("channelType", 20);
            params.put("viceOrderType",15);
            params.put("orderType", 1);
            params.put("balanceBody", 1);
            params.put("orderState", 1);

            /**
             * 车主证件认证上传jsonData,租期时间
             */
            JSONArray jsonDataArray = new JSONArray();

            // The first otherJsonList entry repacks the owner's documents: Front becomes front,
            // Back becomes resat, and both nested objects are sent as JSON strings, not as
            // objects.
            JSONObject jsonDataObj1 = new JSONObject();
            jsonDataObj1.put("jsonType", 5);//车主证件认证
            JSONObject jsonData = new JSONObject();
            JSONObject imageJsonData = new JSONObject();
            imageJsonData.put("front", jsonObj.optString("Front"));
            imageJsonData.put("resat", jsonObj.optString("Back"));
            jsonData.put("imageJsonData", imageJsonData.toString());
            jsonData.put("address", jsonObj.optString("Address"));
            jsonData.put("idNumber", jsonObj.optString("IDNumber"));
            jsonData.put("custName", jsonObj.optString("RealName"));
            jsonData.put("custTel", jsonObj.optString("LinkmanTel"));
            jsonData.put("rentalType", 1);
            jsonDataObj1.put("jsonData", jsonData.toString());

            // The second entry, jsonType 10, carries the pickup and return dates without a time
            // suffix.
            JSONObject jsonDataObj2 = new JSONObject();
            jsonDataObj2.put("jsonType", 10);
            JSONObject timeData = new JSONObject();
            timeData.put("pickUpTime", startDate);
            timeData.put("returnTime", endDate);
            jsonDataObj2.put("jsonData", timeData.toString());
            jsonDataArray.put(jsonDataObj1).put(jsonDataObj2);


            params.put("otherJsonList", jsonDataArray);
            params.put("isNeedCheck", true);

            params.put("custTel", jsonObj.optString("LinkmanTel"));
            // custId comes from the "zcpCustId" preference while the name and phone come from the
            // owner's documents.
            params.put("custId", SharePreferenceUtils.getString(mContext, "zcpCustId"));
            params.put("custName", jsonObj.optString("RealName"));

            /**
             * 租赁订单
             */
            JSONArray skuListForInit = new JSONArray();
            JSONObject skuForInit = new JSONObject();
            // The main SKU is billed with period as its measure and the lease fee rounded to two
            // decimals as its price.
            skuForInit.put("skuAmount", 1);
            skuForInit.put("skuMeasure", period);
            skuForInit.put("url", rentalBean.getRentalMainPicture());
            skuForInit.put("remark", "");
            skuForInit.put("skuId", rentalBean.getSkuId());
            skuForInit.put("skuName", rentalBean.getRentalSkuName());
            skuForInit.put("classCode", rentalBean.getSkuClassCode());
            skuForInit.put("effectPrice", BigDecimalUtils.round(String.valueOf(leaseExpenses), 2));
            skuForInit.put("skuAttr", rentalBean.getSkuAttr());
            skuForInit.put("deposit", rentalBean.getDeposit());
            JSONArray serviceList = new JSONArray();
            // The rental SKU itself rides at price 0 as the first entry of the main SKU's service
            // list, together with the car JSON.
            JSONObject leaseObj = new JSONObject();
            leaseObj.put("skuAmount", 1);
            leaseObj.put("skuMeasure", 1);
            leaseObj.put("remark", "");
            leaseObj.put("skuId", rentalBean.getRentalSkuId());
            leaseObj.put("skuName", rentalBean.getRentalSkuName());
            leaseObj.put("classCode", rentalBean.getRentalClassCode());
            leaseObj.put("effectPrice", 0);
            leaseObj.put("skuJson", rentalBean.getCarJson());
            serviceList.put(leaseObj);

            JSONObject jsonObject = null;

            // The plan entry is built only for a real plan (position above 0 with server plans
            // present); the same object is then added to the main SKU and to every service entry
            // below.
            if (data.size()>1&&position>0) {
                InstallmentBean.Data dataBean = data.get(position);
                jsonObject = new JSONObject();
                jsonObject.put("skuAmount", 1);
                jsonObject.put("skuMeasure", 1);
                jsonObject.put("skuId", dataBean.getSkuId());
                jsonObject.put("skuName", dataBean.getSkuName());
                jsonObject.put("classCode", dataBean.getGoodsClassCode());
                jsonObject.put("effectPrice", 0);
                jsonObject.put("changeSkuPrice", 0);
                jsonObject.put("isSelected", true);
                jsonObject.put("isEquities", false);
                serviceList.put(jsonObject);
            }

            skuForInit.put("skuServiceList", serviceList);
            skuListForInit.put(skuForInit);

            // Every bound service is sent whatever the user chose; only the selected optional
            // services follow in the next loop.
            for (RentalCostBean bean : costBaseList) {
                JSONObject costBean = new JSONObject();
                costBean.put("skuAmount", 1)
                        .put("skuMeasure", 1)
                        .put("skuId", bean.getSkuId())
                        .put("skuName", bean.getSkuName())
                        .put("classCode", bean.getGoodsClassCode())
                        .put("effectPrice", bean.getEffectPrice())
                        .put("url", bean.getGoodsMainPicture());
                if(Judge.p(jsonObject)){
                    JSONArray serviceArray = new JSONArray();
                    serviceArray.put(jsonObject);
                    costBean.put("skuServiceList", serviceArray);
                }
                skuListForInit.put(costBean);
            }

            for (RentalCostBean bean : selectedList) {
                JSONObject costBean = new JSONObject();
                costBean.put("skuAmount", 1)
                        .put("skuMeasure", 1)
                        .put("skuId", bean.getSkuId())
                        .put("skuName", bean.getSkuName())
                        .put("classCode", bean.getGoodsClassCode())
                        .put("effectPrice", bean.getEffectPrice())
                        .put("url", bean.getGoodsMainPicture());
                if(Judge.p(jsonObject)){
                    JSONArray serviceArray = new JSONArray();
                    serviceArray.put(jsonObject);
                    costBean.put("skuServiceList", serviceArray);
                }
                skuListForInit.put(costBean);
            }
            params.put("skuListForInit", skuListForInit);//付款时支付的商品集合
            params.put("orderPrice", totalPrice);

            // The curPayTypeBean_ali entry wins when both exist; with neither, the order is not
            // posted and the user is told to ask the store to set up payment.
            if(Judge.p(curPayTypeBean_ali)){
                params.put("balanceType", curPayTypeBean_ali.getDataId());    // 结算方式
                params.put("payWay", curPayTypeBean_ali.getRelDataId());     //支付方式
                params.put("payWayString", curPayTypeBean_ali.getRelDataName());  //支付方式描述
            }else if(Judge.p(curPayTypeBean_wx)){
                params.put("balanceType", curPayTypeBean_wx.getDataId());    // 结算方式
                params.put("payWay", curPayTypeBean_wx.getRelDataId());     //支付方式
                params.put("payWayString", curPayTypeBean_wx.getRelDataName());  //支付方式描述
            }else{
                dismissProgressDialog();
                ToastUtils.showToasts("暂无可用的支付方式，请联系门店配置");
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dismissProgressDialog();
            return;
        }

        GlobalKt.log(TAG,"提交预约订单=" + params.toString());
        Http.httpPostString("https://app-gateway.example/api/v1/mallcustorder/CreateOrder", params, 0, TAG + "提交订单", mActivity, 1, new HttpCallback() {
            @Override
            public void onError(String msg, String error, int id) {
                String s = msg;
                // Error messages holding any of three keywords are replaced by a generic
                // vehicle-unavailable message; all others are shown as received.
                if (msg.contains("已失效")||msg.contains("采购")||msg.contains("过期")) {
                    s = "该车辆暂不支持租赁，请选择其他车辆";
                }
                dismissProgressDialog();
                ToastUtils.showToasts(s);
            }

            @Override
            public void onResponse(String result, int id) {
                // On success the result screen opens with rentalBean, the provider id is kept
                // under "ZcpProviderId", and this screen closes.
                dismissProgressDialog();
                try {
                    Intent intent = new Intent(RentalOrderConfirmActivity.this.getActivity(), RentalResultActivity.class);
                    intent.putExtra("data", rentalBean);
                    startActivity(intent);
                    SharePreferenceUtils.setString(RentalOrderConfirmActivity.this,"ZcpProviderId",rentalBean.getProviderId());
                    finish();
                } catch (Exception e) {
                    GlobalKt.log(TAG,"异常信息： " + e.getMessage());
                }
            }
        });
    }

}
