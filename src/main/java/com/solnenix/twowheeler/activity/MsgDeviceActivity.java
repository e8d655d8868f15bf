/*
 * Shows the signed-in user's device notifications as a paged list grouped by date, with
 * pull-to-refresh and load-more. setContentView builds the screen, wires the refresh layout and
 * the adapter in initView, then requests the first page. loadData sends the current pageIndex and
 * advances it; the callbacks roll it back when a page fails or comes back empty. Each page that
 * arrives is appended to dataList, and resultList is then regrouped from all of dataList.
 * refreshLayout then ends the refresh animations and switches between the list and the empty view.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.MsgDeviceDateAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.MsgDeviceBean;
import com.solnenix.twowheeler.bean.MsgDeviceDateBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDeviceActivity extends BaseActivity {
    private final String TAG = "MsgDeviceActivity";
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(com.gamerole.orcameralib.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Flat list of every record loaded so far across pages; resultList is the grouped form that
     * the adapter displays, rebuilt from this list.
     */
    private List<MsgDeviceBean> dataList = new ArrayList<>();
    private List<MsgDeviceDateBean> resultList = new ArrayList<>();
    /**
     * pageIndex is always the next page to request; it starts at 1.
     */
    private int pageIndex = 1, dataCount;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_msg_warn, false, -1);
        initView();
        // The dialog is dismissed in the request's onAfter callback, whatever the outcome.
        showProgressDialog();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack: {
                finish();
            }
            break;
        }
    }

    private void initView() {
        tvTitle.setText("设备通知");
        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(false);
        // A refresh runs only with network and login; it restarts at page 1 and empties both lists
        // before reloading. Otherwise the refresh animation is simply ended.
        srl.setOnRefreshListener(v -> {
            if (NetBroadcastReceiver.netOk) {
                if (isLogin()) {
                    pageIndex = 1;
                    resultList.clear();
                    dataList.clear();
                    // Notifying before the reload makes the old rows disappear at once instead of
                    // staying until the response arrives.
                    rv.getAdapter().notifyDataSetChanged();
                    loadData();
                    srl.resetNoMoreData();
                    return;
                }
            }
            srl.finishRefresh();
        });
        // With network and login, this either marks no more data when the loaded count equals
        // dataCount, or requests the next page; otherwise it only ends the load-more animation.
        srl.setOnLoadmoreListener(v -> {
            if (NetBroadcastReceiver.netOk) {
                if (isLogin()) {
                    if (dataList.size() == dataCount) {
                        srl.finishLoadmoreWithNoMoreData();
                        return;
                    } else {
                        loadData();
                        return;
                    }
                }
            }
            srl.finishLoadmore();
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given resultList itself, so later in-place changes to that list followed
        // by notifyDataSetChanged update the screen; the item-click callback does nothing.
        MsgDeviceDateAdapter msgDeviceDateAdapter = new MsgDeviceDateAdapter(mContext, resultList, (position, bean) -> {

        });
        rv.setAdapter(msgDeviceDateAdapter);
        rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * 获取设备通知消息列表
     */
    private void loadData() {
        JSONObject obj = new JSONObject();
        try {
            // Post-increment sends the current page and advances the counter. For example, the
            // first call sends 1 and leaves pageIndex at 2.
            obj.put("pageIndex", pageIndex++);
            obj.put("pageSize", 10);
            obj.put("userId", SharePreferenceUtils.getString(mContext, "id"));//使用者id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("http://device-gw.example/two-wheeler-hdc/api/v1/deviceinfo/deviceinfo-page", obj, TAG + " 获取设备通知列表", mActivity, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String volleyError, int id) {
                super.onError(msg, volleyError, id);
                // The guard skips all view work once the activity is destroyed.
                if (isDestroyed()) {
                    return;
                }
                // Rolling back means the next attempt asks for the same page again.
                pageIndex--;
                refreshLayout();
            }

            @Override
            public void onResponse(String json, int id) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    // Records are read from the "data" array of the response.
                    List<MsgDeviceBean> list = JsonUtil.getJsonList(json, MsgDeviceBean.class, "data");
                    if (Judge.p(list)) {
                        for (int i = 0; i < list.size(); i++)
                            list.get(i).setUiTime(convertTime(list.get(i).getCreatedAt()));
                        dataList.addAll(list);
                        // The grouping is redone over all pages, so a date split across two pages
                        // ends up in one group. The list is cleared in place because the adapter
                        // holds this same reference.
                        resultList.clear();
                        resultList.addAll(KotlinMethodKt.groupMsgDeviceByDate(dataList));
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        // When the list check fails, the page counter is rolled back, so the same
                        // page is requested next time.
                        pageIndex--;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[获取设备通知列表] onResponse: " + e.getMessage());
                    pageIndex--;
                }
                refreshLayout();
            }
        });
    }

    /**
     * After the page-1 request pageIndex is 2, or 1 if that request was rolled back. So pageIndex
     * <= 2 means the first page was just handled, and only then is the refresh animation ended.
     */
    private void refreshLayout() {
        if (pageIndex <= 2)
            srl.finishRefresh();
        srl.finishLoadmore();
        if (resultList.isEmpty()) {
            rv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv, View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rv, View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
        }
        // Load-more is enabled only while there are grouped rows on screen.
        srl.setEnableLoadmore(!resultList.isEmpty());
    }

    /**
     * Parses the first 10 characters of the timestamp with getSdf. If parsing fails, the calendar
     * keeps the current time. Returns the date formatted with getSdf2, a space, and a weekday
     * name.
     */
    private String convertTime(String createTime) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(GlobalKt.getSdf().parse(createTime.substring(0, 10)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayForWeek;
        String week = null;
        dayForWeek = c.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value picks its
        // weekday name.
        switch (dayForWeek) {
            case 1: {
                week = "星期日";
            }
            break;

            case 2: {
                week = "星期一";
            }
            break;

            case 3: {
                week = "星期二";
            }
            break;

            case 4: {
                week = "星期三";
            }
            break;

            case 5: {
                week = "星期四";
            }
            break;

            case 6: {
                week = "星期五";
            }
            break;

            case 7: {
                week = "星期六";
            }
            break;
        }
        return GlobalKt.getSdf2().format(c.getTime()) + " " + week;
    }
}
