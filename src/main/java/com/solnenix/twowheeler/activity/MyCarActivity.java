/*
 * Shows the signed-in user's vehicles. setContentView reads the stored user id, queries the
 * vehicle endpoint and wires the click and refresh handlers. The response's nested data string is
 * parsed into CarInfo objects, one car is moved to the top, and the list is rebuilt through a new
 * CarListAdapter. The list also reloads on pull-to-refresh, on the retry layout, and in onResume
 * when the "refreshmycarlist" preference flag is set. The back key and the top-left image both
 * return to MainActivity, and each visibility change is also reported to VdsAgent.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.carmanage.NewAddCarActivity;
import com.solnenix.twowheeler.adapter.CarListAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.CarInfo;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.imgLeftCar)
    ImageView imgLeftCar;

    @BindView(R.id.listview)
    ListView mListView;
    Intent intent = new Intent();
    @BindView(R.id.relcarvisable)
    RelativeLayout relcarvisable;
    @BindView(R.id.relqueding)
    RelativeLayout relqueding;
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;
    private static final String TAG = "MyCarActivity";
    private CarListAdapter adapter;
    private String sUserId, token;
    /**
     * Request id sent with the query and checked again in onResponse, so only callbacks tagged
     * with it update the screen.
     */
    private static final int GET_CARLIST_MSG = 1;
    /**
     * Filled and reordered by getCarList, then handed to the adapter, so it always holds the
     * latest successful load.
     */
    private ArrayList<CarInfo> mCarInfoList = new ArrayList<>();
    @BindView(R.id.mycar_Header)
    ClassicsHeader mycarHeader;
    @BindView(R.id.mycar_smrefresh)
    SmartRefreshLayout mycarSmrefresh;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    @BindView(R.id.ll_flush)
    LinearLayout ll_flush;
    private String strParams;
    /**
     * Reset to false on each non-empty load and set true only when a car already flagged isIsOften
     * is found.
     */
    private boolean haveCommonCar = false;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_mycar, false, -1);
        imgLeftCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // NEW_TASK together with CLEAR_TOP finishes any activities above an existing
                // MainActivity in its task instead of stacking a new copy, the same as the
                // back-key path in onKeyDown.
                Intent intent = new Intent(MyCarActivity.this.mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        sUserId = SharePreferenceUtils.getString(this, "id");
        token = SharePreferenceUtils.getString(this, "token");
        GlobalKt.log("", "sUserId:" + sUserId);
        // TextUtils.isEmpty treats both null and "" as empty, so no request is sent when no user
        // id is stored.
        if (!TextUtils.isEmpty(sUserId)) {
            getCarList(sUserId);
        }
        mListView.setOnItemClickListener(this);
        relqueding.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // This entry point checks the shared network flag before opening the add-car screen,
            // while tvAddCar below opens it without the check.
            if (NetBroadcastReceiver.netOk) {
                startActivity(NewAddCarActivity.class);
            }else{
                ToastUtils.showToasts("请查看网络状态，稍后再试");
            }

        });
        tvAddCar.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            startActivity(NewAddCarActivity.class);
        });
        mycarSmrefresh.setOnRefreshListener(this);
        // With no network at start-up, the no-network layout replaces the refresh layout. Only a
        // response tagged GET_CARLIST_MSG switches them back.
        if (!NetBroadcastReceiver.netOk) {
            llNoNet.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llNoNet, View.VISIBLE);
            mycarSmrefresh.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mycarSmrefresh, View.GONE);
        }
        ll_flush.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Retries with the stored id but without the empty-id check used above.
            getCarList(sUserId);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a reload the flag is cleared, so later resumes skip the request until something
        // sets the flag again. It is cleared even when no user id is stored.
        if (SharePreferenceUtils.getBoolean(getActivity(), "refreshmycarlist")) {
            if (!TextUtils.isEmpty(sUserId)) {
                getCarList(sUserId);
            }
            SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", false);
        }
    }


    public void getCarList(final String userID) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body holds a single field, the user id.
            jsonObject.put("sUserId", userID);
            Http.httpGet("https://api-gw.example/api/v2/UserVehicle/query", jsonObject, GET_CARLIST_MSG, TAG + " 获取车辆管理车辆", mActivity, new HttpCallback() {
                @Override
                public void onBefore(int id) {
                    super.onBefore(id);
                    // The progress dialog opened in onBefore is closed in onAfter and in onError.
                    showProgressDialog();

                }

                @Override
                public void onAfter(int id) {
                    dismissProgressDialog();
                }

                @Override
                public void onError(String call, String e, int id) {
                    super.onError(call, e, id);
                    // Callbacks that arrive after the activity is destroyed return early, so no
                    // views or dialogs are touched.
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    if (isDestroyed()) return;
                    GlobalKt.log(TAG, "response---->" + response + "  id:" + id);
                    if (id == GET_CARLIST_MSG) {
                        // The no-network layout is hidden as soon as a tagged response arrives,
                        // before its content is checked.
                        llNoNet.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llNoNet, View.GONE);
                        mycarSmrefresh.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mycarSmrefresh, View.VISIBLE);
                        try {
                            JSONObject jo = new JSONObject(response);
                            String ret = jo.optString("ret");
                            String message = jo.optString("message");
                            // A ret of "0" means success. Any other value shows the server's
                            // message as a toast and leaves the current list in place.
                            if ("0".equals(ret)) {
                                // The car array arrives as a JSON string inside data.data, so it
                                // is parsed a second time with Gson's JsonParser. If a key is
                                // missing, the JSONException is caught below.
                                String sData = jo.getJSONObject("data").getString("data");
                                JsonArray jsonArray = new JsonParser().parse(sData).getAsJsonArray();
                                // The raw array is cached under "TagCarList" before the size
                                // check, so an empty result also overwrites the cache.
                                SharePreferenceUtils.setString(mContext, "TagCarList", jsonArray.toString());
                                if (jsonArray.size() != 0) {
                                    relcarvisable.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(relcarvisable, View.GONE);
                                    tvAddCar.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tvAddCar, View.VISIBLE);
                                    mListView.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(mListView, View.VISIBLE);

                                    // The list is cleared before refilling so that repeated loads
                                    // don't add duplicates.
                                    mCarInfoList.clear();
                                    Gson gson = new Gson();
                                    for (JsonElement o : jsonArray) {
                                        CarInfo carInfo = gson.fromJson(o,  new TypeToken<CarInfo>() {
                                        }.getType());
                                        mCarInfoList.add(carInfo);
                                    }
                                    haveCommonCar = false;
                                    // Only the first car with isIsOften is moved to index 0, and
                                    // the others keep their order. For example [A, B(often), C]
                                    // becomes [B, A, C]; if the flagged car is already first,
                                    // nothing moves but the flag is still set.
                                    for (int i = 0; i < mCarInfoList.size(); i++) {
                                        if (mCarInfoList.get(i) != null) {
                                            if (mCarInfoList.get(i).isIsOften()) {
                                                if (i != 0) {
                                                    CarInfo carInfooften = mCarInfoList.get(i);
                                                    mCarInfoList.remove(i);
                                                    mCarInfoList.add(0, carInfooften);
                                                }
                                                haveCommonCar=true;
                                                break;
                                            }
                                        }
                                    }
                                    //如果不存在常用车 找到真实车
                                    if (!haveCommonCar) {
                                        // The first car whose carRelationType is 0 is marked often
                                        // and moved to the front. For example [A(type 1), B(type
                                        // 0)] becomes [B(often), A]. If no car matches, the order
                                        // is unchanged and no car is flagged.
                                        for (int i = 0; i < mCarInfoList.size(); i++) {
                                            if (mCarInfoList.get(i) != null) {
                                                if (mCarInfoList.get(i).getCarRelationType() == 0) {
                                                    CarInfo carInfooften = mCarInfoList.get(i);
                                                    carInfooften.setIsOften(true);
                                                    mCarInfoList.remove(i);
                                                    mCarInfoList.add(0, carInfooften);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // A new adapter is created on every load rather than the old
                                    // one being notified.
                                    adapter = new CarListAdapter(MyCarActivity.this, mCarInfoList);
                                    mListView.setAdapter(adapter);

                                } else {
                                    // An empty array hides the list and the add button and shows
                                    // the relcarvisable layout instead.
                                    mListView.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(mListView, View.GONE);
                                    tvAddCar.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tvAddCar, View.GONE);
                                    relcarvisable.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(relcarvisable, View.VISIBLE);
                                }
                            } else {
                                ToastUtils.showToasts(message);
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, so the list keeps whatever the last
                            // successful load put there.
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

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
       // Calls getCarList without the empty-id check used in setContentView.
       getCarList(sUserId);
        // The refresh indicator is closed after a fixed 1200 ms delay, whether or not the request
        // has finished by then.
        mycarSmrefresh.finishRefresh(1200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish is skipped and MainActivity
        // is brought forward instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Builds a body with the car id and the user id. A JSONException is only logged, so the object
     * may be returned with fewer fields.
     */
    private JSONObject setoften(String id, String sUserIds) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("sUserId", sUserIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item taps are only reported to VdsAgent; no other action follows.
        VdsAgent.onItemClick(this, parent, view, position, id);
    }
}
