/*
 * Shows a paged list of a user's vehicle alerts, either general safety reminders or geofence
 * alerts, chosen once from the launching intent's "warnType" extra. On start, three requests run
 * side by side: a page of alerts, the user's device-equipped vehicles into carList, and, unless a
 * cached list is present, the user's vehicle list into cacheCarList. Every completion funnels into
 * updateData or updateFenceData, which fill in car names and logos and rebuild the date-grouped
 * list only once all three lists are present, so the requests may finish in any order.
 * refreshLayout then settles the refresh control and switches between the list and the empty view.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.MsgWarnDateAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.FenceBean;
import com.solnenix.twowheeler.bean.HaveDeviceUserCarInfoBean;
import com.solnenix.twowheeler.bean.MsgFenceDateBean;
import com.solnenix.twowheeler.bean.MsgWarnBean;
import com.solnenix.twowheeler.bean.MsgWarnDateBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgWarnActivity extends BaseActivity {
    private final String TAG = MsgWarnActivity.class.getSimpleName();
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Raw safety alerts accumulated across all loaded pages; updateData enriches these beans in
     * place and regroups them into resultList.
     */
    private List<MsgWarnBean> dataList = new ArrayList<>();
    /**
     * Date-grouped view of dataList; the same list instance is handed to the adapter in initView,
     * so it is only cleared and refilled, never replaced.
     */
    private List<MsgWarnDateBean> resultList = new ArrayList<>();

    /**
     * Fence-mode counterparts of dataList and resultList, filled by loadFenceMsgData and shown
     * through the adapter built in initFenceView.
     */
    private List<FenceBean> dataFenceList = new ArrayList<>();
    private List<MsgFenceDateBean> resultFenceList = new ArrayList<>();

    //有绑定设备的用户车辆信息依赖 车辆信息bean
    private List<HaveDeviceUserCarInfoBean.DataBean> carList = new ArrayList<>();
    //有设备车辆 依赖 车辆信息列表缓存
    private List<CarInfo> cacheCarList = KotlinMethodKt.getCacheCarList();
    /**
     * Total number of alerts once the last page is known, set when a page returns fewer than 10
     * items or none; until then it stays 0. Load-more compares the loaded list size with it: for
     * example, pages of 10 and 4 give 14 == 14, so the next pull reports no more data.
     */
    private int dataCount;
    /**
     * One-based page to request; shared by both modes since only one mode is active per screen,
     * and decremented back whenever a page fails or comes back empty so the same page is requested
     * again.
     */
    private int pageIndex = 1;
    private String warnType;
    /**
     * Set once in setContentView; the shared car-list callbacks read it to decide which update
     * method to call.
     */
    private boolean isFenceType = false;//是否是查看围栏预警

    @OnClick({R.id.ivBack})
    public void OnClick(View view) {
        if (view.getId() == R.id.ivBack)
            finish();
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_msg_warn, false, -1);
        // The extra must equal "Fence" exactly; a null intent or any other value falls back to
        // safety-reminder mode.
        Intent intent = getIntent();
        if (intent != null && "Fence".equals(intent.getStringExtra("warnType"))) {
            isFenceType = true;
            initFenceView();
            loadFenceMsgData();
        } else {
            isFenceType = false;
            initView();
            loadWarnData();
        }
        // The dialog is shown after the page request has been issued; the page callbacks and the
        // car-list callbacks dismiss it.
        showProgressDialog();
        // These two requests feed the name and logo lookup; each of their callbacks reruns the
        // update, so lookups still apply when the alert page arrives first.
        loadCarDeviceListData();
        //获取车辆列表
        getMyCarlist();
    }

    /**
     * Wires pull-to-refresh, load-more and the item click handler for safety-reminder mode.
     */
    private void initView() {
        tvTitle.setText("安全提醒");
        srl.setEnableRefresh(true);
        // Load-more starts disabled and is enabled by refreshLayout only once resultList has
        // content.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            // Both network state and login gate every request; without them the refresh spinner is
            // just stopped.
            if (NetBroadcastReceiver.netOk && isLogin()) {
                // A refresh restarts at page 1 and drops both raw and grouped lists, so reloaded
                // pages are not appended to stale ones.
                pageIndex = 1;
                resultList.clear();
                dataList.clear();
                loadWarnData();
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk && isLogin()) {
                // Once dataCount equals the loaded size the end has been reached; while it is
                // still 0, any non-empty list asks for the next page.
                if (dataList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    pageIndex++;
                    loadWarnData();
                }
            } else {
                srl.finishLoadmore();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets resultList and a null fence list, so it renders the safety groups; the
        // click callback receives the tapped MsgWarnBean as an Object.
        MsgWarnDateAdapter adapter = new MsgWarnDateAdapter(mContext, resultList, null, (position, o) -> {
            try {
                MsgWarnBean bean = (MsgWarnBean) o;
                JSONObject object = new JSONObject();
                // alarmType must be a decimal integer string; parseInt throws
                // NumberFormatException otherwise, which the JSONException handler below does not
                // catch.
                object.put("index", Integer.parseInt(bean.getAlarmType()));
                // date is the weekday text from convertTime; time is characters 11 to 15 of
                // alarmTime, the five characters after the ten-character date prefix that
                // convertTime parses.
                object.put("date", convertTime(bean.getAlarmTime()));
                object.put("time", bean.getAlarmTime().substring(11, 16));
                object.put("deviceLng", bean.getDeviceLng());
                object.put("deviceLat", bean.getDeviceLat());
                object.put("address", bean.getAddress());
                Intent intent = new Intent(mContext, MsgSafeRemindDetailActivity.class);
                // The detail screen receives all fields as one JSON string extra under "json".
                intent.putExtra("json", object.toString());
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        rv.setAdapter(adapter);
        rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Same wiring as initView, but over the fence lists, and results are settled with
     * refreshLayout(1).
     */
    private void initFenceView() {
        tvTitle.setText("围栏预警");
        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk && isLogin()) {
                pageIndex = 1;
                resultFenceList.clear();
                dataFenceList.clear();
                loadFenceMsgData();
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk && isLogin()) {
                if (dataFenceList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    pageIndex++;
                    loadFenceMsgData();
                }
            } else {
                srl.finishLoadmore();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The safety list is passed as null here so the adapter renders the fence groups.
        MsgWarnDateAdapter adapter = new MsgWarnDateAdapter(mContext, null, resultFenceList, (position, o) -> {
            try {
                FenceBean bean = (FenceBean) o;
                JSONObject object = new JSONObject();
                // Fence alarm types are mapped to detail indices: 0 becomes 98, 1 becomes 99, and
                // any other value keeps index 0.
                int index = 0;
                if (bean.getFenceAlarmType() == 0) {
                    index = 98;
                } else if (bean.getFenceAlarmType() == 1) {
                    index = 99;
                }
                object.put("index", index);
                object.put("date", convertTime(bean.getAlarmTime()));
                object.put("time", bean.getAlarmTime().substring(11, 16));
                object.put("deviceLng", bean.getDeviceLng());
                object.put("deviceLat", bean.getDeviceLat());
                object.put("address", bean.getAddress());
                // Unlike the safety click handler, the raw fenceAlarmType is forwarded as well.
                object.put("fenceAlarmType", bean.getFenceAlarmType());
                Intent intent = new Intent(mContext, MsgSafeRemindDetailActivity.class);
                intent.putExtra("json", object.toString());
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        rv.setAdapter(adapter);
        rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * 获取安全提醒
     */
    private void loadWarnData() {
        // Requests page pageIndex with a fixed page size of 10; the same 10 is the threshold below
        // which a page counts as the last.
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/warningforapp/GetWarningList", object, TAG + " 获取安全消息列表",
                mActivity, new HttpCallback() {
                    @Override
                    public void onAfter(int state) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String errorMsg, String exception, int state) {
                        super.onError(errorMsg, exception, state);
                        // Callbacks can arrive after the activity is destroyed, so views are left
                        // untouched then.
                        if (isDestroyed()) {
                            return;
                        }
                        // Undoes the increment made by load-more so the next pull requests the
                        // same page again.
                        pageIndex--;
                        refreshLayout(0);
                    }

                    @Override
                    public void onResponse(String response, int state) {
                        if (isDestroyed()) {
                            return;
                        }
                        try {
                            // Parses the response's "data" array into beans; any exception here
                            // lands in the catch below, which logs it and rolls pageIndex back.
                            List<MsgWarnBean> jsonList = JsonUtil.getJsonList(response, MsgWarnBean.class, "data");
                            if (Judge.p(jsonList)) {
                                //存储第一条报警时间
                                if (Judge.n(dataList)) {
                                    // Saves the first alarm time of this page under "WarnId"; the
                                    // check is made on dataList before this page is appended.
                                    SharePreferenceUtils.setString(mContext, "WarnId", jsonList.get(0).getAlarmTime());
                                }

                                //加工UI 时间数据
                                for (int i = 0; i < jsonList.size(); i++) {
                                    // The display time is computed once per bean here, so grouping
                                    // and the adapter can read uiTime directly.
                                    jsonList.get(i).setUiTime(convertTime(jsonList.get(i).getAlarmTime()));
                                }

                                dataList.addAll(jsonList);
                                // A short page marks the end: for example, 23 alerts arrive as 10,
                                // 10 and 3, and after the third page dataCount becomes 23.
                                if (jsonList.size() < 10)
                                    dataCount = dataList.size();
                                if (isFenceType) {
                                    updateFenceData();
                                } else {
                                    updateData();
                                }
                            } else {
                                // An empty page rolls pageIndex back and fixes dataCount at the
                                // current size, so the next load-more reports no more data.
                                pageIndex--;
                                dataCount = dataList.size();
                            }
                        } catch (Exception e) {
                            GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + e.getMessage());
                            pageIndex--;
                        }
                        // refreshLayout runs on every response path once the activity is alive,
                        // including parse failures, so the spinners always stop.
                        refreshLayout(0);
                    }
                });
    }

    /**
     * 获取围栏预警消息列表
     */
    private void loadFenceMsgData() {
        // Same paging request as loadWarnData, sent to the fence alert list instead.
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/warningforapp/GetFenceList", object, TAG + " 围栏预警消息查询",
                getActivity(), new HttpCallback() {
                    @Override
                    public void onResponse(String result, int id) {
                        // Here the dialog is dismissed inside onResponse and onError, since this
                        // callback has no onAfter.
                        dismissProgressDialog();
                        try {
                            List<FenceBean> jsonList = JsonUtil.getJsonList(result, FenceBean.class, "data");
                            // The first alarm time of each accepted page is written under
                            // "FenceId", without the dataList check that loadWarnData applies.
                            if (Judge.p(jsonList)) {
                                //存储第一条报警时间
                                if (Judge.p(jsonList))
                                    SharePreferenceUtils.setString(getActivity(), "FenceId", jsonList.get(0).getAlarmTime());
                                //加工UI 时间数据
                                for (int i = 0; i < jsonList.size(); i++) {
                                    jsonList.get(i).setUiTime(convertTime(jsonList.get(i).getAlarmTime()));
                                }

                                dataFenceList.addAll(jsonList);
                                // Same short-page rule as the safety list, measured against
                                // dataFenceList.
                                if (jsonList.size() < 10)
                                    dataCount = dataFenceList.size();
                                updateFenceData();
                            } else {
                                pageIndex--;
                                dataCount = dataFenceList.size();
                            }
                        } catch (Exception e) {
                            // Exceptions roll the page back without logging.
                            pageIndex--;
                        }
                        // id 1 makes refreshLayout work on the fence lists.
                        refreshLayout(1);
                    }

                    @Override
                    public void onError(String errorMsg, String exception, int state) {
                        super.onError(errorMsg, exception, state);
                        dismissProgressDialog();
                        pageIndex--;
                        refreshLayout(1);
                    }
                });
    }

    /**
     * Loads the device-equipped vehicles; carList links each alert's carCustId to a carUserId that
     * is then looked up in the cached vehicle list.
     */
    private void loadCarDeviceListData() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/vehicle/queryuservehicle", object, TAG + " 获取有设备车辆列表",
                mActivity, new HttpCallback() {
                    @Override
                    public void onError(String errorMsg, String exception, int state) {
                        super.onError(errorMsg, exception, state);
                        // A failed request still triggers the update, so it runs with whatever
                        // lists are already present.
                        if (isFenceType)
                            updateFenceData();
                        else
                            updateData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed())
                            return;
                        try {
                            HaveDeviceUserCarInfoBean bean = new Gson().fromJson(response, HaveDeviceUserCarInfoBean.class);
                            // carList is replaced only when the response carries data; otherwise
                            // its previous contents stay.
                            if (bean != null && Judge.p(bean.getData())) {
                                carList.clear();
                                carList.addAll(bean.getData());
                            }
                        } catch (Exception e) {
                            GlobalKt.log(TAG, "[获取有设备车辆列表] onResponse: " + e.getMessage());
                        }
                        if (isFenceType)
                            updateFenceData();
                        else
                            updateData();
                    }
                });
    }

    private void getMyCarlist() {
        // When the cached list passes Judge.p, no request is made and the cache loaded at field
        // initialisation is used.
        if (Judge.p(cacheCarList))
            return;

        String id = SharePreferenceUtils.getString(getActivity(), "id");
        SharePreferenceUtils.getString(getActivity(), "token");

        JSONObject object = new JSONObject();
        try {
            // This endpoint takes the user id under "sUserId" rather than "userId".
            object.put("sUserId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Http.httpGet("https://app-gw.example/api/v2/UserVehicle/query", object, TAG + " 获取车辆列表",
                mActivity, new HttpCallback() {
                    @Override
                    public void onBefore(int state) {
                        super.onBefore(state);
                        // Shows the dialog again for this request; it is hidden on response or
                        // error.
                        showProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int state) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String ret = jsonObj.optString("ret");
                            jsonObj.optString("message");
                            // A ret of "0" is the success case; other values skip caching but
                            // still run the update below.
                            if ("0".equals(ret)) {
                                JSONObject jsonObject2 = jsonObj.getJSONObject("data");
                                // getString returns the nested array as JSON text, which Gson's
                                // JsonParser turns back into an array.
                                String data = jsonObject2.getString("data");
                                JsonParser parser = new JsonParser();
                                JsonArray asJsonArray = parser.parse(data).getAsJsonArray();

                                // The array is stored as text under "TagCarList", and cacheCarList
                                // is then reloaded through KotlinMethodKt.getCacheCarList.
                                SharePreferenceUtils.setString(mContext, "TagCarList", asJsonArray.toString());
                                cacheCarList = KotlinMethodKt.getCacheCarList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //更新数据
                        if (isFenceType)
                            updateFenceData();
                        else
                            updateData();
                    }

                    @Override
                    public void onError(String errorMsg, String exception, int state) {
                        super.onError(errorMsg, exception, state);
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 刷新控件
     */
    private void refreshLayout(int id) {
        // finishRefresh is called only while pageIndex is at most 2, after a first or second page;
        // finishLoadmore is called on every path.
        if (pageIndex <= 2)
            srl.finishRefresh();
        srl.finishLoadmore();
        // id 0 selects the safety lists and any other id selects the fence lists; the empty view
        // shows whenever the grouped list is empty, and load-more is allowed only when it has
        // content.
        if (id == 0) {
            if (resultList.isEmpty()) {
                rv.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                rv.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
            srl.setEnableLoadmore(!resultList.isEmpty());
        } else {
            if (resultFenceList.isEmpty()) {
                rv.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                rv.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
            srl.setEnableLoadmore(!resultFenceList.isEmpty());
        }
    }

    /**
     * Fills carName and carPhoto on each alert through a two-step join, device vehicle and then
     * cached vehicle, and then regroups all alerts by date.
     */
    private void updateData() {
        //有设备车辆列表为空或者车辆列表为空（车辆Bean依赖 有设备车辆 求得）
        if (Judge.n(dataList) || Judge.n(carList) || Judge.n(cacheCarList)) {
            // The call ends here if any of the three lists is caught by this check; whichever
            // request completes later calls this method again.
            GlobalKt.log(TAG, "[updateData] 三个列表有一个为空");
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {
            MsgWarnBean bean = dataList.get(i);
            // Only beans for which Judge.n(carName) holds are looked up; the others keep their
            // current name and photo.
            if (!Judge.n(bean.getCarName())) {
                continue;
            }

            //查找用户车辆信息
            for (int j = 0; j < carList.size(); j++) {
                //根据车辆id，寻找有设备车辆bean
                if (bean.getCarCustId().equals(carList.get(j).getCarId())) {
                    // Second hop: the matched device vehicle's carUserId is compared with each
                    // cached vehicle's id. carCustId and carUserId are dereferenced with equals,
                    // so they must be non-null.
                    for (int k = 0; k < cacheCarList.size(); k++) {
                        //根据有设备车辆bean， 找用户车辆列表中对应剧车信息
                        if (carList.get(j).getCarUserId().equals(cacheCarList.get(k).getId())) {
                            //补全车辆name、车辆logo
                            StringBuilder sb = new StringBuilder();
                            // The name joins brand, model and series with "·": brand A, model B
                            // and series C give "A·B·C"; without a series the result is "A·B·".
                            if (Judge.p(cacheCarList.get(k).getCarBrandName()))
                                sb.append(cacheCarList.get(k).getCarBrandName() + "·");
                            if (Judge.p(cacheCarList.get(k).getCarModelName()))
                                sb.append(cacheCarList.get(k).getCarModelName() + "·");
                            if (Judge.p(cacheCarList.get(k).getCarSeriesName()))
                                sb.append(cacheCarList.get(k).getCarSeriesName());
                            bean.setCarName(sb.toString());

                            if (Judge.p(cacheCarList.get(k).getCarBrandPicture())) {
                                // A logo that does not start with "http" gets "http:" prefixed,
                                // which turns a scheme-relative "//" path into an absolute one.
                                bean.setCarPhoto(cacheCarList.get(k).getCarBrandPicture().startsWith("http") ?
                                        cacheCarList.get(k).getCarBrandPicture() : "http:" + cacheCarList.get(k).getCarBrandPicture());
                            }

                            // Only the first cache match is used; the outer break likewise stops
                            // at the first device vehicle whose carId matches.
                            break;
                        }
                    }

                    break;
                }
            }
        }

        // Regrouping always runs over the whole dataList, so the grouped list covers every loaded
        // page; clearing resultList in place keeps the adapter's reference valid.
        resultList.clear();
        resultList.addAll(KotlinMethodKt.groupMsgWarnByDate(dataList));
        rv.getAdapter().notifyDataSetChanged();
        refreshLayout(0);
    }


    /**
     * Fence counterpart of updateData: the same join and naming rules over dataFenceList, grouped
     * by groupMsgFenceWarnByDate and settled with refreshLayout(1).
     */
    private void updateFenceData() {
        //有设备车辆列表为空或者车辆列表为空（车辆Bean依赖 有设备车辆 求得）
        if (Judge.n(dataFenceList) || Judge.n(carList) || Judge.n(cacheCarList)) {
            GlobalKt.log(TAG, "[updateData] 三个列表有一个为空");
            return;
        }

        for (int i = 0; i < dataFenceList.size(); i++) {
            FenceBean bean = dataFenceList.get(i);
            if (!Judge.n(bean.getCarName())) {
                continue;
            }

            //查找用户车辆信息
            for (int j = 0; j < carList.size(); j++) {
                //根据车辆id，寻找有设备车辆bean
                if (bean.getCarCustId().equals(carList.get(j).getCarId())) {
                    for (int k = 0; k < cacheCarList.size(); k++) {
                        //根据有设备车辆bean， 找用户车辆列表中对应剧车信息
                        if (carList.get(j).getCarUserId().equals(cacheCarList.get(k).getId())) {
                            //补全车辆name、车辆logo
                            StringBuilder sb = new StringBuilder();
                            if (Judge.p(cacheCarList.get(k).getCarBrandName()))
                                sb.append(cacheCarList.get(k).getCarBrandName() + "·");
                            if (Judge.p(cacheCarList.get(k).getCarModelName()))
                                sb.append(cacheCarList.get(k).getCarModelName() + "·");
                            if (Judge.p(cacheCarList.get(k).getCarSeriesName()))
                                sb.append(cacheCarList.get(k).getCarSeriesName());
                            bean.setCarName(sb.toString());

                            if (Judge.p(cacheCarList.get(k).getCarBrandPicture())) {
                                bean.setCarPhoto(cacheCarList.get(k).getCarBrandPicture().startsWith("http") ?
                                        cacheCarList.get(k).getCarBrandPicture() : "http:" + cacheCarList.get(k).getCarBrandPicture());
                            }

                            break;
                        }
                    }

                    break;
                }
            }
        }

        // Cleared and refilled in place for the same reason as resultList, since the fence adapter
        // holds this instance.
        resultFenceList.clear();
        resultFenceList.addAll(KotlinMethodKt.groupMsgFenceWarnByDate(dataFenceList));
        rv.getAdapter().notifyDataSetChanged();
        refreshLayout(1);
    }

    //时间修改，日期 + 星期
    private String convertTime(String originTime) {
        // Parses the first ten characters of originTime with GlobalKt.getSdf, so originTime must
        // have at least ten characters; if parsing fails, the Calendar keeps the current time and
        // today's weekday is shown.
        Calendar instance = Calendar.getInstance();
        try {
            instance.setTime(GlobalKt.getSdf().parse(originTime.substring(0, 10)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar's DAY_OF_WEEK yields 1 to 7, and each value maps to a Chinese weekday name
        // below.
        int rawDayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
        String dayOfWeek = null;
        switch (rawDayOfWeek) {
            case Calendar.SUNDAY:
                dayOfWeek = "星期日";
                break;
            case Calendar.MONDAY:
                dayOfWeek = "星期一";
                break;
            case Calendar.TUESDAY:
                dayOfWeek = "星期二";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = "星期三";
                break;
            case Calendar.THURSDAY:
                dayOfWeek = "星期四";
                break;
            case Calendar.FRIDAY:
                dayOfWeek = "星期五";
                break;
            case Calendar.SATURDAY:
                dayOfWeek = "星期六";
                break;
        }
        // The result is the date formatted by GlobalKt.getSdf2, then a space, then the weekday
        // name.
        return GlobalKt.getSdf2().format(instance.getTime()) + " " + dayOfWeek;
    }
}
