/*
 * Shows a driving report for a chosen month as a bar chart, three pie charts and total figures.
 * onCreateView binds the layout, registers with EventBus, wires the month picker to the handler
 * and requests the current month. querydriverecordweek sends the request and parses the response
 * into mData, then posts REFRESH_DRIVING_DATA_MSG. onEvent, on the main thread, either shows the
 * no-data layout or rebuilds every chart and label from the entry at mCurIndex. Tapping a bar sets
 * mCurIndex and posts REFRESH_SELECTED_DATA_MSG, which redraws only the pies and figures, while
 * mRequestSeq makes sure only the newest response reaches the UI.
 */
package com.solnenix.twowheeler.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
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

import static com.solnenix.twowheeler.common.GlobalKt.log;

public class WeekDrivingDataFragment extends BaseFragment {

    /**
     * Used as the log tag and as the prefix of the request description passed to Http.httpGet.
     */
    private final String TAG = "WeekDrivingDataFragment";

    //当前月份
    private int defaultMonth;

    //用于选择一年中的某个月份
    @BindView(R.id.selectYearMonthView)
    SelectYearMonthView selectYearMonthView;
    //没有数据时要显示的  暂无数据view 隐藏掉scrollview和数据view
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
    @BindView(R.id.v)
    View v;
    /**
     * One entry per bar, in response order; cleared and refilled on every response, so indexes
     * into it are only valid until the next response.
     */
    private ArrayList<DrivingDataBean> mData = new ArrayList<DrivingDataBean>();
    /**
     * Read from preferences under "id" and sent as "userId" in every request.
     */
    private String sUserId;
    private String token;
    /**
     * Taken from DrivingDataActivity once per onCreateView; sent as an empty string when null.
     */
    private String carUserId;
    private Context mContext;


    /**
     * These codes are compared against BusEvent.getMsg() in onEvent; each must stay distinct.
     */
    private static final int GET_DRIVING_DATA_MSG=1000;

    //数据获取后更新ui
    private static final int REFRESH_DRIVING_DATA_MSG=1001;

    //点击柱状图刷新数据
    private static final int REFRESH_SELECTED_DATA_MSG=1002;

    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * fragment; each message carries the picked month as obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages without a month are ignored.
            if (msg != null && msg.obj != null){
                querydriverecordweek(msg.obj.toString());
            }
        }
    };

    @Override
    public void onCreateView(ViewGroup container) {

        // Registered before the first request so the event posted from its callback reaches
        // onEvent; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        mContext = getActivity();
        // The layout is set before the picker is configured because selectYearMonthView is a bound
        // view field.
        setView(R.layout.fragment_week_driving_data, container, false);

        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3; the 1–12 value later decides
        // which year a picked month belongs to.
        defaultMonth = Calendar.getInstance().get(Calendar.MONTH)+1;

        //显示年份月份
        selectYearMonthView.setParameters(9161050,defaultMonth, new SelectYearMonthView.ItemClickLisener() {
            @Override
            public void onClick(int index, String curSelectMonth) {
                // Drops any month still queued, so after several quick taps only the last one is
                // requested.
                handler.removeCallbacksAndMessages(null);

                Message m = handler.obtainMessage();
                m.obj = curSelectMonth;
                handler.sendMessage(m);

            }
        });

        sUserId = SharePreferenceUtils.getString(mContext, "id");
        token = SharePreferenceUtils.getString(mContext, "token");
        carUserId = DrivingDataActivity.getCarUserId();

        // Loads the current month on open, e.g. "3" in March, without going through the picker.
        querydriverecordweek(Calendar.getInstance().get(Calendar.MONTH) + 1+"");
    }

    @Override
    public void onResume() {
        super.onResume();
        log(TAG, "onResume: ");
    }

    @Override
    public void onDestroyView() {
        log(TAG, "onDestroyView: ");
        super.onDestroyView();
    }


    /**
     * 获取驾驶月报
     */
    private void querydriverecordweek(String month) {
        // Each call takes a new number; the callback keeps its own copy and compares it with the
        // counter when the response arrives.
        final int seq = ++mRequestSeq;
        log(TAG,"querydriverecordweek: params= userId:" + sUserId + " year:" + Calendar.getInstance().get(Calendar.YEAR)  + "month" + month +" carUserId=" + carUserId);
        JSONObject params = new JSONObject();
        //所选月份大于当前月份时取上一年
        int year;
        // The month must be a numeric string. A month later than today's belongs to last year: in
        // March (3), picking 11 asks for November of the previous year.
        if (Integer.parseInt(month) > defaultMonth){
            year = Calendar.getInstance().get(Calendar.YEAR) -1;
        }else{
            year = Calendar.getInstance().get(Calendar.YEAR) ;
        }
        try {
            params.put("userId", sUserId);
            // Null carUserId or month is sent as an empty string instead of failing the put.
            params.put("carUserId", StringUtil.nullStrToEmpty(carUserId));
            params.put("year", year+"");
            params.put("month", StringUtil.nullStrToEmpty(month));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/UserReport/querydriverecordmonth", params, 0, TAG + " 获取驾驶月报", mActivity, 0, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    // Stops before touching any view once the activity or this fragment's view is
                    // gone.
                    if (mActivity.isDestroyed() || isViewDestroy)
                        return;
                    // Only the response to the most recent query is applied.
                    if (seq != mRequestSeq)
                        return;
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject object = parser.parse(response).getAsJsonObject();  //创建JsonObject对象
                    // Cleared before parsing, so a ret other than "0" or a JSON null "data" leaves
                    // the list empty and the no-data layout is shown.
                    mData.clear();
                    if (object.get("ret").getAsString().equals("0")) {
                        if (!object.get("data").isJsonNull()){
                            JsonArray jsonArray = object.get("data").getAsJsonArray();
                            for (JsonElement element : jsonArray) {
                                //使用GSON，直接转成Bean对象
                                DrivingDataBean data = mGson.fromJson(element, new TypeToken<DrivingDataBean>() {}.getType());
                                mData.add(data);
                            }
                        }
                    }

                    //显示数据内容
                    EventBus.getDefault().post(new BusEvent(REFRESH_DRIVING_DATA_MSG));


                } catch (Exception e) {
                    // Malformed JSON, or a missing "ret" or "data" key (get returns null), ends
                    // here; the list is still emptied and the refresh posted so the screen never
                    // keeps stale data.
                    e.printStackTrace();
                    mData.clear();
                    EventBus.getDefault().post(new BusEvent(REFRESH_DRIVING_DATA_MSG));
                }
            }
        });
    }

    /**
     * Read and incremented in querydriverecordweek; a response is applied only while it still
     * equals that call's seq.
     */
    private int mRequestSeq = 0;

    private Gson mGson = new Gson();
    /**
     * Index into mData of the selected bar; set to 0 on new data and to the tapped bar's id
     * afterwards.
     */
    private int mCurIndex=0;

    /**
     * Fills the figure labels from mData[mCurIndex]; the caller must make sure the list is
     * non-empty and the index in range.
     */
    private void initDrivingData(){
        DrivingDataBean item = mData.get(mCurIndex);
        // Mileage is rounded to a whole number, e.g. 12.6 becomes "13".
        mMileTV.setText(getRound("" + item.getMile()));
        mDriverCountTV.setText("" + item.getDriverCount());

        // The total is split by 60: 135 gives 2 and 15, 120 gives 2 and 0.
        int total = Utils.string2int(item.getDrivingTime());
        int hour =  total / 60;
        int minute = total % 60;

        if(hour <= 0){
            drivingTimeHr.setVisibility(View.GONE);
            drivingTimeHrUnit.setVisibility(View.GONE);
        }else{
            drivingTimeHr.setVisibility(View.VISIBLE);
            drivingTimeHrUnit.setVisibility(View.VISIBLE);
            drivingTimeHr.setText(hour+"");
        }

        // A zero minute part is hidden when hours show, e.g. "2 h"; when both are zero, "0"
        // minutes is shown so the time is never blank.
        if(minute <= 0) {
            if(hour <= 0) {
                drivingTimeMin.setVisibility(View.VISIBLE);
                drivingTimeMinUnit.setVisibility(View.VISIBLE);
                drivingTimeMin.setText("0");
            }else{
                drivingTimeMin.setVisibility(View.GONE);
                drivingTimeMinUnit.setVisibility(View.GONE);
            }
        }else{
            drivingTimeMin.setVisibility(View.VISIBLE);
            drivingTimeMinUnit.setVisibility(View.VISIBLE);
            drivingTimeMin.setText(minute+"");
        }

        // The speed string goes straight to getRound, so an empty value shows "0".
        mAvgSpeedTV.setText("" + getRound(item.getAvgSpeed()));
    }

    /**
     * Builds one bar per mData entry; the bar id is the list index, which the tap callback turns
     * back into mCurIndex.
     */
    private void initBarChart(){

        List<DataBean> dataList = new ArrayList<DataBean>();

        // The label uses only the last character of strCheckDate, e.g. a date ending in "3" gives
        // "第3周"; an empty date gives "第1周".
        for (int i = 0; i < mData.size(); i++) {

            //获取日期的最后一个字符,（第几周）
            String week = TextUtils.isEmpty(mData.get(i).getStrCheckDate()) ? "1" : mData.get(i).getStrCheckDate().substring(mData.get(i).getStrCheckDate().length() - 1, mData.get(i).getStrCheckDate().length()) ;

            DataBean barDataBean = new DataBean();
            barDataBean.setId(i + "");
            barDataBean.setKey("第" + week + "周");
            // Bar height is the entry's mileage, shown in km.
            barDataBean.setValue("" + mData.get(i).getMile());
            // The first bar starts selected, matching mCurIndex reset to 0 in onEvent.
            barDataBean.setSelected( i == 0 );
            dataList.add(barDataBean);
        }

        // The tap only records the index and posts an event; the redraw happens in onEvent on the
        // main thread.
        barChartView.setData(dataList, "km", new Function1<DataBean, Unit>() {
            @Override
            public Unit invoke(DataBean dataBean) {
                mCurIndex = Integer.parseInt(dataBean.getId());
                log(TAG, "onValueSelected: " + mCurIndex);
                //刷新选中项的数据
                EventBus.getDefault().post(new BusEvent(REFRESH_SELECTED_DATA_MSG));
                // Returns null for the Kotlin Unit result.
                return null;
            }
        });

    }


    /**
     * Draws three two-slice pies from the selected entry's fractions. Each fraction is scaled by
     * 100 and rounded: "0.356" becomes 35.6, then "36", and the slices are 36 and 64. A null or
     * unparseable fraction shows 0%.
     */
    private void initPieChart(){

        DrivingDataBean item = mData.get(mCurIndex);

        //常走路线驾驶
        int driver1 = 0;
        try {
            driver1 = Integer.parseInt(getRound("" + 100 * Float.parseFloat(item.getSimilarityRoutePercent())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //高峰期驾驶
        int driver2 = 0;
        try {
            driver2 = Integer.parseInt(getRound("" + 100 * Float.parseFloat(item.getPeakDriverPercent())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //夜间驾驶
        int driver3 = 0;
        try {
            driver3 = Integer.parseInt(getRound("" + 100 * Float.parseFloat(item.getNightDriverPercent())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Centre text repeats the percentage, e.g. "36%".
        mPieChart1.setCenterText(driver1 + "%");
        mPieChart1.setCenterTextColor(Color.parseColor("#191919"));
        mPieChart1.setCenterTextSize(14);

        // Both slices are unlabelled; names, values and colors are matched by position.
        List<String> names1 = new ArrayList<>();
        names1.add("");
        names1.add("");

        List<Float> values1 = new ArrayList<>();
        values1.add((float) driver1);
        values1.add((float) (100 - driver1));

        List<Integer> colors1 = new ArrayList<>();
        colors1.add(Color.parseColor("#28D89F"));
        // The remainder slice uses the same colour in all three pies; only the first colour
        // differs.
        colors1.add(Color.parseColor("#14677587"));

        // A new manager wraps the same chart on each call and redraws it with the new values.
        PieChartManager mPieChartManager1 = new PieChartManager(mPieChart1);
        mPieChartManager1.setPieChart(names1,values1,colors1);

        mPieChart2.setCenterText(driver2 + "%");
        mPieChart2.setCenterTextColor(Color.parseColor("#191919"));
        mPieChart2.setCenterTextSize(14);

        List<String> names2 = new ArrayList<>();
        names2.add("");
        names2.add("");


        List<Float> values2 = new ArrayList<>();
        values2.add((float) driver2);
        values2.add((float) (100 - driver2));

        List<Integer> colors2 = new ArrayList<>();
        colors2.add(Color.parseColor("#FFBD4D"));
        colors2.add(Color.parseColor("#14677587"));

        PieChartManager mPieChartManager2 = new PieChartManager(mPieChart2);
        mPieChartManager2.setPieChart(names2,values2,colors2);

        mPieChart3.setCenterText(driver3 + "%");
        mPieChart3.setCenterTextColor(Color.parseColor("#191919"));
        mPieChart3.setCenterTextSize(14);

        List<String> names3 = new ArrayList<>();
        names3.add("");
        names3.add("");

        List<Float> values3 = new ArrayList<>();
        values3.add((float) driver3);
        values3.add((float) (100 - driver3));

        List<Integer> colors3 = new ArrayList<>();
        colors3.add(Color.parseColor("#8089FF"));
        colors3.add(Color.parseColor("#14677587"));

        PieChartManager mPieChartManager3 = new PieChartManager(mPieChart3);
        mPieChartManager3.setPieChart(names3,values3,colors3);


    }


    /**
     * Empty or null gives "0"; otherwise Math.round rounds half up, so "2.5" gives "3" and "-2.5"
     * gives "-2". A non-numeric string throws NumberFormatException.
     */
    private String getRound(String num) {
        if (TextUtils.isEmpty(num))
            return "0";
        else
            return "" + Math.round(Float.parseFloat(num));
    }

    /**
     * Runs on the main thread, so views can be updated from events posted by the network callback
     * or the bar tap.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent msg) {
        switch (msg.getMsg()) {
            case GET_DRIVING_DATA_MSG:
                break;
            case REFRESH_DRIVING_DATA_MSG:
                // With data, the main layout is shown and the index reset before drawing, so the
                // selected bar, the pies and the figures all show entry 0; with none, the scroll
                // view and v are hidden.
                if (mData != null && mData.size() > 0){
                    //展示主布局
                    llNoData.setVisibility(View.GONE);
                    mSCmain.setVisibility(View.VISIBLE);
                    v.setVisibility(View.VISIBLE);
                    //新数据默认选中第一项，与柱状图一致
                    mCurIndex = 0;
                    //显示图表和数据
                    initBarChart();
                    initPieChart();
                    initDrivingData();

                }else{
                    //无数据布局
                    llNoData.setVisibility(View.VISIBLE);
                    mSCmain.setVisibility(View.GONE);
                    v.setVisibility(View.GONE);
                }
                break;
            // Only the pies and figures change; the bar chart keeps its own selection.
            case REFRESH_SELECTED_DATA_MSG:
                //刷新饼图
                initPieChart();
                //更新里程、时长等数据
                initDrivingData();


                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops delivery of events to this fragment.
        EventBus.getDefault().unregister(this);
        // Pending month requests are dropped before the handler is released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
