/*
 * Shows the vehicles of the user whose id is stored under "id" in a pull-to-refresh list, and lets
 * the user pick one. Tapping a row's select control posts that CarInfo on the default EventBus and
 * closes the screen. getCarList is fired at start-up, on pull-to-refresh, from the retry row and
 * on each RefreshCarDetailEvent. Its callback refills mCarInfoList in place and notifies the one
 * adapter that wraps it. The EventBus register in onCreate is paired with the unregister in
 * onDestroy.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.carmanage.NewAddCarActivity;
import com.solnenix.twowheeler.adapter.CarListChoiceAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.RefreshCarDetailEvent;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceCarActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener {

    /**
     * Built once in setContentView over mCarInfoList itself, so it reflects whatever the response
     * callback writes into that list.
     */
    private CarListChoiceAdapter adapter;
    @BindView(R.id.relcarvisable)
    RelativeLayout relcarvisable;
    @BindView(R.id.mycar_Header)
    ClassicsHeader mycarHeader;
    @BindView(R.id.mycar_smrefresh)
    SmartRefreshLayout mycarSmrefresh;
    @BindView(R.id.relqueding)
    RelativeLayout relqueding;
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    @BindView(R.id.ll_flush)
    LinearLayout ll_flush;
    private String token;
    private String sUserId;
    Intent intent = new Intent();

    /**
     * Shared with the adapter by reference, so it must be mutated in place (clear/add/remove)
     * rather than reassigned, or the adapter would keep showing the old instance.
     */
    private ArrayList<CarInfo> mCarInfoList = new ArrayList<>();
    private String strParams;
    /**
     * Reset to false on every non-empty response before the scan for a car flagged as often used.
     */
    private boolean haveCommonCar = false;

    /**
     * Passed to Http.httpGet and echoed back as id in the callbacks; onResponse only processes
     * responses carrying this value.
     */
    private static final int GET_CARLIST_MSG = 1;
    private static final String TAG = "ChoiceCarActivity";

    @Override
    protected void setContentView() {
        // The bound views are used right after this call, so they have to be populated by the time
        // setView returns.
        this.setView(R.layout.activity_choice_car, true, -1);
        // With an empty id no initial request is made, and the list stays empty until a refresh or
        // event.
        sUserId = SharePreferenceUtils.getString(this, "id");
        if (!TextUtils.isEmpty(sUserId))
            getCarList(sUserId);//获取车辆管理列表
        mListView.setOnItemClickListener(this);
        relqueding.setOnClickListener(v -> {
            if (NetBroadcastReceiver.netOk) {
                startActivity(NewAddCarActivity.class);
            } else {
                ToastUtils.showToasts("请查看网络状态，稍后再试");
            }
        });
        tvAddCar.setOnClickListener(v -> {
            startActivity(NewAddCarActivity.class);
        });

        mycarSmrefresh.setOnRefreshListener(this);
        // The static netOk flag is read only once here; when it is false the no-network panel
        // replaces the refresh layout until a response with the list id swaps them back.
        if (!NetBroadcastReceiver.netOk) {
            llNoNet.setVisibility(View.VISIBLE);
            mycarSmrefresh.setVisibility(View.GONE);
        }
        ll_flush.setOnClickListener(v -> {
            getCarList(sUserId);
        });
        adapter = new CarListChoiceAdapter(this, mCarInfoList);
        mListView.setAdapter(adapter);
        // position indexes mCarInfoList after the reordering below, so row 0 is the car moved to
        // the front.
        adapter.setOnSelectClickListener((int position, View view, ViewGroup parent, int id) -> {
            CarInfo carInfo = mCarInfoList.get(position);
            EventBus.getDefault().post(carInfo);
            finish();

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the default bus would keep a reference
        // to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //获取车辆管理列表
    public void getCarList(String sUserId) {
        // The query carries a single key, sUserId, with the id passed in.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("sUserId", sUserId);
            Http.httpGet("https://app-gw.example/api/v2/UserVehicle/query",
                    jsonObj, GET_CARLIST_MSG, TAG + " 获取车辆管理车辆",
                    mActivity, new HttpCallback() {

                        @Override
                        public void onBefore(int id) {
                            super.onBefore(id);
                            // Paired with dismissProgressDialog in onAfter, so the dialog is shown
                            // exactly for the duration of the request.
                            showProgressDialog();
                        }

                        @Override
                        public void onAfter(int id) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(String str_error_code, String str_error_msg, int id) {
                            super.onError(str_error_code, str_error_msg, id);
                            // The request can outlive the screen; returning here avoids touching
                            // views of a destroyed activity.
                            if (isDestroyed()) {
                                return;
                            }
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (isDestroyed()) {
                                return;
                            }
                            GlobalKt.log(TAG, "response---->" + response + "  id:" + id);
                            if (id == GET_CARLIST_MSG) {
                                // Any response for this id restores the list area and hides the
                                // no-network panel, even when ret is not "0".
                                llNoNet.setVisibility(View.GONE);
                                mycarSmrefresh.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject dataObj = new JSONObject(response);
                                    String ret = dataObj.optString("ret");
                                    String messageData = dataObj.optString("message");
                                    if ("0".equals(ret)) {
                                        // data.data holds the array as a string, so it is parsed a
                                        // second time into a JsonArray.
                                        String data = dataObj.getJSONObject("data").getString("data");//String字符串类型接收
                                        JsonParser parser = new JsonParser();
                                        JsonArray Jarray = parser.parse(data).getAsJsonArray();
                                        //先缓存一份
                                        SharePreferenceUtils.setString(mContext, "TagCarList", Jarray.toString());
                                        if (Jarray.size() != 0) {
                                            relcarvisable.setVisibility(View.GONE);//有车时隐藏无车卡片
                                            tvAddCar.setVisibility(View.VISIBLE);
                                            mListView.setVisibility(View.VISIBLE);
                                            // Clearing happens only in this branch; on an empty
                                            // result the previous items stay in mCarInfoList while
                                            // the list view is hidden.
                                            mCarInfoList.clear();
                                            Gson gson = new Gson();
                                            for (JsonElement user : Jarray) {
                                                CarInfo carList = gson.fromJson(user, new TypeToken<CarInfo>() {
                                                }.getType());
                                                mCarInfoList.add(carList);
                                            }
                                            // Null entries are skipped. The first car whose
                                            // isIsOften is true is moved to index 0 and the scan
                                            // stops, so at most one car is moved.
                                            haveCommonCar = false;
                                            //遍历是否是常用车辆
                                            for (int i = 0; i < mCarInfoList.size(); i++) {
                                                if (mCarInfoList.get(i) == null)
                                                    continue;//防止空指针
                                                if (mCarInfoList.get(i).isIsOften()) {
                                                    // remove followed by add(0) keeps the other cars in
                                                    // their order: [A, B*, C] becomes [B*, A, C]. A
                                                    // match already at index 0 is left in place.
                                                    if (0 != i) {
                                                        CarInfo carInfo = mCarInfoList.get(i);
                                                        mCarInfoList.remove(i);
                                                        mCarInfoList.add(0, carInfo);
                                                    }
                                                    haveCommonCar = true;
                                                    break;
                                                }
                                            }
                                            // Fallback when no car is flagged: the first car with
                                            // relation type 0 is flagged on the in-memory object
                                            // and moved to the front, e.g. [X(1), Y(0), Z(0)]
                                            // becomes [Y*, X, Z]. If no car has type 0, the order
                                            // stays as received.
                                            if (!haveCommonCar) {
                                                for (int i = 0; i < mCarInfoList.size(); i++) {
                                                    if (mCarInfoList.get(i) == null) {
                                                        continue;
                                                    }
                                                    if (mCarInfoList.get(i).getCarRelationType() == 0) {
                                                        CarInfo carInfo = mCarInfoList.get(i);
                                                        carInfo.setIsOften(true);
                                                        mCarInfoList.remove(i);
                                                        mCarInfoList.add(0, carInfo);
                                                        break;
                                                    }
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            mListView.setVisibility(View.GONE);
                                            tvAddCar.setVisibility(View.GONE);
                                            relcarvisable.setVisibility(View.VISIBLE);//没车时显示无车卡片

                                        }
                                    } else {
                                        // On a non-"0" ret the server's message is toasted and the
                                        // list views keep their previous state.
                                        ToastUtils.showToasts(messageData);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getCarList(sUserId);
        // Closes the refresh header after a fixed 1200 ms delay, independent of when the request
        // actually completes.
        mycarSmrefresh.finishRefresh(1200);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread, so getCarList and its view updates run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCarDetailEvent refreshCarDetailEvent) {
        if (!TextUtils.isEmpty(sUserId)) {
            getCarList(sUserId);
        }
    }
}
