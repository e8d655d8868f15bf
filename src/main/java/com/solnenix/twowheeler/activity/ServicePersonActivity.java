/*
 * Shows the service advisors available at one store for a chosen time slot and passes the choice
 * on to the repair booking screen. setContentView reads the store bean and time from the launching
 * intent. initListener then attaches the adapter to the shared dataList and sends one GET request,
 * whose response fills that list. The next button reads the adapter's selected position and maps
 * it back into dataList, so the adapter and this activity must agree on the one-row offset at
 * position zero.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.ChoiceServicePersonAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.bean.ServicePersonBean;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 选择预约人员
public class ServicePersonActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_next)
    TextView tv_next;

    private ChoiceServicePersonAdapter personAdapter;
    /**
     * Passed to personAdapter when it is built and filled only by the advisor response, which is
     * always followed by notifyDataSetChanged.
     */
    private ArrayList<ServicePersonBean> dataList = new ArrayList<>();

    private static final String TAG = "ServicePersonActivity";

    private NetPointBean pointBean;
    /**
     * Requested slot from the intent extra "time"; it is sent as scheduleDate and handed on
     * unchanged to the next screen.
     */
    private String time = "";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_service_person_choice, true, -1);
        // Both extras are read before initListener because that call sends the request using
        // pointBean and time straight away.
        pointBean = (NetPointBean) getIntent().getSerializableExtra("netPointBean");
        time = getIntent().getStringExtra("time");
        initListener();
    }

    private void initListener() {
        personAdapter = new ChoiceServicePersonAdapter(getActivity(), dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(personAdapter);

        // This is the only call to the fetch, so the list starts empty and the addAll in the
        // response adds each advisor just once.
        getServicePersonData(time);
    }

    @OnClick({R.id.tv_next})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                if (Judge.n(dataList)) {
                    ToastUtils.showToasts("当前时间没有服务顾问");
                    return;
                }

                Intent intent = new Intent(this, CarRepairActivity.class);
                intent.putExtra("netPointBean", pointBean);
                intent.putExtra("time", getIntent().getStringExtra("time"));

                // 位置 0 表示不指定顾问
                if (personAdapter.mPosition == 0) {
                    // An empty bean stands for no chosen advisor, so the next screen always
                    // receives a non-null person extra.
                    intent.putExtra("person", new ServicePersonBean());
                } else {
                    // Positions after zero are shifted by one: mPosition 3 sends dataList.get(2),
                    // the third advisor returned by the server.
                    intent.putExtra("person", dataList.get(personAdapter.mPosition - 1));
                }
                startActivity(intent);
                break;
        }
    }

    // 获取预约服务顾问列表
    private void getServicePersonData(String time) {
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing store bean sends an empty storeId instead of failing here; a JSONException
            // is only printed and the request still goes out.
            jsonObject.put("storeId", pointBean != null ? pointBean.getStoreId() : "");
            jsonObject.put("scheduleDate", time);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        Http.httpGet("https://booking-gw.example/api/v1/appointmentforapp/GetAppointmentStaff", jsonObject,
                TAG + " 获取预约顾问列表", getActivity(), new HttpCallback() {
                    @Override
                    public void onError(String url, String msg, int code) {
                        // On failure only the progress dialog is closed; the list and the empty
                        // view keep their current state.
                        super.onError(url, msg, code);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int statusCode) {
                        dismissProgressDialog();

                        JsonParser jsonParser = new JsonParser();
                        JsonObject object = jsonParser.parse(response).getAsJsonObject();
                        // The advisors are read from the top-level "data" array of the JSON body.
                        JsonArray jsonArray = object.getAsJsonArray("data");

                        List<ServicePersonBean> temp = JsonUtil.json2List(jsonArray, ServicePersonBean.class);

                        // A null or empty result hides the list and shows ll_empty; each
                        // visibility change is also reported to VdsAgent.
                        if (temp == null || temp.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_empty, View.VISIBLE);
                        } else {
                            dataList.addAll(temp);

                            recyclerView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_empty, View.GONE);
                        }
                        // Runs in both branches so the adapter redraws whichever state was chosen.
                        personAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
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
