/*
 * Shows one year of per-month driving statistics for a user and vehicle: a bar chart of mileage
 * per month, three percentage pie charts, and mileage, driver count, driving time and average
 * speed for the selected month. A year picked in the selector goes through the main-thread handler
 * to querydriverecordmonth. Its HTTP callback parses the JSON into mData and posts a refresh
 * BusEvent. onEvent, on the main thread, then redraws the bar chart, pie charts and figures from
 * mData at mCurIndex. Tapping a bar changes mCurIndex and posts a second event that redraws only
 * the pie charts and figures.
 */
package com.solnenix.twowheeler.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.DrivingDataActivity;
import com.solnenix.twowheeler.base.BaseFragment;
import com.solnenix.twowheeler.base.BusEvent;
import com.solnenix.twowheeler.bean.DataBean;
import com.solnenix.twowheeler.bean.DrivingDataBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.manager.PieChartManager;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.Utils;
import com.solnenix.twowheeler.widget.BarChartView;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowExtraBoldItalic;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowItalic;
import com.solnenix.twowheeler.widget.ObservableScrollView;
import com.solnenix.twowheeler.widget.SelectYearMonthView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月驾驶数据Fragment
 */
public class MonthDrivingDataFragment extends BaseFragment {
    private static final String TAG = "MonthDrivingDataFragment";
    private static final int GET_DRIVING_DATA_MSG = 1000;
    /**
     * Event codes carried by BusEvent and matched in onEvent. EventBus hands each BusEvent to
     * every registered subscriber of that type, so other subscribers see these codes too.
     */
    private static final int REFRESH_DRIVING_DATA_MSG = 1001;
    private static final int REFRESH_SELECTED_DATA_MSG = 1002;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.main_sc)
    ObservableScrollView mSCmain;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.pie_chart1)
    PieChart mPieChart1;
    @BindView(R.id.pie_chart2)
    PieChart mPieChart2;
    @BindView(R.id.pie_chart3)
    PieChart mPieChart3;
    @BindView(R.id.mile)
    TextView mMileTV;
    @BindView(R.id.driverCount)
    TextView mDriverCountTV;
    @BindView(R.id.drivingTimeHr)
    TextViewBarlowExtraBoldItalic drivingTimeHr;
    @BindView(R.id.drivingTimeHrUnit)
    TextViewBarlowItalic drivingTimeHrUnit;
    @BindView(R.id.drivingTimeMin)
    TextViewBarlowExtraBoldItalic drivingTimeMin;
    @BindView(R.id.drivingTimeMinUnit)
    TextViewBarlowItalic drivingTimeMinUnit;
    @BindView(R.id.avgSpeed)
    TextView mAvgSpeedTV;
    @BindView(R.id.selectYearMonthView)
    SelectYearMonthView selectYearMonthView;
    /**
     * Shown and hidden together with the scroll view in onEvent.
     */
    @BindView(R.id.v)
    View v;

    private Context mContext;
    /**
     * Months of the year last loaded, in server order. It is replaced as a whole by each
     * successful callback, read in full by initBarChart and read at mCurIndex by initPieChart and
     * initDrivingData.
     */
    private ArrayList<DrivingDataBean> mData = new ArrayList<>();
    private Gson mGson = new Gson();
    private String sUserId;
    private String carUserId;
    private String token;
    /**
     * Index into mData of the month on show. It is set to 0 on each reload and otherwise to a
     * tapped bar's id, which initBarChart sets to that bar's position in mData.
     */
    private int mCurIndex = 0;

    @Override
    public void onCreateView(ViewGroup container) {
        // Registered here and unregistered only in onDestroy. EventBus rejects a second
        // registration of the same object, so this must not run again before onDestroy.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        setView(R.layout.fragment_month_driving_data, container, false);
        selectYearMonthView.setParameters(9161049, Calendar.getInstance().get(Calendar.YEAR), new SelectYearMonthView.ItemClickLisener() {
            @Override
            public void onClick(int pos, String s) {
                // Each pick drops handler messages still queued and posts a new one carrying the
                // year string. If several picks arrive before the handler runs, only the latest
                // one triggers a query.
                handler.removeCallbacksAndMessages(null);
                Message msg = handler.obtainMessage();
                msg.obj = s;
                handler.sendMessage(msg);
            }
        });
        sUserId = SharePreferenceUtils.getString(mContext, "id");
        token = SharePreferenceUtils.getString(mContext, "token");
        carUserId = DrivingDataActivity.getCarUserId();
        // The first load uses the current calendar year, before the user picks one.
        querydriverecordmonth("" + Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalKt.log(TAG, "onResume: ");
    }

    @Override
    public void onDestroyView() {
        GlobalKt.log(TAG, "onDestroyView: ");
        super.onDestroyView();
    }

    /**
     * 月驾驶数据
     */
    private void querydriverecordmonth(String time) {
        // The request carries userId, carUserId and year. A JSONException is only logged, so the
        // request still goes out with whatever keys were put.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", sUserId);
            json.put("carUserId", StringUtil.nullStrToEmpty(carUserId));
            json.put("year", StringUtil.nullStrToEmpty(time));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Results reach the UI only through the event posted in the callback; the callback itself
        // touches no views.
        Http.httpGet("https://app-gw.example/api/v1/UserReport/querydriverecordmonth", json, 0, TAG + " 获取驾驶周报", mActivity, 0, new HttpCallback() {
            @Override
            public void onResponse(String response, int what) {
                try {
                    // Drops the response when the activity or this fragment's view is gone, so
                    // late replies never write to mData or post an event.
                    if (mActivity.isDestroyed() || isViewDestroy) {
                        return;
                    }
                    JsonObject rootJson = new JsonParser().parse(response).getAsJsonObject();
                    // Filled into a local list first, so a non-zero ret or null data ends as an
                    // empty list and shows the no-data layout. If parsing throws, mData is left
                    // as it was and no refresh event is posted.
                    ArrayList<DrivingDataBean> list = new ArrayList<>();
                    if (rootJson.get("ret").getAsString().equals("0")) {
                        if (!rootJson.get("data").isJsonNull()) {
                            JsonArray dataArray = rootJson.get("data").getAsJsonArray();
                            for (JsonElement data : dataArray) {
                                // Each array element becomes one DrivingDataBean, so list order
                                // follows the server's array and becomes the order of the bars and
                                // the meaning of mCurIndex.
                                DrivingDataBean drivingDataBean = mGson.fromJson(data, new TypeToken<DrivingDataBean>() {
                                }.getType());
                                list.add(drivingDataBean);
                            }
                        }
                    }
                    // Cleared and refilled in place, so mData stays the same list object.
                    mData.clear();
                    mData.addAll(list);
                    EventBus.getDefault().post(new BusEvent(REFRESH_DRIVING_DATA_MSG));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the main looper. It ignores msg.what and needs only obj, the year string from the
     * selector.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.obj != null) {
                querydriverecordmonth(msg.obj.toString());
            }
        }
    };

    /**
     * 初始化驾驶数据
     */
    private void initDrivingData() {
        // Needs mData non-empty and mCurIndex in range. onEvent calls this only after checking
        // that size is greater than 0.
        DrivingDataBean drivingDataBean = mData.get(mCurIndex);
        mMileTV.setText("" + Math.round(drivingDataBean.getMile()));
        mDriverCountTV.setText("" + drivingDataBean.getDriverCount());
        // drivingTime is split by 60 into hr and min, e.g. "135" gives hr 2 and min 15.
        int hr = Utils.string2int(drivingDataBean.getDrivingTime()) / 60;
        int min = Utils.string2int(drivingDataBean.getDrivingTime()) % 60;
        if (hr <= 0) {
            drivingTimeHr.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(drivingTimeHr, View.GONE);
            drivingTimeHrUnit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(drivingTimeHrUnit, View.GONE);
        } else {
            drivingTimeHr.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(drivingTimeHr, View.VISIBLE);
            drivingTimeHrUnit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(drivingTimeHrUnit, View.VISIBLE);
            drivingTimeHr.setText("" + hr);
        }
        // Minutes show when non-zero. When both parts are zero, "0" minutes is shown so the row is
        // not empty. For example, "120" shows 2 hours with minutes hidden, and "0" shows only "0"
        // minutes.
        if (min <= 0) {
            if (hr <= 0) {
                drivingTimeMin.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(drivingTimeMin, View.VISIBLE);
                drivingTimeMinUnit.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(drivingTimeMinUnit, View.VISIBLE);
                drivingTimeMin.setText("0");
            } else {
                drivingTimeMin.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(drivingTimeMin, View.GONE);
                drivingTimeMinUnit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(drivingTimeMinUnit, View.GONE);
            }
        } else {
            drivingTimeMin.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(drivingTimeMin, View.VISIBLE);
            drivingTimeMinUnit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(drivingTimeMinUnit, View.VISIBLE);
            drivingTimeMin.setText("" + min);
        }
        // The average speed string is rounded by getRound, e.g. "23.6" shows 24.
        mAvgSpeedTV.setText("" + getRound(drivingDataBean.getAvgSpeed()));
    }

    private void initBarChart() {
        // One bar per entry in mData. The id is the entry's index, the key is the characters at
        // positions 5 and 6 of checkDate followed by 月, and the value is the mileage.
        List<DataBean> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            DataBean bean = new DataBean();
            bean.setId("" + i);
            // substring(5, 7) needs checkDate to be at least 7 characters long; otherwise it
            // throws StringIndexOutOfBoundsException.
            bean.setKey(mData.get(i).getCheckDate().substring(5, 7) + "月");
            bean.setValue("" + mData.get(i).getMile());
            // The first bar starts selected, which matches the mCurIndex = 0 that onEvent sets
            // before calling this.
            bean.setSelected(i == 0);
            list.add(bean);
        }
        barChartView.setData(list, "km", new Function1<DataBean, Unit>() {
            @Override
            public Unit invoke(DataBean dataBean) {
                // The id set above is parsed back into the tapped month's index. The redraw goes
                // through EventBus, so it runs on the main thread.
                mCurIndex = Integer.parseInt(dataBean.getId());
                GlobalKt.log(TAG, "onValueSelected: " + mCurIndex);
                EventBus.getDefault().post(new BusEvent(REFRESH_SELECTED_DATA_MSG));
                return null;
            }
        });
    }

    /**
     * 行驶数据扇形图
     */
    private void initPieChart() {
        // Each percentage comes as a fraction string and is scaled to a whole percent, e.g.
        // "0.456" becomes 45.6, rounds to "46" and parses to 46. A null or non-numeric value
        // throws inside the try and leaves that percent at 0.
        DrivingDataBean bean = mData.get(mCurIndex);
        int similarityRoutePercent = 0;
        try {
            similarityRoutePercent = Integer.parseInt(getRound("" + Float.parseFloat(bean.getSimilarityRoutePercent()) * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int peakDriverPercent = 0;
        try {
            peakDriverPercent = Integer.parseInt(getRound("" + Float.parseFloat(bean.getPeakDriverPercent()) * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int nightDriverPercent = 0;
        try {
            nightDriverPercent = Integer.parseInt(getRound("" + Float.parseFloat(bean.getNightDriverPercent()) * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置中心文字
        mPieChart1.setCenterText(similarityRoutePercent + "%");
        mPieChart1.setCenterTextColor(Color.parseColor("#191919"));
        mPieChart1.setCenterTextSize(14f);
        PieChartManager chartManager = new PieChartManager(mPieChart1);
        List<String> nameList = new ArrayList<>();
        nameList.add("");
        nameList.add("");
        // Each chart gets two unlabelled slices: the percent and its complement to 100, e.g. 46
        // and 54. All three charts share the colour of the second slice.
        List<Float> data = new ArrayList<>();
        data.add(Float.valueOf(similarityRoutePercent));
        data.add(100 - Float.valueOf(similarityRoutePercent));
        List<Integer> colours = new ArrayList<>();
        colours.add(Color.parseColor("#28D89F"));
        colours.add(Color.parseColor("#14677587"));
        chartManager.setPieChart(nameList, data, colours);

        mPieChart2.setCenterText(peakDriverPercent + "%");
        mPieChart2.setCenterTextColor(Color.parseColor("#191919"));
        mPieChart2.setCenterTextSize(14f);
        PieChartManager chartManager2 = new PieChartManager(mPieChart2);
        List<String> nameList2 = new ArrayList<>();
        nameList2.add("");
        nameList2.add("");
        List<Float> data2 = new ArrayList<>();
        data2.add(Float.valueOf(peakDriverPercent));
        data2.add(100 - Float.valueOf(peakDriverPercent));
        List<Integer> colours2 = new ArrayList<>();
        colours2.add(Color.parseColor("#FFBD4D"));
        colours2.add(Color.parseColor("#14677587"));
        chartManager2.setPieChart(nameList2, data2, colours2);

        mPieChart3.setCenterText(nightDriverPercent + "%");
        mPieChart3.setCenterTextColor(Color.parseColor("#191919"));
        mPieChart3.setCenterTextSize(14f);
        PieChartManager chartManager3 = new PieChartManager(mPieChart3);
        List<String> nameList3 = new ArrayList<>();
        nameList3.add("");
        nameList3.add("");
        List<Float> data3 = new ArrayList<>();
        data3.add(Float.valueOf(nightDriverPercent));
        data3.add(100 - Float.valueOf(nightDriverPercent));
        List<Integer> colours3 = new ArrayList<>();
        colours3.add(Color.parseColor("#8089FF"));
        colours3.add(Color.parseColor("#14677587"));
        chartManager3.setPieChart(nameList3, data3, colours3);
    }

    /**
     * Returns "0" for null or empty input. Otherwise it rounds half up, e.g. "2.5" gives "3".
     * Non-numeric text throws NumberFormatException, which the calls in initPieChart catch.
     */
    private String getRound(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0";
        }
        return "" + Math.round(Float.parseFloat(str));
    }

    /**
     * Runs on the main thread for both codes. Because sticky = true, the latest sticky BusEvent,
     * if one exists, is also delivered at registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BusEvent event) {
        switch (event.getMsg()) {
            case REFRESH_DRIVING_DATA_MSG:
                // An empty list shows llNoData and hides the scroll view and v; otherwise all
                // three views are rebuilt.
                if (mData != null && mData.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNoData, View.GONE);
                    mSCmain.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mSCmain, View.VISIBLE);
                    v.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(v, View.VISIBLE);
                    // the bar chart selects the first entry after a reload
                    mCurIndex = 0;
                    // initPieChart and initDrivingData read mCurIndex, so the reset must come
                    // before them.
                    initBarChart();
                    initPieChart();
                    initDrivingData();
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llNoData, View.VISIBLE);
                    mSCmain.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mSCmain, View.GONE);
                    v.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(v, View.GONE);
                }
                break;
            // A bar tap leaves the bar chart as it is and redraws only the selected month's pie
            // charts and figures.
            case REFRESH_SELECTED_DATA_MSG:
                initPieChart();
                initDrivingData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering and clearing the queue here mean no further event or queued year query
        // reaches this fragment after destruction.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
