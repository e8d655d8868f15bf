/*
 * Shows a list of rental vehicles for one store, with a date range, a day or month lease type and
 * a price sort. On creation it sets a range from today to one month later. It then loads either
 * the user's bound stores (location off) or nearby stores (location on). Both paths set cusStoreId
 * and call loadData, which posts a filtered, paged query and fills dataList behind a skeleton
 * placeholder. Pull-to-refresh restarts at page 1 and load-more moves to the next page; sort,
 * lease-type and store changes all go through srl.autoRefresh(). EventBus events from other
 * screens replace the store, the dates or the verification flag; the activity registers in
 * setContentView and unregisters in onDestroy.
 */
package com.solnenix.twowheeler.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.RentalItemAdapter;
import com.solnenix.twowheeler.adapter.SortTypeAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.PersonRealSuccessEvnet;
import com.solnenix.twowheeler.bean.RentalCalendarBean;
import com.solnenix.twowheeler.bean.RentalItemBean;
import com.solnenix.twowheeler.bean.RentalNetPointBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.DisplayUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.LocationUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.widget.TypeCheck;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by click handlers, network callbacks and EventBus handlers, so a
 * store, sort or lease-type change only reaches the server on the next loadData call.
 */
public class RentalMainActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Cached from shared preferences by reFreshRealName; while false, tapping a vehicle opens the
     * verification dialog and the head icon opens the real-name edit screen instead of the
     * personal center.
     */
    private boolean isAuthenticate;
    /**
     * The same list instance is given to RentalItemAdapter, so it is cleared and appended in place
     * and never reassigned; page 1 clears it, later pages append to it.
     */
    private List<RentalItemBean> dataList = new ArrayList<>();
    private RentalItemAdapter rentalAdapter;
    private RecyclerViewSkeletonScreen skeletonScreen;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Both hold yyyy-MM-dd text as produced by sdf or received from the date picker, and travel
     * with dayCount inside a RentalCalendarBean.
     */
    private String startDate, endDate;
    /**
     * While this is empty, loadData shows the empty page and sends no request.
     */
    private String cusStoreId; //当前门店id
    /**
     * One-based; refresh sets it to 1, load-more increments it, and a failed load-more decrements
     * it again so the next attempt asks for the same page.
     */
    private int pageIndex = 1; //当前页
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.srl_footer)
    View srl_footer;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.v_no_data)
    View v_no_data;
    @BindView(R.id.check_type)
    TypeCheck check_type;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.tv_start_week)
    TextView tvStartWeek;
    @BindView(R.id.tv_end_week)
    TextView tvEndWeek;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    /**
     * Starts as the number of days in the current month, then comes from the date picker event; it
     * is shown and passed on, never computed here from the two dates.
     */
    private int dayCount;
    @BindView(R.id.tv_store)
    TextView tv_store;
    private RentalNetPointBean netPointBean;//当前选中的网点
    private SimpleDateFormat sdf;
    @BindView(R.id.tv_sort_type)
    TextView tv_sort_type;
    private PopupWindow popupWindow;
    SortTypeAdapter adapter;
    private boolean searchStoreSuccess = false;
    private static final String TAG = "RentalMainActivity";
    /**
     * These exact strings are both the labels and the keys that loadData compares curType against,
     * so renaming an entry needs the matching change there; index 1 sends standardPrice desc,
     * index 2 sends asc.
     */
    public List<String> sortTypeList = new ArrayList<String>() {{
        add("综合排序");
        add("价格由高到低");
        add("价格由低到高");
    }};
    /**
     * Must always equal one of the sortTypeList entries; the first entry means no sort parameter
     * is sent.
     */
    public String curType = "综合排序"; //当前选中的排序方式

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setContentView, so the event handlers stop touching
        // views after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_main, false, -1);
        iv_right.setImageResource(R.mipmap.wenhao_deep_gray);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("常见问题");
        setPageTitle("车辆租赁");
        // Registered before the store lookup starts, so events posted by the store and date picker
        // screens opened from here are received.
        EventBus.getDefault().register(this);
        reFreshRealName();
        check_type.setOnCheckListener(new TypeCheck.OnCheckListener() {
            @Override
            public void checked(boolean isCheck) {
                // Toggling between day and month lease goes through the refresh listener, which
                // resets to page 1 and requeries with the new leaseUnit rule.
                srl.autoRefresh();
            }
        });
        // Stays false until a product query finishes or no store can be loaded, which keeps the
        // store picker closed while stores are still loading.
        tv_store.setText("门店加载中...");
        searchStoreSuccess = false;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date curDate = new Date();
        c.setTime(curDate);
        // The end date is the same day of the following month; Calendar clamps it when that month
        // is shorter, for example the 31st becomes the 30th before a 30-day month.
        c.add(Calendar.MONTH, 1);
        startDate = sdf.format(curDate);
        tvStartTime.setText(DateUtil.formatSingleDateToMonthDay(startDate));
        endDate = sdf.format(c.getTime());
        tvEndTime.setText(DateUtil.formatSingleDateToMonthDay(endDate));
        // The count is the length of the current month and is not derived from startDate and
        // endDate.
        dayCount = DateUtil.getDaysOfMonth(curDate);
        tvDayCount.setText(dayCount + " 天");
        //设置开始日期星期，结束日期星期
        int weekStart = DateUtil.getWeekFromDate(startDate);
        tvStartWeek.setText(DateUtil.parseWeekIntToString(weekStart));
        int weekEnd = DateUtil.getWeekFromDate(endDate);
        tvEndWeek.setText(DateUtil.parseWeekIntToString(weekEnd));
        // initView runs last because it binds the refresh handlers and starts the store lookup
        // that leads to the first product load.
        initView();
    }

    /**
     * Re-reads the verification flag and swaps the head icon to match; it is called at creation
     * and again when PersonRealSuccessEvnet arrives.
     */
    private void reFreshRealName() {
        isAuthenticate = SharePreferenceUtils.getBoolean(mContext, "isAuthenticate");
        if (!isAuthenticate) {
            iv_head.setImageResource(R.mipmap.icon_rental_header_nomsg);
        } else {
            iv_head.setImageResource(R.mipmap.icon_rental_header);
        }
    }

    //实名认证弹框
    private void showRealDialog() {
        Dialog dialog = new Dialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_rental_real_name,
                rl_content, false);
        // Cancel only dismisses; confirm dismisses and then opens the real-name edit screen, whose
        // success is reported back through PersonRealSuccessEvnet.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(RentalRealNameEditActivity.class);
        });
        dialog.setContentView(contentView);
        // Taps outside the dialog do not close it, so the user has to choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        }
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(null);
        // The size is set after show(); the width is the screen width minus 100dp, so a 360dp-wide
        // screen gets a 260dp-wide dialog.
        dialog.getWindow().setLayout(
                DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(this,
                        100), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        srl.setEnableRefresh(true);
        // Refresh always starts over at page 1 and shows the skeleton again, and resetNoMoreData
        // re-enables load-more for the new result set.
        srl.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            skeletonScreen.show();
            loadData();
            srl.resetNoMoreData();
        });
        // Load-more reads the page after the last one requested; a failure undoes this increment
        // in loadData's onError.
        srl.setOnLoadmoreListener(refreshLayout -> {
            pageIndex++;
            loadData();
        });
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rentalAdapter = new RentalItemAdapter(mActivity, dataList);
        rentalAdapter.setOnItemCLickListener(new RentalItemAdapter.OnItemClickListener() {
            @Override
            public void onItemCLick(RentalItemBean bean) {
                // The flag is checked at tap time, so a verification finished elsewhere applies
                // without reopening this screen.
                if (!isAuthenticate) {
                    showRealDialog();
                } else {
                    //点击车辆去往订单确认
                    Bundle bundle = new Bundle();
                    // The confirm screen receives the current date range under "date" and the
                    // tapped vehicle under "rentalBean".
                    RentalCalendarBean rentalDateBean = new RentalCalendarBean();
                    rentalDateBean.setStartDate(startDate);
                    rentalDateBean.setEndDate(endDate);
                    rentalDateBean.setDayCount(dayCount);
                    bundle.putSerializable("date", rentalDateBean);
                    bundle.putSerializable("rentalBean", bean);
                    startActivity(RentalOrderConfirmActivity.class, bundle);
                }
            }
        });
        // The skeleton is shown at once with placeholder rows; it is hidden on a page-1 response
        // or by showPage(false), and hide() restores rentalAdapter on rv.
        skeletonScreen = Skeleton.bind(rv)
                .adapter(rentalAdapter)
                .shimmer(true)
                .load(R.layout.layout_img_skeleton)
                .color(R.color.divider_line)
                .duration(2000)
                .angle(0)
                .show();
        //判断定位是否开启
        if (!LocationUtil.isLocationEnabled(getApplication())) {
            //未开启定位: 先获取用户绑定门店信息，展示默认门店信息
            getMerchantIdList();
        } else {
            //已开启定位: 获取附近门店列表
            loadStoreData();
        }
    }

    /**
     * [车主APP] 获取车主绑定门店
     */
    private void getMerchantIdList() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fetches the stores bound to the user id read from preferences; the callback picks one
        // store and starts the product load.
        Http.httpGet("https://rental-gw.example/api/v1/User/GetBindStore", params,
                "RentalMainActivity 获取车主绑定门店信息", mActivity, new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The response can arrive after the activity is gone, so it returns before
                        // touching any view.
                        if (RentalMainActivity.this.isDestroyed()) return;
                        try {
                            JSONObject obj = new JSONObject(response);
                            List<RentalNetPointBean> list = JsonUtil.getJsonList(obj,
                                    RentalNetPointBean.class, "data");
                            if (Judge.p(list)) {
                                RentalNetPointBean checkBean = null;
                                //判断列表中是否有默认，若有，展示默认，若无，展示第一个
                                for (RentalNetPointBean bean : list) {
                                    // The first store flagged as default wins, otherwise the first
                                    // entry is used; for [A, B(default), C(default)] the choice is
                                    // B.
                                    if (bean.isDefaultStore()) {
                                        checkBean = bean;
                                        break;
                                    }
                                }
                                if (checkBean == null) {
                                    checkBean = list.get(0);
                                }
                                tv_store.setText(StringUtil.isEmpty(checkBean.getStoreName()) ? "暂无名称" :
                                        checkBean.getStoreName());
                                netPointBean = checkBean;
                                // This id becomes the providerId filter in loadData.
                                cusStoreId = checkBean.getZcpProviderId();
                                loadData();
                            } else {
                                tv_store.setText("暂未绑定门店哦~");
                                showPage(false);
                            }
                        } catch (Exception e) {
                            // Any parse failure is treated the same as having no bound store: the
                            // empty page is shown and the store picker is allowed to open.
                            tv_store.setText("暂未绑定门店哦~");
                            showPage(false);
                            GlobalKt.log(TAG, "获取服务网点集团id列表 Exception: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg, String code, int id) {
                        super.onError(msg, code, id);
                        // Checked after super.onError, so the base handling still runs when the
                        // activity has already been destroyed.
                        if (RentalMainActivity.this.isDestroyed()) return;
                        tv_store.setText("暂未绑定门店哦~");
                        showPage(false);
                    }
                });
    }

    /**
     * [车主APP] 商品列表接口
     */
    private void loadData() {
        // With no store selected, it ends whichever indicator matches the current page so the
        // refresh or load-more spinner does not keep running.
        if (StringUtil.isEmpty(cusStoreId)) {
            showPage(false);
            if (pageIndex == 1) {
                srl.finishRefresh(100);
            } else {
                srl.finishLoadmore();
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            //判断排序方式
            if (!"综合排序".equals(curType)) {
                JSONArray array = new JSONArray();
                JSONObject sortJsonObject = new JSONObject();
                sortJsonObject.put("field", "standardPrice");
                if ("价格由高到低".equals(curType)) {
                    sortJsonObject.put("sort", "desc");
                } else {
                    sortJsonObject.put("sort", "asc");
                }
                array.put(sortJsonObject);
                params.put("sort", array);
            }
            // All three rules are joined by "and"; with the toggle on and store id S1 the rules
            // are leaseUnit cn month, rentalBusinessType eq 4 and providerId cn S1.
            JSONObject filterObject = new JSONObject();
            filterObject.put("op", "and");
            JSONArray rules = new JSONArray();
            //租期类型：分为月租天租
            JSONObject ruleLeaseUnit = new JSONObject();
            ruleLeaseUnit.put("field", "leaseUnit");
            ruleLeaseUnit.put("op", "cn");
            // A checked toggle asks for month leases; unchecked asks for day leases.
            ruleLeaseUnit.put("data", check_type.isCheck ? "month" : "day");
            //商品类型
            JSONObject ruleRentalBusinessType = new JSONObject();
            ruleRentalBusinessType.put("field", "rentalBusinessType");
            ruleRentalBusinessType.put("op", "eq");
            ruleRentalBusinessType.put("data", 4);
            //服务网点id
            JSONObject ruleProviderIds = new JSONObject();
            ruleProviderIds.put("field", "providerId");
            ruleProviderIds.put("op", "cn");
            ruleProviderIds.put("data", cusStoreId);
            rules.put(ruleLeaseUnit);
            rules.put(ruleRentalBusinessType);
            rules.put(ruleProviderIds);
            filterObject.put("rules", rules);
            params.put("filter", filterObject);
            // Pages hold 10 items, numbered from pageIndex.
            params.put("pageIndex", pageIndex);
            params.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://rental-gw.example/api/v1/goods/GoodsSKUForCar/QueryForRentalForMobile",
                params, "RentalMainActivity商品列表接口",
                mActivity, new HttpCallback() {

                    @Override
                    public void onError(String msg, String code, int id) {
                        dismissProgressDialog();
                        // Even a failed product query opens the store picker gate, so the user can
                        // still switch stores.
                        searchStoreSuccess = true;
                        if (pageIndex == 1) {
                            tvError.setText("当前门店暂无可租赁车辆哦~");
                            showPage(false);
                            srl.finishRefresh(100);
                        } else {
                            // A failed later page rolls pageIndex back and leaves the items
                            // already shown in place.
                            pageIndex--;
                            srl.finishLoadmore();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The indicator matching the page is ended first, so it stops even if
                        // parsing below throws.
                        if (pageIndex == 1) {
                            srl.finishRefresh(100);
                            skeletonScreen.hide();
                        } else {
                            srl.finishLoadmore();
                        }
                        dismissProgressDialog();
                        searchStoreSuccess = true;
                        try {
                            List<RentalItemBean> list = JsonUtil.getJsonList(response,
                                    RentalItemBean.class, "data");
                            // Page 1 clears the list before appending, so a refresh replaces the
                            // old results even when the new page is empty.
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            if (Judge.p(list)) {
                                dataList.addAll(list);
                                v_no_data.setVisibility(View.GONE);
                                rv.setVisibility(View.VISIBLE);
                                rv.getAdapter().notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            GlobalKt.log(TAG, "[商品列表接口] onResponse: " + e.getMessage());
                        }
                        // An empty list after this response shows the "no vehicles" text, for
                        // example when page 1 of a store comes back empty.
                        if (dataList != null && dataList.size() == 0) {
                            tvError.setText("当前门店暂无可租赁车辆哦~");
                            showPage(false);
                        }
                    }
                });
    }

    /**
     * 绑定点击事件
     *
     * @param v view
     */
    @OnClick({R.id.iv_head, R.id.tv_title_right, R.id.iv_right, R.id.tv_sort_type, R.id.iv_sort_type,
            R.id.rl_date, R.id.ll_store})
    public void onClick(View v) {
        Intent intent;
        RentalCalendarBean rentalDateBean;
        switch (v.getId()) {
            case R.id.iv_head: //我的
                // Verified users go to the personal center; others go straight to the real-name
                // edit screen.
                if (this.isAuthenticate) {
                    //是否实名认证
                    startActivity(RentalPersonCenterActivity.class);
                } else {
                    startActivity(RentalRealNameEditActivity.class);
                }
                break;
            case R.id.ll_store: //选择门店
                // The picker opens only after a product query has finished or no store could be
                // loaded; until then the tap does nothing.
                if (searchStoreSuccess) {
                    // The chosen store comes back through onEvent(RentalNetPointBean), not through
                    // an activity result.
                    startActivity(RentalStorePickerActivity.class);
                }
                break;
            case R.id.rl_date: //选择日期
                // The date picker receives the current range and reports the new one through
                // onEvent(RentalCalendarBean).
                rentalDateBean = new RentalCalendarBean();
                rentalDateBean.setStartDate(startDate);
                rentalDateBean.setEndDate(endDate);
                rentalDateBean.setDayCount(dayCount);
                intent = new Intent(this, RentalDatePickerActivity.class);
                intent.putExtra("date", rentalDateBean);
                startActivity(intent);
                break;
            case R.id.tv_sort_type: //选择排序方式
            case R.id.iv_sort_type: //选择排序方式
                // Both the label and its icon open the same sort popup.
                showPopup();
                break;
            case R.id.iv_right:
            case R.id.tv_title_right: //常见问题
                startActivity(RentalNormalQusActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new RecyclerView, SortTypeAdapter and PopupWindow and stores the last two
     * in fields used by the selection callback.
     */
    private void showPopup() {
        RecyclerView rv = new RecyclerView(mActivity);
        rv.setBackgroundResource(R.drawable.bg_dark_grey_corner2);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setBackgroundResource(R.drawable.bg_grey_corner10);
        rv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Picking the sort already in use only closes the popup; picking another one updates
        // curType and the label and triggers autoRefresh, which reloads from page 1.
        adapter = new SortTypeAdapter(mActivity, sortTypeList, (pos, no) -> {
            for (int i = 0; i < sortTypeList.size(); i++) {
                if (i == pos) {
                    if (curType.equals(sortTypeList.get(i))) {
                        break;
                    }
                    curType = (sortTypeList.get(i));
                    tv_sort_type.setText(curType);
                    srl.autoRefresh();
                }
                if (adapter != null) {
                    adapter.setCurItem(curType);
                }
            }
            popupWindow.dismiss();
        });
        adapter.setCurItem(curType);
        rv.setAdapter(adapter);
        popupWindow = new PopupWindow(rv, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(rv);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets touches outside the popup dismiss it on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Converts 6dp to pixels for the gap under tv_sort_type; at a density of 3 this is 18
        // pixels.
        int offY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        popupWindow.showAsDropDown(tv_sort_type, 0, offY);
    }

    /**
     * [车主APP]获取附近门店列表
     */
    private void loadStoreData() {
        JSONObject params = new JSONObject();
        try {
            // Coordinates are read from the static Constant fields at the moment of the call.
            params.put("lng", Constant.lng);
            params.put("lat", Constant.lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fetches stores bound to the user near the given position; the callback selects one and
        // starts the product load.
        Http.httpGet("https://rental-gw.example/api/v2/User/nearbybindstore", params,
                "RentalMainActivity 获取车主附近绑定门店信息", mActivity, new HttpCallback() {
                    @Override
                    public void onError(String msg, String code, int id) {
                        tv_store.setText("暂未绑定门店哦~");
                        showPage(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            //先根据关联门店sp字段判断门店信息
                            List<RentalNetPointBean> list = JsonUtil.getJsonList(response,
                                    RentalNetPointBean.class, "data");
                            // The store id saved in preferences under "ZcpProviderId" is preferred
                            // when it appears in the nearby list.
                            String storeId = SharePreferenceUtils.getString(RentalMainActivity.this,
                                    "ZcpProviderId");
                            if (Judge.p(list)) {
                                boolean selected = false;
                                // The search runs only when a stored id exists; otherwise the
                                // first nearby store is used.
                                if (Judge.p(storeId)) {
                                    for (RentalNetPointBean bean : list) {
                                        if ((storeId).equals(bean.getZcpProviderId())) {
                                            //表中有当前关联服务网点id,直接定位到当前门店
                                            tv_store.setText(StringUtil.isEmpty(bean.getStoreName())
                                                    ? "暂无名称" : bean.getStoreName());
                                            netPointBean = bean;
                                            cusStoreId = bean.getZcpProviderId();
                                            selected = true;
                                            break;
                                        }
                                    }
                                }
                                // Reached when no stored id exists or no nearby store matches it,
                                // for example stored S9 against [S1, S2] selects S1.
                                if (!selected) {
                                    //未找到关联门店，定位到列表中的第一家门店
                                    RentalNetPointBean bean = list.get(0);
                                    tv_store.setText(StringUtil.isEmpty(bean.getStoreName()) ? "暂无名称" :
                                            bean.getStoreName());
                                    netPointBean = bean;
                                    cusStoreId = bean.getZcpProviderId();
                                }
                                //开始加载商品列表
                                loadData();
                            } else {
                                tv_store.setText("暂未绑定门店哦~");
                                showPage(false);
                            }
                        } catch (Exception e) {
                            // A parse failure is treated as having no bound store.
                            GlobalKt.log(TAG, "获取服务网点列表 Exception: " + e.getMessage());
                            tv_store.setText("暂未绑定门店哦~");
                            showPage(false);
                        }
                    }

                    @Override
                    public void onAfter(int id) {

                    }
                });
    }

    /**
     * Only false has an effect: it hides the skeleton and list, shows the empty view and opens the
     * store picker gate; true does nothing.
     */
    public void showPage(boolean isShow) {
        if (!isShow) {
            searchStoreSuccess = true;
            skeletonScreen.hide();
            rv.setVisibility(View.GONE);
            v_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RentalNetPointBean msg) {
        tv_store.setText(msg.getStoreName());
        // The event replaces the selected store, and autoRefresh below requeries page 1 with the
        // new cusStoreId.
        netPointBean = msg;
        tv_store.setText(StringUtil.isEmpty(msg.getStoreName()) ? "暂无名称" : msg.getStoreName());
        cusStoreId = msg.getZcpProviderId();
        srl.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RentalCalendarBean msg) {
        // Only the stored fields and labels change; the product query has no date rules, and the
        // new range is read when a vehicle is tapped or the date picker is opened.
        if (msg == null) return;
        startDate = msg.getStartDate();
        tvStartTime.setText(DateUtil.formatSingleDateToMonthDay(startDate));
        //设置开始日期星期
        int weekStart = DateUtil.getWeekFromDate(startDate);
        tvStartWeek.setText(DateUtil.parseWeekIntToString(weekStart));
        endDate = msg.getEndDate();
        tvEndTime.setText(DateUtil.formatSingleDateToMonthDay(endDate));
        //设置结束日期星期
        int weekEnd = DateUtil.getWeekFromDate(endDate);
        tvEndWeek.setText(DateUtil.parseWeekIntToString(weekEnd));
        dayCount = msg.getDayCount();
        // dayCount is taken from the event as given, not recomputed from the two dates.
        tvDayCount.setText(msg.getDayCount() + "天");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonRealSuccessEvnet msg) {
        // Called after verification succeeds elsewhere, so vehicle taps and the head icon use the
        // new flag.
        reFreshRealName();
    }

}
