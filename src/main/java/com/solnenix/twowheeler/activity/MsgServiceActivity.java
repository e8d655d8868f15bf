/*
 * Shows the user's service notifications as a paged list with pull-to-refresh. setContentView
 * builds the views, then loadData posts a filtered query for one page of ten items. Its callback
 * appends the results to dataList, which the adapter renders directly, and refreshLayout then
 * settles the refresh widget and switches between the list and the empty view. pageIndex is the
 * shared page cursor: loadData sends it and advances it, and a failed, rejected or unparsable
 * response steps it back so the same page is asked for again. Pull-to-refresh rewinds the cursor,
 * clears the list and resets the unread counters before reloading.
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
import com.solnenix.twowheeler.adapter.MsgServiceNotificationAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.MsgServiceNotificationBean;
import com.solnenix.twowheeler.bean.RefreshMsgUnreadEvent;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务通知
 */
public class MsgServiceActivity extends BaseActivity {

    @BindView(com.gamerole.orcameralib.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Used as the log tag and as the prefix of the request description passed to Http.
     */
    private final String TAG = MsgServiceActivity.class.getSimpleName();
    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<MsgServiceNotificationBean> dataList = new ArrayList<>();
    /**
     * One-based page to request next; loadData sends the current value and then advances it, so
     * after the first request it holds 2.
     */
    private int pageIndex = 1;
    private int dataCount;

    @Override
    protected void setContentView() {
        // Order matters: initView must install the adapter before loadData runs, because the
        // response handler calls rv.getAdapter() on it.
        setView(R.layout.activity_msg_warn, false, -1);
        initView();
        showProgressDialog();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ivBack})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        tvTitle.setText("服务通知");

        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(false);

        // Refresh only reloads when the network flag is up and the user is logged in; otherwise it
        // just stops the header so the spinner does not hang.
        srl.setOnRefreshListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk && isLogin()) {
                // Rewinds to page 1 and empties the list before reloading, so the new first page
                // replaces the old rows instead of being appended after them.
                pageIndex = 1;
                dataList.clear();
                rv.getAdapter().notifyDataSetChanged();
                resetUnreadStatus();
                loadData();
                srl.resetNoMoreData();
            } else {
                srl.finishRefresh();
            }
        });

        // Load more starts disabled and is switched on by refreshLayout only once at least ten
        // items are held.
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk && isLogin()) {
                if (dataList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    loadData();
                }
            } else {
                srl.finishLoadmore();
            }
        });

        //服务消息列表
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Tapping an item opens TextActivity with the bean as the "bean" extra; the lambda returns
        // null to satisfy the callback's return type.
        MsgServiceNotificationAdapter adapter = new MsgServiceNotificationAdapter(mActivity, dataList, bean -> {
            try {
                Intent intent = new Intent(mActivity, TextActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
        rv.setAdapter(adapter);
    }

    /**
     * 获取服务通知
     */
    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            // Builds an AND filter of four rules; the request carries it together with the page
            // number and a page size of 10.
            JSONObject filter = new JSONObject();
            filter.put("op", "and");
            JSONArray rules = new JSONArray();

            //消息通道
            JSONObject rule1 = new JSONObject();
            rule1.put("field", "MessageChannel");
            rule1.put("op", "eq");
            rule1.put("data", "15");
            rules.put(rule1);

            //接收者
            JSONObject rule2 = new JSONObject();
            rule2.put("field", "ReceiverChannelName");
            rule2.put("op", "eq");
            // Matches the receiver against the phone number saved in preferences.
            rule2.put("data", SharePreferenceUtils.getString(mActivity, "phone"));
            rules.put(rule2);

            JSONObject rule3 = new JSONObject();
            rule3.put("field", "createdAt");
            rule3.put("op", "bt");
            // The range runs from three calendar months before now at 00:00:00 to the end of today
            // at 23:59:59, with both days formatted by GlobalKt.getSdf().
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, -3);
            JSONArray array = new JSONArray();
            array.put(GlobalKt.getSdf().format(calendar.getTime()) + " 00:00:00");
            array.put(GlobalKt.getSdf().format(new Date()) + " 23:59:59");
            rule3.put("datas", array);
            rules.put(rule3);

            JSONObject rule4 = new JSONObject();
            rule4.put("field", "CreatedChannel");
            rule4.put("op", "eq");
            rule4.put("data", "4");
            rules.put(rule4);

            filter.put("rules", rules);
            object.put("filter", filter);
            // Post-increment: the current page is sent and pageIndex moves on, so page 1 is sent
            // and 2 remains; the callbacks undo this when nothing is added.
            object.put("pageIndex", pageIndex++);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpPostString("https://api.example/api/v1/content/messageStatistics/MessageLogList", object, TAG + " 获取服务通知消息列表", mActivity, new HttpCallback() {
            public void onError(String error_msg, String code, int source) {
                super.onError(error_msg, code, source);
                // The reply can arrive after the screen is destroyed; returning early keeps the
                // callback from touching views that are gone.
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                //页数重置
                pageIndex -= 1;
                refreshLayout(); // 页面重置
            }

            public void onResponse(String response, int source) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                try {
                    List<MsgServiceNotificationBean> list = JsonUtil.getJsonList(response, MsgServiceNotificationBean.class, "data");
                    // Only a list that passes Judge.p is appended; otherwise the page counter is
                    // stepped back so the next load asks for this page again.
                    if (Judge.p(list)) {
                        //最新消息ID
                        if (Judge.n(dataList)) {
                            // Saves the id of this response's first item under ServiceId, only
                            // when Judge.n(dataList) holds and before the new items are added.
                            SharePreferenceUtils.setString(mContext, "ServiceId", list.get(0).getId());
                        }
                        //新增数据
                        dataList.addAll(list);
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        pageIndex -= 1;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[获取服务通知消息列表] onResponse: " + e.getMessage());
                    // A parse failure is logged and also rewinds the page counter.
                    pageIndex -= 1;
                }

                refreshLayout(); // 页面重置
            }
        });
    }

    /**
     * 刷新列表状态
     */
    private void refreshLayout() {
        // After a first-page request pageIndex is 2 on success or 1 on failure, so the refresh
        // header is finished. A successful later page leaves 3 or more and skips this step, while
        // a failed second page falls back to 2 and also finishes it.
        if (pageIndex <= 2) {
            srl.finishRefresh();
        }
        srl.finishLoadmore();
        // An empty list shows llEmpty in place of rv, and each visibility change is reported to
        // VdsAgent.
        if (dataList.isEmpty()) {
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
        // Load more is offered only once ten or more items are held; a first page of 7 items keeps
        // it off.
        srl.setEnableLoadmore(dataList.size() >= 10);
    }

    /**
     * 重置消息数量
     */
    private void resetUnreadStatus() {
        // Zeroes the stored unread count and clears the match flag, then posts
        // RefreshMsgUnreadEvent on EventBus to announce the change.
        SharePreferenceUtils.setInt(mActivity, "ServiceUnread", 0);
        SharePreferenceUtils.setBoolean(mActivity, "ServiceMatch", false);
        EventBus.getDefault().post(new RefreshMsgUnreadEvent());
    }
}
