/*
 * Shows the signed-in user's riding history: a summary header with total distance, ride count,
 * total time and average speed, above a paged list of rides that opens a detail screen on tap. The
 * user id comes from shared preferences and drives two GET requests, one for the totals and one
 * for ride pages. Pages are requested with pageIndex and pageSize; replies either replace or
 * extend both the adapter and cycleRecordList, and that list is used for tap lookups and to decide
 * when paging is done. Pull-down refresh restarts at page 1, pull-up load-more asks for the next
 * page, and the retry button re-runs initData.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.BaseRecyclerAdapter;
import com.solnenix.twowheeler.adapter.CycleRecordAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.CycleRecordEntity;
import com.solnenix.twowheeler.bean.CycleRecordTotalBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.FastClickUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowCondensedMedium;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 骑行记录
* */
public class CycleRecordActivity extends BaseActivity {
    public static final String TAG = "CycleRecordActivity";
    private CycleRecordAdapter cycleRecordAdapter;
    /**
     * One formatter is shared by the average speed and the distance, so both always show two
     * decimals, e.g. 5 becomes "5.00" and 12.3 becomes "12.30".
     */
    private DecimalFormat df = new DecimalFormat("0.00"); //设置保留位数
    private TextViewBarlowCondensedMedium tvCycleDistance; //总里程
    private TextViewBarlowCondensedMedium tvCycleCnt; //总次数
    private TextViewBarlowCondensedMedium tvCycleTime; //累计时长
    private TextViewBarlowCondensedMedium tvCycleAverageSpeed; //平均速度
    @BindView(R.id.rcv_cycle_record)
    RecyclerView rcvCycleRecord;
    @BindView(R.id.ll_no_internet)
    LinearLayout llNoInternet;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    String userId;
    /**
     * Incremented by onLoadmore before a fetch, set back to 1 by onRefresh, and decremented again
     * when a fetch fails, so the next load-more asks for the same page.
     */
    private int pageIndex = 1;//当前请求数据的页数-加载更多的时候+1
    private int pageSize = 10;//每页10条数据
    /**
     * Overwritten with the server's count on every reply that has a data list; onLoadmore compares
     * it with cycleRecordList.size() to detect the last page.
     */
    private int dataCount;//全部数据条数
    /**
     * Holds the same rows as the adapter, without the header, so an adapter position minus one
     * indexes it directly.
     */
    private List<CycleRecordEntity.DataBean> cycleRecordList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_cycle_record, true);
        // initView must come before initListener, because it creates cycleRecordAdapter and
        // initListener dereferences it.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        //设置上拉加载更多，下拉刷新的监听器
        srlRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With 25 records and pages of 10, pages 1 to 3 bring the list to 25, so the next
                // pull-up shows "no more data" and sends no request.
                if (cycleRecordList.size() == dataCount) {
                    srlRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    pageIndex++;
                    getCycleRecord();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 before the fetch makes the response take the setDatas path,
                // which replaces the adapter contents and the list together.
                pageIndex = 1;
                getCycleRecord();
                // Clears the no-more-data state set by onLoadmore, so paging works again after a
                // refresh.
                srlRefresh.setEnableLoadmore(true);
                srlRefresh.resetNoMoreData(); // 重置没有更多数据的状态
            }
        });
        //点击条目
        cycleRecordAdapter.setOnClickListener(new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (FastClickUtil.getInstance().isFastClick()) {
                    return;
                }
                // Position 0 is the header view added in initView, so it is ignored; a tap at
                // position 3 opens row 2 of cycleRecordList.
                if (position > 0) {
                    position = position - 1;
                    String id = cycleRecordList.get(position).getId();
                    Intent intent = new Intent(CycleRecordActivity.this, CycleRecordDetailActivity.class);
                    intent.putExtra("trailId", id);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // The static network flag decides between fetching and showing the offline panel; every
        // setVisibility is paired with a VdsAgent call reporting the same change.
        if (NetBroadcastReceiver.netOk) {
            llNoInternet.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llNoInternet, View.GONE);
            llEmpty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
            rcvCycleRecord.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rcvCycleRecord, View.VISIBLE);
            // Both requests start here, and the page request uses whatever pageIndex currently
            // holds.
            getCycleRecordTotalData();
            getCycleRecord();
        } else {
            llNoInternet.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llNoInternet, View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
            rcvCycleRecord.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rcvCycleRecord, View.GONE);
            ToastUtils.showToasts("请查看网络状态，稍后再试");
        }
    }

    private void initView() {
        userId = SharePreferenceUtils.getString(this, "id");
        rcvCycleRecord.setLayoutManager(new LinearLayoutManager(this));
        cycleRecordAdapter = new CycleRecordAdapter(this);
        rcvCycleRecord.setAdapter(cycleRecordAdapter);
        //头部数据
        View cycleRecordHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_cycle_record_header, null, false);
        tvCycleDistance = cycleRecordHeaderView.findViewById(R.id.tv_cycle_distance);
        tvCycleCnt = cycleRecordHeaderView.findViewById(R.id.tv_cycle_cnt);
        tvCycleTime = cycleRecordHeaderView.findViewById(R.id.tv_cycle_time);
        tvCycleAverageSpeed = cycleRecordHeaderView.findViewById(R.id.tv_cycle_average_speed);
        tvCycleAverageSpeed.setNestedScrollingEnabled(false);
        cycleRecordAdapter.setHeaderView(cycleRecordHeaderView);
    }

    private void getCycleRecordTotalData() {
        String url = "https://api.example/two-wheeler-hdc/api/v1/trail/trail-sum/" + userId;
        Http.httpGet(url, null, TAG + " 获取骑行记录的汇总数据", CycleRecordActivity.this, new HttpCallback() {

            @Override
            public void onResponse(String response, int id) {
                // The reply is parsed directly into the bean; a null bean leaves the header values
                // unchanged.
                CycleRecordTotalBean cycleRecordTotalBean = new Gson().fromJson(response, CycleRecordTotalBean.class);
                if (cycleRecordTotalBean != null) {
                    String avgSpeed = cycleRecordTotalBean.getAvgSpeed();
                    double mile = cycleRecordTotalBean.getMile();
                    String count = cycleRecordTotalBean.getCount();
                    // The driving time is read as a double and truncated to whole units, e.g.
                    // 3725.8 becomes 3725, then passed on as its decimal string.
                    int drivingTime = (int) Double.valueOf(cycleRecordTotalBean.getDrivingTime()).doubleValue();
                    // Average speed arrives as a string, so it goes through BigDecimal before
                    // formatting; a non-numeric string makes this constructor throw.
                    BigDecimal bigDecimal = new BigDecimal(avgSpeed);
                    String averageSpeed = df.format(bigDecimal);
                    tvCycleAverageSpeed.setText(averageSpeed);
                    tvCycleCnt.setText(count);
                    tvCycleTime.setText(DateUtil.formatSecond2String(drivingTime + ""));
                    String formatDistance = df.format(mile);
                    tvCycleDistance.setText(formatDistance);
                }
            }
        });
    }

    public void getCycleRecord() {
        // The progress dialog is dismissed in both callbacks, but only if the activity has not
        // been destroyed.
        showProgressDialog();
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            // The page number and size are sent as strings, not numbers.
            json.put("pageIndex", String.valueOf(pageIndex));
            json.put("pageSize", String.valueOf(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.example/two-wheeler-hdc/api/v1/trail/trail-page";
        Http.httpGet(url, json, TAG, CycleRecordActivity.this, new HttpCallback() {

            @Override
            public void onError(String response, String message, int id) {
                super.onError(response, message, id);
                // The callback can arrive after the screen has closed; returning early stops it
                // from touching views of a destroyed activity.
                if (getActivity().isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                GlobalKt.log(TAG, "onError: " + response);
                llEmpty.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                // One callback serves both refresh and load-more, so both animations are ended
                // with a failure state.
                srlRefresh.finishRefresh(false);
                srlRefresh.finishLoadmore(false);
                pageIndex -= 1;
            }

            @Override
            public void onResponse(String response, int id) {
                if (getActivity().isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                GlobalKt.log(TAG, "骑行记录==" + response);
                CycleRecordEntity cycleRecordEntity = new Gson().fromJson(response, CycleRecordEntity.class);
                // Three cases show the empty panel: no data list, a total count of zero, or an
                // empty page.
                List<CycleRecordEntity.DataBean> cycleRecordData = cycleRecordEntity.getData();
                if (cycleRecordData != null) {
                    dataCount = cycleRecordEntity.getCount();
                    if (dataCount > 0) {
                        if (cycleRecordData.size() > 0) {
                            if (pageIndex == 1) {
                                // A first-page reply clears the old rows before appending, so a
                                // refresh does not duplicate records.
                                cycleRecordList.clear();
                            }
                            cycleRecordList.addAll(cycleRecordData);
                            llEmpty.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                            rcvCycleRecord.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rcvCycleRecord, View.VISIBLE);
                            // Page 1 replaces the adapter rows and later pages append.
                            // cycleRecordList is replaced or appended in the same way.
                            if (pageIndex == 1) {
                                cycleRecordAdapter.setDatas(cycleRecordData);
                            } else {
                                cycleRecordAdapter.addDatas(cycleRecordData);
                            }
                        } else {
                            llEmpty.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                        }
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                    }
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
                // Both animations are ended as successful whatever the content was, including the
                // empty cases.
                srlRefresh.finishRefresh(true);
                srlRefresh.finishLoadmore(true);
            }
        });

    }

    /**
     * Called through the listeners set up by the binding class; ids other than these two are
     * ignored.
     */
    @OnClick({R.id.internet_refreshbtn, R.id.fl_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.internet_refreshbtn:
                // Retry re-checks the network flag and, if it is set, refetches both the totals
                // and the current page.
                initData();
                break;
        }
    }
}
