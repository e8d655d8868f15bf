/*
 * Lets the user pick a day on a one-year calendar starting today, loads that store's appointment
 * slots for the day, and opens the advisor screen for a tapped slot. Calendar callbacks set
 * curLocalDate and call getServiceTimeData. That method clears the shared dataList, tags the
 * request with requestSeq, and refills the list only if no newer request has started. The
 * isLayoutChange flag links the fold/expand callback to the date callback, so restoring the
 * selected date does not reload. Closing the screen posts a ClosePageEvent when the "from" extra
 * is "netPointDetail".
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.ChoiceServiceTimeAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.ClosePageEvent;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.bean.ServiceTimeBean;
import com.solnenix.twowheeler.bean.ServiceTimeOutBean;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

// 选择预约时间
public class ServiceTimeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.miui9Calendar)
    Miui9Calendar miui9Calendar;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_before)
    ImageView ivBefore;
    @BindView(R.id.tv_month)
    TextView tvMonth;

    private ChoiceServiceTimeAdapter timeAdapter;
    private List<ServiceTimeOutBean> dataList = new ArrayList<>();
    // Number of the latest schedule request; responses of earlier requests are ignored.
    private int requestSeq = 0;

    private static final String TAG = "ServiceTimeActivity";
    /**
     * Launch source from the "from" extra; the value "netPointDetail" makes both the finish view
     * and back post a ClosePageEvent.
     */
    private String from;
    private NetPointBean pointBean;
    /**
     * Last selected day as Joda's ISO date text; it stays unset until the first date change, and
     * the fold/expand callback does nothing while it is empty.
     */
    private String curLocalDate;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_service_time_choice, true, -1);
        // pointBean has to be set before initListener, which reads pointBean.getStoreId() for the
        // first schedule request.
        pointBean = (NetPointBean) getIntent().getSerializableExtra("netPointBean");
        initListener();
        from = getIntent().getStringExtra("from");
    }

    // 为 true 时表示日历因折叠/展开而跳转日期，此时不重新请求数据
    private boolean isLayoutChange = false;

    private void initListener() {
        miui9Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                tvMonth.setText(month + "月");

                int count = baseCalendar.getCalendarPagerSize();
                int index = baseCalendar.getCurrentItem();

                // Arrow visibility follows the pager position: with 53 pages, index 0 hides the
                // back arrow and index 52 hides the forward arrow; INVISIBLE keeps their space in
                // the layout.
                if (index == 0) {
                    ivBefore.setVisibility(View.INVISIBLE);
                } else {
                    ivBefore.setVisibility(View.VISIBLE);
                }

                if (index == count - 1) {
                    ivNext.setVisibility(View.INVISIBLE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }
                curLocalDate = localDate.toString();

                // Skips the reload only for the change caused by restoring the date after a fold
                // or expand. The flag is cleared right after, so the next real date change
                // reloads.
                if (!isLayoutChange)

                    getServiceTimeData(localDate.toString());

                isLayoutChange = false;
            }
        });

        miui9Calendar.setOnCalendarStateChangedListener(new OnCalendarStateChangedListener() {
            @Override
            public void onCalendarStateChange(CalendarState calendarState) {
                // The flag is set before jumpDate so the date callback raised by the jump sees it;
                // with no date yet there is nothing to restore and the flag stays false.
                if (!StringUtil.isEmpty(curLocalDate)) {
                    isLayoutChange = true;
                    miui9Calendar.jumpDate(curLocalDate);
                }
            }
        });

        miui9Calendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED);//设置默认选中第一天。
        miui9Calendar.setDefaultCheckedFirstDate(true);

        // The selectable range runs from today to the same day one year later, both as yyyy-MM-dd,
        // and startTime is also the first day loaded.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar1 = Calendar.getInstance();

        String startTime = sdf1.format(calendar1.getTime());

        // 今天月份
        int currentMonth = calendar1.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so January (0) is shown as 1月.
        tvMonth.setText((currentMonth + 1) + "月");

        calendar1.add(Calendar.YEAR, 1);

        String endTime = sdf1.format(calendar1.getTime());
        miui9Calendar.setDateInterval(startTime, endTime);

        // Today is on the first page, so the back arrow starts hidden; later date changes switch
        // it between VISIBLE and INVISIBLE.
        ivBefore.setVisibility(View.GONE);

        timeAdapter = new ChoiceServiceTimeAdapter(getActivity(), dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(timeAdapter);

        // Loads today's slots directly; the adapter must already be attached because the fetch
        // notifies it.
        getServiceTimeData(startTime);

        timeAdapter.setOnOutItemClickListener(new ChoiceServiceTimeAdapter.OnOutItemClickListener() {
            @Override
            public void onItemClick(ServiceTimeBean timeBean) {
                // A null slot is ignored; otherwise its appointment time becomes the "time" extra
                // that ServicePersonActivity sends as scheduleDate.
                if (timeBean != null) {
                    Intent intent = new Intent(getActivity(), ServicePersonActivity.class);
                    intent.putExtra("netPointBean", pointBean);
                    intent.putExtra("time", timeBean.getAppointmentAt());
                    startActivity(intent);
                }
            }
        });

        // Switches to the folded week view once listeners, range and adapter are in place.
        miui9Calendar.toWeek();
    }

    // 获取预约排班时间
    private void getServiceTimeData(String time) {
        // Old slots are cleared and redrawn at once, so the previous day's times are not shown
        // while the new request is pending.
        dataList.clear();
        timeAdapter.notifyDataSetChanged();
        // Each call takes the next number, and the callbacks compare it with requestSeq. For
        // example, picking day A (seq 1) and then day B (seq 2) makes A's late reply return early,
        // so only B fills the list.
        final int seq = ++requestSeq;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeId", pointBean.getStoreId());
            jsonObject.put("scheduleDate", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        Http.httpGet("https://booking-gw.example/api/v1/appointmentforapp" +
                "/GetAppointmentSchedule", jsonObject, TAG + " 获取预约排班", getActivity(), new HttpCallback() {
            @Override
            public void onError(String url, String msg, int code) {
                super.onError(url, msg, code);
                // The dialog is closed even for a stale reply, since each request opened one.
                dismissProgressDialog();
                if (seq != requestSeq) {
                    return;
                }
                // Only the newest request may switch to the empty view on failure.
                recyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_empty, View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int statusCode) {
                dismissProgressDialog();
                if (seq != requestSeq) {
                    return;
                }

                // Any parse or mapping failure falls into the catch and shows the empty view
                // instead of leaving the callback half done.
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject object = jsonParser.parse(response).getAsJsonObject();
                    JsonArray jsonArray = object.getAsJsonArray("data");

                    List<ServiceTimeOutBean> temps = JsonUtil.json2List(jsonArray, ServiceTimeOutBean.class);
                    if (temps != null && temps.size() != 0) {
                        // Appending yields just this day's slots because the list was cleared when
                        // this request started and older replies return early above.
                        dataList.addAll(temps);
                        recyclerView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_empty, View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_empty, View.VISIBLE);
                    }

                    timeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    recyclerView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_empty, View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_next, R.id.iv_before, R.id.finish})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                // Follows the same rule as onBackPressed, so both ways out notify ClosePageEvent
                // subscribers when "from" is "netPointDetail".
                if ("netPointDetail".equals(from)) {
                    EventBus.getDefault().post(new ClosePageEvent());
                }
                finish();
                break;
            case R.id.iv_next:
                // Paging is left to the calendar; the arrow states are updated in
                // onCalendarChange.
                miui9Calendar.toNextPager();
                break;
            case R.id.iv_before:
                miui9Calendar.toLastPager();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if ("netPointDetail".equals(from)) {
            // Posted before super.onBackPressed closes the activity.
            EventBus.getDefault().post(new ClosePageEvent());
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
