/*
 * Shows a paged list of alarm messages for one category, chosen by the fragment's title, inside a
 * pull-to-refresh layout. A refresh resets pageIndex to 1 and calls loadData, which clears the
 * list for that title and dispatches either to getFenceWarnMsg (title "围栏") or to getWarnMsg with
 * a numeric type. Both requests ask for page pageIndex with 15 items. A successful non-empty reply
 * is appended to fenceMsgList or msgList, the adapter is notified and pageIndex advances;
 * load-more only sends a request once pageIndex has moved past 1. Tapping a row packs that alarm's
 * time and location into a JSON string extra and opens MsgSafeRemindDetailActivity. The first
 * automatic refresh comes from onActivityCreated, driven by the static mIsFirstLoad or by
 * isNeedOnCreate, or from setUserVisibleHint when the fragment becomes visible before anything has
 * loaded.
 */
package com.solnenix.twowheeler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.MsgSafeRemindDetailActivity;
import com.solnenix.twowheeler.adapter.WarmMsgListAdapter;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.SingleIdFenceBean;
import com.solnenix.twowheeler.bean.WarmMsgBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarmMsgFragment extends Fragment {
    private final static String TAG = "WarmMsgFragment";
    View rootView;

    /**
     * This is static, so it is shared by every instance, and each newInstance call replaces it.
     * onCreateView, getFenceWarnMsg and getWarnMsg use the fragment's own host activity instead,
     * and return early when there is none.
     */
    private static WeakReference<Activity> activity;

    private SmartRefreshLayout srl_refresh;
    private RecyclerView rlv_container;
    /**
     * Set to true by loadData as soon as it sends a request, before any reply arrives.
     * setUserVisibleHint and setCurrTitle read it to avoid a second automatic load, and
     * onCreateView reads it to decide whether to restore the empty or non-empty view.
     */
    boolean hasLoaded = false;
    public String mTitle;
    /**
     * Set by setCurrTitle while nothing has loaded and cleared in onDestroy; when true,
     * onActivityCreated auto-refreshes even though mIsFirstLoad is already false.
     */
    public boolean isNeedOnCreate = false; //是否需要在onCreate里面进行刷新
    private WarmMsgListAdapter listAdapter;
    private View llNoData;
    /**
     * Static, so it is shared by all instances: the first instance that reaches onActivityCreated
     * with arguments sets it to false, and later instances then depend on isNeedOnCreate or
     * setUserVisibleHint for their first load.
     */
    public
    static boolean mIsFirstLoad = true; //是否第一次加载
    /**
     * onCreateView passes this list object (or fenceMsgList for the "围栏" title) to the adapter,
     * and the rest of the class only clears and appends to it in place before calling
     * notifyDataSetChanged.
     */
    public List<WarmMsgBean> msgList = new ArrayList<>();
    public List<SingleIdFenceBean> fenceMsgList = new ArrayList<>();
    /**
     * One-based number of the next page to request. It is reset to 1 on refresh and incremented
     * only after a page comes back with rows, so after a first page of 15 rows it is 2.
     */
    private int pageIndex = 1;

    public WarmMsgFragment() {
    }

    /**
     * The title goes into the arguments bundle so that onCreate can read it back when the fragment
     * is recreated through the empty constructor. It is also assigned to mTitle directly so it is
     * usable before onCreate runs.
     */
    public static WarmMsgFragment newInstance(Activity act, String title) {
        WarmMsgFragment fragment = new WarmMsgFragment();
        Bundle args = new Bundle();
        args.putString("mTitle", title);
        fragment.setArguments(args);
        fragment.mTitle = title;
        activity = new WeakReference<>(act);

        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-reading the title here restores it after recreation, when only the bundle survives.
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }
    }

    /**
     * Updates the title both in the field and in the existing bundle so that a recreated fragment
     * sees the new value; no reload is started here.
     */
    public void updateArguments(String title) {
        mTitle = title;
        Bundle args = getArguments();
        if (null != args) {
            args.putString("mTitle", title);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // srl_refresh is dereferenced without a null check, so this relies on onCreateView having
        // inflated the layout.
        if (getArguments() != null) {
            if (mIsFirstLoad || isNeedOnCreate) {
                if (srl_refresh.isRefreshing()) {
                    srl_refresh.finishRefresh();
                }
                srl_refresh.autoRefresh();
                mIsFirstLoad = false;
            }
        }

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at page 1; loadData then clears the current
                // list before requesting.
                pageIndex = 1;
                loadData(mTitle);
            }
        });
        srl_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // pageIndex is still 1 when no page has returned rows since the last refresh. In
                // that case there is nothing to continue from, so only the load-more indicator is
                // closed.
                if (pageIndex != 1) {
                    loadData(mTitle);
                } else {
                    srl_refresh.finishLoadmore();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the fragment has no host activity, no view is created.
        if (getActivity() == null) {
            return null;
        }
        // The views, adapter and click listener are built only while rootView is null.
        // onDestroyView clears rootView, so each view created after a destroy is rebuilt over the
        // same msgList and fenceMsgList.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_warm_list, container, false);
            srl_refresh = rootView.findViewById(R.id.srl_refresh);
            rlv_container = rootView.findViewById(R.id.rlv_content);
            llNoData = rootView.findViewById(R.id.ll_no_data);
            rlv_container.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The "围栏" title switches the fragment to the fence list; the adapter receives null
            // for the list it does not use.
            if ("围栏".equals(mTitle)) {
                //如果是isNeedOnCreate说明要去刷新了，此时就不显示没有数据的UI（不然在第一次加载会出现无数据的BUG）
                if (!mIsFirstLoad && !isNeedOnCreate && hasLoaded) {
                    if (fenceMsgList.size() == 0) {
                        rlv_container.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(rlv_container, View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llNoData, View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llNoData, View.GONE);
                        rlv_container.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rlv_container, View.VISIBLE);
                    }
                }
                listAdapter = new WarmMsgListAdapter(getActivity(),
                        null,
                        fenceMsgList);
            } else {
                //如果是isNeedOnCreate说明要去刷新了，此时就不显示没有数据的UI（不然在第一次加载会出现无数据的BUG）
                if (!mIsFirstLoad && !isNeedOnCreate && hasLoaded) {
                    if (msgList.size() == 0) {
                        rlv_container.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(rlv_container, View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llNoData, View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llNoData, View.GONE);
                        rlv_container.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rlv_container, View.VISIBLE);
                    }
                }
                listAdapter = new WarmMsgListAdapter(getActivity(),
                        msgList,
                        null);
            }

            rlv_container.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener(new WarmMsgListAdapter.OnItemClickListener() {
                @Override
                public void itemClick(int pos) {
                    // The row position is looked up in the same list that was given to the
                    // adapter, chosen by the same title test.
                    if ("围栏".equals(mTitle)) {
                        final SingleIdFenceBean singleIdFenceBean = fenceMsgList.get(pos);
                        gotoDetailFence(singleIdFenceBean);
                    } else {
                        final WarmMsgBean warmMsgBean = msgList.get(pos);
                        gotoDetailMsgWarn(warmMsgBean);
                    }
                }
            });

        }
        return rootView;
    }

    /**
     * Builds the detail extra from a WarmMsgBean. alarmTime must be at least 16 characters long:
     * characters 0–10 are parsed as the date and characters 11–16 become the time. For a value
     * shaped like "yyyy-MM-dd HH:mm:ss", these are "yyyy-MM-dd" and "HH:mm". A shorter string
     * throws StringIndexOutOfBoundsException, which this method does not catch.
     */
    private void gotoDetailMsgWarn(WarmMsgBean model) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(GlobalKt.getSdf().parse(model.getAlarmTime().substring(0, 10)));
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value is mapped
            // to a Chinese weekday name that is appended to the date text.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String week = null;
            switch (dayOfWeek) {
                case 1:
                    week = "星期日";
                    break;
                case 2:
                    week = "星期一";
                    break;
                case 3:
                    week = "星期二";
                    break;
                case 4:
                    week = "星期三";
                    break;
                case 5:
                    week = "星期四";
                    break;
                case 6:
                    week = "星期五";
                    break;
                case 7:
                    week = "星期六";
                    break;
            }

            JSONObject jsonObject = new JSONObject();
            String date = model.getAlarmTime().substring(0, 10) + " " + week;
            // The alarm type string becomes the numeric "index"; a non-numeric value throws
            // NumberFormatException, which the catch below does not cover.
            jsonObject.put("index", Integer.parseInt(model.getAlarmType()));
            jsonObject.put("date", date);
            jsonObject.put("time", model.getAlarmTime().substring(11, 16));
            jsonObject.put("deviceLng", model.getDeviceLng());
            jsonObject.put("deviceLat", model.getDeviceLat());
            jsonObject.put("address", model.getAddress());
            // The detail screen receives everything as a single JSON string under the "json"
            // extra.
            Intent intent = new Intent(getContext(), MsgSafeRemindDetailActivity.class);
            intent.putExtra("json", jsonObject.toString());
            startActivity(intent);
        } catch (ParseException | JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same date, weekday and time extraction as gotoDetailMsgWarn, with the same 16-character
     * requirement on alarmTime.
     */
    private void gotoDetailFence(SingleIdFenceBean singleIdFenceBean) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(GlobalKt.getSdf().parse(singleIdFenceBean.getAlarmTime().substring(0, 10)));
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String week = null;
            switch (dayOfWeek) {
                case 1:
                    week = "星期日";
                    break;
                case 2:
                    week = "星期一";
                    break;
                case 3:
                    week = "星期二";
                    break;
                case 4:
                    week = "星期三";
                    break;
                case 5:
                    week = "星期四";
                    break;
                case 6:
                    week = "星期五";
                    break;
                case 7:
                    week = "星期六";
                    break;
            }
            // Fence alarm type "0" gives index 98, "1" gives 99, and any other value, including
            // null, leaves 0. The raw value is also passed along as fenceAlarmType.
            String fenceAlarmType = singleIdFenceBean.getFenceAlarmType();
            int alarmType = 0;
            if ("0".equals(fenceAlarmType)) {
                alarmType = 98;
            } else if ("1".equals(fenceAlarmType)) {
                alarmType = 99;
            }
            JSONObject jsonObject = new JSONObject();
            String date = singleIdFenceBean.getAlarmTime().substring(0, 10) + " " + week;
            jsonObject.put("index", alarmType);
            jsonObject.put("date", date);
            jsonObject.put("time", singleIdFenceBean.getAlarmTime().substring(11, 16));
            jsonObject.put("deviceLng", singleIdFenceBean.getDeviceLng());
            jsonObject.put("deviceLat", singleIdFenceBean.getDeviceLat());
            jsonObject.put("address", singleIdFenceBean.getAddress());
            jsonObject.put("fenceAlarmType", singleIdFenceBean.getFenceAlarmType());
            Intent intent = new Intent(getContext(), MsgSafeRemindDetailActivity.class);
            intent.putExtra("json", jsonObject.toString());
            startActivity(intent);
        } catch (ParseException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 非常重要的函数
     * 通过setUserVisibleHint判断Fragment是否可见
     * 当Fragment是ViewPager一个子元素时，如果不是第一个显示的Fragment,onResume函数不会执行，
     * 所以Viewpager的Fragment在切换时不会再调用onResume方法，而是调用setUserVisibleHint方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change is forwarded to VdsAgent before the framework call, in the same way the other
        // lifecycle callbacks at the end of the class do.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // This loads on the first time the fragment becomes visible. If the view does not exist
        // yet, srl_refresh is null and the load is left to onActivityCreated.
        if (getUserVisibleHint() && !hasLoaded) {
            if (srl_refresh != null) {
                if (srl_refresh.isRefreshing()) {
                    srl_refresh.finishRefresh();
                }
                srl_refresh.autoRefresh();
            }
        }
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The title argument is ignored; the method only marks a pending load, which onActivityCreated
     * then acts on.
     */
    public void setCurrTitle(String title) {
        if (!hasLoaded) {
            isNeedOnCreate = true;
        } //如果数据已经加载，就不需要主动调用onCreate加载数据了
    }


    /**
     * 根据每个Fragment的标题来加载数据
     *
     * @param title
     */
    private void loadData(String title) {
        // With no title, or no adapter because no view exists, nothing is requested and hasLoaded
        // stays false, so a later visibility change can still trigger the first load.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (null == listAdapter) {
            return;
        }
        // This marks that a request was attempted, not that it succeeded.
        hasLoaded = true;
        // On page 1, only the list for this title is cleared, and the adapter is told at once so
        // the old rows disappear before the reply arrives.
        if (pageIndex == 1) {
            if ("围栏".equals(title)) {
                fenceMsgList.clear();
            } else {
                msgList.clear();
            }
            listAdapter.notifyDataSetChanged();
        }

        // Each title maps to a fixed alarm type code for getWarnMsg. An unmatched title sends no
        // request, yet by this point hasLoaded is already true and page 1 has already been
        // cleared.
        switch (title) {
            case "低电压":

                getWarnMsg(1);
                break;
            case "断电":

                getWarnMsg(2);
                break;
            case "非法点火":

                getWarnMsg(37);
                break;
            case "非法移动":

                getWarnMsg(11);
                break;
            case "超速":

                getWarnMsg(8);
                break;
            case "震动":

                getWarnMsg(10);
                break;

            case "围栏":
                getFenceWarnMsg();
                break;
            default:
                break;
        }
    }

    /**
     * 获取围栏告警信息
     */
    private void getFenceWarnMsg() {
        // Request parameters are the page number, a page size of 15 and the car id from
        // AppContext.storeCarBean. A JSONException is only printed, and the request is still sent
        // with whatever fields were put.
        if (getActivity() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 15);
            jsonObject.put("carCustId", AppContext.storeCarBean.getCarId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://api-gw.example/api/v1/warningforapp/GetFenceListOld", jsonObject, "WarmMsgFragment 围栏预警消息列表查询", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errCode, String msg, int id) {
                // The indicator closed depends on pageIndex: above 1 it is load-more, otherwise it
                // is refresh. The delay is 100 ms when that indicator is active and 1000 ms
                // otherwise.
                super.onError(errCode, msg, id);
                // srl_refresh is null once onDestroyView has run, so a late reply is dropped
                // without touching the lists or views.
                if (srl_refresh == null) {
                    return;
                }
                if (pageIndex > 1) {
                    if (srl_refresh.isLoading()) {
                        srl_refresh.finishLoadmore(100);//加载完成
                    } else {
                        srl_refresh.finishLoadmore(1000);//加载完成
                    }
                } else {
                    if (srl_refresh.isRefreshing()) {
                        srl_refresh.finishRefresh(100);//刷新完成
                    } else {
                        srl_refresh.finishRefresh(1000);//刷新完成
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (srl_refresh == null) {
                    return;
                }
                if (pageIndex > 1) {
                    if (srl_refresh.isLoading()) {
                        srl_refresh.finishLoadmore(100);//加载完成
                    } else {
                        srl_refresh.finishLoadmore(1000);//加载完成
                    }
                } else {
                    if (srl_refresh.isRefreshing()) {
                        srl_refresh.finishRefresh(100);//刷新完成
                    } else {
                        srl_refresh.finishRefresh(1000);//刷新完成
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The expected shape is data.data, an array. Each element is handed whole to
                    // JsonUtil.getJsonList with the key "data", so each element carries its own
                    // list of SingleIdFenceBean, and every such list is appended.
                    JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        jsonObject = dataArray.getJSONObject(i);
                        List jsonList = JsonUtil.getJsonList(jsonObject.toString(), SingleIdFenceBean.class, "data");
                        fenceMsgList.addAll(jsonList);
                    }
                    // rlv_container and llNoData are nulled together with srl_refresh, so the
                    // check above also covers them. pageIndex advances only when the fence list is
                    // non-empty.
                    if (fenceMsgList.size() == 0) {
                        rlv_container.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(rlv_container, View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llNoData, View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llNoData, View.GONE);
                        rlv_container.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rlv_container, View.VISIBLE);
                        listAdapter.notifyDataSetChanged();
                        pageIndex++;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + e.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * 请求告警信息
     *
     * @param alarmType 警报类型
     *                  低电压告警
     *                  断电告警
     *                  震动告警
     *                  超速告警
     *                  点火告警
     */
    private void getWarnMsg(int alarmType) {
        // Request parameters are the page, a page size of 15, the user id stored in shared
        // preferences under "id", the alarm type and Constant.imei as the device number.
        if (getActivity() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 15);
            jsonObject.put("userId", SharePreferenceUtils.getString(getActivity(), "id"));
            jsonObject.put("type", alarmType);
            jsonObject.put("deviceNumber", Constant.imei);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://api-gw.example/api/v1/warningforapp/GetSingleWarningList", jsonObject, "WarmMsgFragment 预警消息列表查询type = " + alarmType, getActivity(),
                new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (srl_refresh == null) {
                            return;
                        }
                        if (pageIndex > 1) {
                            if (srl_refresh.isLoading()) {
                                srl_refresh.finishLoadmore(100);//加载完成
                            } else {
                                srl_refresh.finishLoadmore(1000);//加载完成
                            }
                        } else {
                            if (srl_refresh.isRefreshing()) {
                                srl_refresh.finishRefresh(100);//刷新完成
                            } else {
                                srl_refresh.finishRefresh(1000);//刷新完成
                            }
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The rows come from the "data" list inside the reply's top-level
                            // "data" object.
                            List jsonList = JsonUtil.getJsonList(jsonObject.getJSONObject("data").toString(), WarmMsgBean.class, "data");
                            // The empty view appears only when both the existing list and the new
                            // page are empty, so an empty later page leaves the loaded rows
                            // visible.
                            if (msgList.size() == 0 && jsonList.size() == 0) {
                                rlv_container.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rlv_container, View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(llNoData, View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(llNoData, View.GONE);
                                rlv_container.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(rlv_container, View.VISIBLE);
                                // Rows are appended, the adapter notified and pageIndex advanced
                                // only when Judge.p accepts jsonList; otherwise the next load-more
                                // asks for the same page again.
                                if (Judge.p(jsonList)) {
                                    msgList.addAll(jsonList);
                                    listAdapter.notifyDataSetChanged();
                                    pageIndex++;
                                }
                            }
                        } catch (Exception e) {
                            GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errCode, String msg, int id) {
                        super.onError(errCode, msg, id);
                        if (srl_refresh == null) {
                            return;
                        }
                        if (pageIndex > 1) {
                            if (srl_refresh.isLoading()) {
                                srl_refresh.finishLoadmore(100);//加载完成
                            } else {
                                srl_refresh.finishLoadmore(1000);//加载完成
                            }
                        } else {
                            if (srl_refresh.isRefreshing()) {
                                srl_refresh.finishRefresh(100);//刷新完成
                            } else {
                                srl_refresh.finishRefresh(1000);//刷新完成
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The cached view is detached from its parent, and the view references and adapter are
        // cleared. The lists, pageIndex and hasLoaded are kept, so the next onCreateView rebuilds
        // its adapter over the same data and can restore the empty state.
        if (rootView != null) {
            GlobalKt.log(TAG, "view=" + rootView.getParent());
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            rootView = null;
            srl_refresh = null;
            rlv_container = null;
            listAdapter = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag means a fragment destroyed before its pending load does not carry that
        // request forward through this field.
        isNeedOnCreate = false;
    }


    /**
     * True only while the fragment is resumed and its user-visible hint is set.
     */
    private boolean fragmentIsVisible() {
        return isResumed() && getUserVisibleHint();
    }

    /**
     * Each of these callbacks calls the framework method first, then reports the event to
     * VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
