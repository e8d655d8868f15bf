package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.RentalMsgItemAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.MsgServiceNotificationBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists rental service messages from the last three months for the stored phone number, 10 per
 * page. Tapping an item opens TextActivity with that item.
 */
public class MsgRentalActivity extends BaseActivity {
    private final String TAG = "MsgRentalActivity";
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private int pageIndex = 1, dataCount;
    /**
     * The adapter keeps this list instance, so it is cleared and appended to, never reassigned.
     */
    private List<MsgServiceNotificationBean> dataList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_msg_rental, false, -1);
        setPageTitle("租赁通知");
        initView();
        showProgressDialog();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void OnClick(View view) {
        view.getId();
    }

    private void initView() {
        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(v -> {
            if (NetBroadcastReceiver.netOk) {
                if (isLogin()) {
                    pageIndex = 1;
                    dataList.clear();
                    // A refresh also zeroes the stored unread count and match flag before
                    // reloading page 1.
                    resetUnreadStatus();
                    loadData();
                    srl.resetNoMoreData();
                    return;
                }
            }
            srl.finishRefresh();
        });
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
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        RentalMsgItemAdapter adapter = new RentalMsgItemAdapter(mActivity, dataList);
        adapter.setOnItemClickListener(new RentalMsgItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MsgServiceNotificationBean bean) {
                Intent intent = new Intent(mActivity, TextActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * 获取租赁服务通知消息列表
     */
    private void loadData() {
        JSONObject obj = new JSONObject();
        try {
            // All four rules must match ("and"): message channel, receiver phone, creation-time
            // range and created channel.
            JSONObject filter = new JSONObject();
            filter.put("op", "and");

            JSONArray rules = new JSONArray();
            JSONObject rule1 = new JSONObject();
            rule1.put("field", "MessageChannel");
            rule1.put("op", "eq");
            rule1.put("data", "15");

            JSONObject rule2 = new JSONObject();
            rule2.put("field", "ReceiverChannelName");
            rule2.put("op", "eq");
            rule2.put("data", SharePreferenceUtils.getString(mActivity, "phone"));//接收人手机号

            JSONObject rule3 = new JSONObject();
            rule3.put("field", "createdAt");
            rule3.put("op", "bt");

            // The range starts three months back at 00:00:00 and ends today at 23:59:59, covering
            // whole days. Calendar.add clamps the day when the target month is shorter, for
            // example the 31st becomes the 30th.
            Calendar current = Calendar.getInstance();
            current.setTime(new Date());
            current.add(Calendar.MONTH, -3);

            JSONArray date = new JSONArray();
            date.put(GlobalKt.getSdf().format(current.getTime()) + " 00:00:00");
            date.put(GlobalKt.getSdf().format(new Date()) + " 23:59:59");
            rule3.put("datas", date);

            JSONObject rule4 = new JSONObject();
            rule4.put("field", "CreatedChannel");
            rule4.put("op", "eq");
            rule4.put("data", "2");

            rules.put(rule1);
            rules.put(rule2);
            rules.put(rule3);
            rules.put(rule4);
            filter.put("rules", rules);

            obj.put("filter", filter);
            // The post-increment sends the current page and advances. Error and empty-page paths
            // below roll it back.
            obj.put("pageIndex", pageIndex++);
            obj.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://app-gw.example/api/v1/content/messageStatistics/MessageLogList", obj, TAG + " 获取租赁服务通知消息列表", mActivity, new HttpCallback() {
            @Override
            public void onError(String msg, String volleyError, int id) {
                super.onError(msg, volleyError, id);
                if (isDestroyed()) {
                    return;
                }
                // The dialog is closed only while the activity is still alive.
                dismissProgressDialog();
                pageIndex--;
                refreshLayout();
            }

            @Override
            public void onResponse(String json, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                try {
                    List<MsgServiceNotificationBean> list = JsonUtil.getJsonList(json, MsgServiceNotificationBean.class, "data");
                    if (Judge.p(list)) {
                        // The first item's id is stored only when the list was empty, which means
                        // the first page after opening or refreshing.
                        if (Judge.n(dataList))
                            SharePreferenceUtils.setString(mContext, "RentalServiceId", list.get(0).getId());
                        dataList.addAll(list);
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        pageIndex--;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[获取服务通知消息列表] onResponse: " + e.getMessage());
                    pageIndex--;
                }
                refreshLayout();
            }
        });
    }

    private void refreshLayout() {
        if (pageIndex <= 2)
            srl.finishRefresh();
        srl.finishLoadmore();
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
        // Load-more turns on only once at least one full page is loaded. The 10 here matches
        // pageSize.
        srl.setEnableLoadmore(dataList.size() >= 10);
    }

    /**
     * Resets the stored unread count and match flag for rental messages. Refresh calls this before
     * reloading.
     */
    private void resetUnreadStatus() {
        SharePreferenceUtils.setInt(mActivity, "RentalServiceUnread", 0);
        SharePreferenceUtils.setBoolean(mActivity, "RentalServiceMatch", false);
    }
}
