/*
 * Shows the logged-in user's service stores in a fragment hosted by MainActivity, and sends taps
 * on the service tiles to their screens. Loading runs in two HTTP steps. getBindStoreInfo fetches
 * the bound stores, picks mCurStore and collects merchant and store ids. It then posts a
 * LocationStoreEvent, which this same fragment receives and answers with loadStoreData, fetching
 * stores by distance from Constant.lat/lng into storeList. Login, logout, network, location and
 * bind events re-enter this chain. bindStoreState records how far the bind lookup got, and
 * requestView switches between the list and the empty panel.
 */
package com.solnenix.twowheeler.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.AppointmentActivity;
import com.solnenix.twowheeler.activity.CarRepairActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.RentalMainActivity;
import com.solnenix.twowheeler.activity.ServiceNetPointActivity;
import com.solnenix.twowheeler.activity.WebviewActivity;
import com.solnenix.twowheeler.activity.login.LoginActivity;
import com.solnenix.twowheeler.adapter.StoreAdapter;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.base.BaseFragment;
import com.solnenix.twowheeler.bean.BindStoreEvent;
import com.solnenix.twowheeler.bean.GetBindInfoEntity;
import com.solnenix.twowheeler.bean.LocationEvent;
import com.solnenix.twowheeler.bean.LocationStoreEvent;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.bean.LogoutEvent;
import com.solnenix.twowheeler.bean.NetEvent;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.utils.AnimationUtil;
import com.solnenix.twowheeler.utils.FastClickUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.LocationUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.permission.PermissionDialogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends BaseFragment {
    private final String TAG = "ServiceFragment";
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_my_net_dot)
    LinearLayout ll_my_net_dot;
    @BindView(R.id.ll_mine_paper)
    LinearLayout ll_mine_paper;
    @BindView(R.id.ll_my_appointment)
    LinearLayout ll_my_appointment;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_refresh)
    LinearLayout ll_refresh;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    /**
     * Rows handed to storeAdapter, which is notified after changes in loadStoreData.
     */
    private List<NetPointBean> storeList = new ArrayList<>();
    private StoreAdapter storeAdapter;
    /**
     * Merchant and store ids of the bound stores, each kept once. getBindStoreInfo clears and
     * rebuilds them, and loadStoreData sends them as indexed query keys.
     */
    private List<String> merchantIdList = new ArrayList<>();
    private List<String> storeIdList = new ArrayList<>();
    /**
     * Store sent to the paper web page: the first bound store flagged as default, else the first
     * one. Cleared on logout. While it is null, the onStart location callback re-runs the bind
     * lookup instead of loading stores.
     */
    private GetBindInfoEntity.DataBean mCurStore;
    /**
     * Decides how the paper tile reacts in onClick, and whether a LocationEvent re-runs the lookup
     * or loads stores.
     */
    private int bindStoreState = -1;//0为获取成功，1为未绑定门店或正在获取，-1为未获取，2为获取出错
    /**
     * Last value from onHiddenChanged; onStart skips the location prompt while it is true.
     */
    private boolean mHidden = false;
    /**
     * One-shot guard for the refresh tile: only the first fix per tap reloads. The 5 s timeout
     * also reads it to decide whether to stop the spin.
     */
    private boolean isLocationed = false;
    /**
     * Same one-shot guard for the location request made in onStart; it is reset at each onStart.
     */
    private boolean isLocationed1 = false;

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_service, container, false, true);
        if (isLogin()) {
            getBindStoreInfo();
        } else {
            requestView();
        }
        EventBus.getDefault().register(this);
        initView();
        getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        storeAdapter = new StoreAdapter(getActivity(), storeList, true);
        rv.setAdapter(storeAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        isLocationed1 = false;
        if (isLogin() && !mHidden) {
            // Skips the prompt when the user chose to be reminded later. It also skips it when
            // permission was requested before and LocationUtil does not report it as prohibited.
            if (PermissionDialogUtils.isLaterRemind || (SharePreferenceUtils.getBoolean(AppContext.getInstance(), "RequestedLocationPermissions", false) && !LocationUtil.checkPermissionIsProhibited(getActivity()))) {
                return;
            }
            ((MainActivity) getActivity()).showLocationAllow(false, new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // The first fix stores its coordinates in Constant. With no current store yet,
                    // it re-runs the bind lookup; otherwise it posts LocationStoreEvent, which
                    // leads here to loadStoreData. A fix of exactly 0 on either axis posts
                    // nothing.
                    if (!isLocationed1) {
                        Constant.lat = location.getLatitude();
                        Constant.lng = location.getLongitude();
                        if (mCurStore == null) {
                            getBindStoreInfo();
                        } else {
                            if (location.getLatitude() != 0F && location.getLongitude() != 0F) {
                                EventBus.getDefault().post(new LocationStoreEvent(location.getLatitude(), location.getLongitude(), true));
                            }
                        }
                        // Later callbacks are ignored until the next onStart.
                        isLocationed1 = true;
                    }
                }
            });
        }
    }

    /**
     * Replaces storeList with stores near Constant.lat/lng for the ids collected by
     * getBindStoreInfo.
     */
    private void loadStoreData() {
        // Clearing before the request removes the old rows even if the request then fails.
        storeList.clear();
        storeAdapter.notifyDataSetChanged();
        JSONObject beforeObject = new JSONObject();
        try {
            // When Judge.n accepts merchantIdList, no request is sent; the panel is only
            // refreshed.
            if (Judge.n(merchantIdList)) {
                requestView();
                return;
            }
            beforeObject.put("lng", Constant.lng);
            beforeObject.put("lat", Constant.lat);
            // Ids go as indexed keys. For example, two merchants give merchantIds[0] and
            // merchantIds[1]; %s renders the int index as its decimal text.
            for (int i = 0; i < merchantIdList.size(); i++) {
                beforeObject.put(String.format("merchantIds[%s]", i), merchantIdList.get(i));
            }
            for (int i = 0; i < storeIdList.size(); i++) {
                beforeObject.put(String.format("storeIds[%s]", i), storeIdList.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gateway.example/api/v2/store/queryWithDistanceByMerchantIds", beforeObject, TAG + " 按距离获取所有门店列表", mActivity, new HttpCallback() {

            @Override
            public void onError(String response, String error, int id) {
                super.onError(response, error, id);
                // isViewDestroy makes the callback return before it touches any view.
                if (isViewDestroy) {
                    return;
                }
                requestView();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) {
                    return;
                }
                try {
                    List<NetPointBean> netPointBeanList = JsonUtil.json2List(response, NetPointBean.class);
                    // Merges by id. If storeList already holds A and B and the response has A and
                    // C, only C is appended, giving A, B, C. This keeps responses from overlapping
                    // loads from duplicating rows.
                    if (Judge.p(netPointBeanList)) {
                        if (Judge.p(storeList)) {
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < storeList.size(); i++) {
                                list.add(storeList.get(i).getId());
                            }
                            for (int i = 0; i < netPointBeanList.size(); i++) {
                                if (!list.contains(netPointBeanList.get(i).getId())) {
                                    storeList.add(netPointBeanList.get(i));
                                }
                            }
                        } else {
                            storeList.addAll(netPointBeanList);
                        }

                        if (Judge.p(storeList)) {
                            storeAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; the code still falls through to requestView
                    // below.
                    GlobalKt.log(TAG, "获取服务网点列表 Exception: " + e.getMessage());
                }
                // Runs after both success and parse failure, so the refresh spin always stops
                // here.
                requestView();
            }
        });
    }

    /**
     * Stops the refresh icon's animation, then shows rv or ll_empty depending on Judge.p for
     * storeList. The load steps finish here.
     */
    private void requestView() {
        iv_refresh.clearAnimation();
        if (Judge.p(storeList)) {
            ll_empty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;

        if (!NetBroadcastReceiver.netOk && !mHidden) {
            ToastUtils.showToasts("请查看网络状态，稍后再试");
        }
        GlobalKt.log(TAG, "onHiddenChanged: " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalKt.log(TAG, "onResume:");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_my_appointment, R.id.ll_my_net_dot, R.id.ll_mine_paper, R.id.ll_car_repair, R.id.ll_car_rental, R.id.ll_refresh})
    public void onClick(View view) {
        if (!isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_my_appointment:
                startActivity(AppointmentActivity.class);
                break;
            case R.id.ll_my_net_dot:
                startActivity(ServiceNetPointActivity.class);
                break;
            case R.id.ll_mine_paper:
                // The paper tile follows the bind lookup. State -1 asks the user to wait, 1 asks
                // them to bind a store, and 2 (the lookup failed) shows a wait message and
                // retries. Only 0 opens the web page.
                switch (bindStoreState) {
                    case -1:
                        ToastUtils.showToasts("正在查询，请稍等");
                        break;
                    case 0:
                        // FastClickUtil drops rapid repeat taps, so one tap opens one page.
                        if (!FastClickUtil.getInstance().isFastClick()) {
                            Gson gson = new Gson();
                            // WebviewActivity receives the user fields from SharePreferenceUtils
                            // as a JSON string, mCurStore serialized by Gson, and the stored token
                            // with a Bearer prefix.
                            Intent intent = new Intent(mActivity, WebviewActivity.class);
                            JSONObject userInfo = new JSONObject();
                            try {
                                userInfo.put("userId", SharePreferenceUtils.getString(mContext, "id"));
                                userInfo.put("userTel", SharePreferenceUtils.getString(mContext, "linkmanTel"));
                                userInfo.put("zcpCustId", SharePreferenceUtils.getString(mContext, "zcpCustId"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("userInfo", userInfo.toString());
                            intent.putExtra("storeInfo", gson.toJson(mCurStore));
                            intent.putExtra("type", 222);
                            intent.putExtra("token", "Bearer " + SharePreferenceUtils.getString(mContext, "token", "null"));
                            GlobalKt.log(TAG, "storeInfo=" + gson.toJson(mCurStore));
                            GlobalKt.log(TAG, "userInfo=" + userInfo.toString());
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        ToastUtils.showToasts("请先绑定门店");
                        break;
                    case 2:
                        ToastUtils.showToasts("正在查询，请稍等");
                        getBindStoreInfo();
                        break;
                }
                break;
            case R.id.ll_car_repair:
                startActivity(CarRepairActivity.class);
                break;
            case R.id.ll_car_rental:
                startActivity(RentalMainActivity.class);
                break;
            case R.id.ll_refresh:
                // A running animation means a refresh is in progress, so further taps are ignored
                // until it is cleared.
                if (iv_refresh.getAnimation() == null) {
                    isLocationed = false;
                    iv_refresh.startAnimation(AnimationUtil.getRotateAnimation(400));
                    // Fallback: if no fix arrives within 5000 ms, the spin is stopped. After a
                    // fix, it keeps spinning until requestView clears it at the end of the load.
                    iv_refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLocationed) {
                                iv_refresh.clearAnimation();
                            }
                        }
                    }, 5000);
                    ((MainActivity) getActivity()).showLocationAllow(true, new BDAbstractLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation location) {
                            // Only the first fix per tap is used. It updates Constant and restarts
                            // the bind lookup, whose result leads on to loadStoreData.
                            if (!isLocationed) {
                                Constant.lat = location.getLatitude();
                                Constant.lng = location.getLongitude();
                                isLocationed = true;
                                getBindStoreInfo();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Asks the server for the user's bound stores. ret 0 with data picks mCurStore, collects
     * unique ids and sets state 0. Empty data or any other ret gives 1, and a failed request gives
     * 2. With a current store and a non-zero location it then posts LocationStoreEvent; otherwise
     * it refreshes the panel.
     */
    private void getBindStoreInfo() {
        // Set to 1 while the request is pending, so during that time the paper tile treats the
        // user as unbound.
        bindStoreState = 1;
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Without the user JSON, no request is sent and the id lists keep their old contents.
            return;
        }
        // Cleared before the request so the response rebuilds them from scratch.
        merchantIdList.clear();
        storeIdList.clear();
        Http.httpGet("https://app-gateway.example/api/v1/User/GetBindStore", userInfo, TAG + " 取用户绑定门店信息", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                GetBindInfoEntity bindInfo = new Gson().fromJson(response, GetBindInfoEntity.class);
                if (bindInfo != null && bindInfo.getRet() == 0) {
                    List<GetBindInfoEntity.DataBean> dataBeans = bindInfo.getData();
                    if (dataBeans == null || dataBeans.size() <= 0) {
                        bindStoreState = 1;
                    } else {
                        // The default store wins. Stores [X, Y(default)] give Y; with no default
                        // flag the result is X.
                        mCurStore = dataBeans.get(0);
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).isIsDefaultStore()) {
                                mCurStore = dataBeans.get(i);
                                break;
                            }
                        }
                        // 请求门店列表成功则请求所有门店的信息
                        for (int i = 0; i < dataBeans.size(); i++) {
                            // The contains checks keep ids unique. Two stores of one merchant add
                            // the merchant id once but both store ids.
                            if (!merchantIdList.contains(dataBeans.get(i).getMerchantId())) {
                                merchantIdList.add(dataBeans.get(i).getMerchantId());
                            }
                            if (!storeIdList.contains(dataBeans.get(i).getStoreId())) {
                                storeIdList.add(dataBeans.get(i).getStoreId());
                            }
                        }
                        bindStoreState = 0;
                    }
                } else {
                    bindStoreState = 1;
                }
                // The state is updated before this check, so a later tap sees the result even if
                // the view is gone.
                if (isViewDestroy) {
                    return;
                }
                // A value of exactly 0 on either axis counts as no location yet.
                if (mCurStore != null && Constant.lng != 0F && Constant.lat != 0F) {
                    EventBus.getDefault().post(new LocationStoreEvent(Constant.lat, Constant.lng, true));
                } else {
                    requestView();
                }
            }

            @Override
            public void onError(String response, String error, int id) {
                super.onError(response, error, id);
                bindStoreState = 2;
                if (isViewDestroy) {
                    return;
                }
                requestView();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        getBindStoreInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetEvent event) {
        if (event.getNet() && isLogin()) {
            getBindStoreInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        storeList.clear();
        mCurStore = null;
        requestView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        if (isLogin()) {
            if (Judge.n(storeList) && (bindStoreState == -1 || bindStoreState == 2)) {
                getBindStoreInfo();
                return;
            }
            if (Judge.n(storeList) && (bindStoreState != -1 && bindStoreState != 2)) {
                loadStoreData();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationStoreEvent event) {
        if (isLogin()) {
            if (event != null && event.isHasCurStore()) {
                loadStoreData();
            } else {
                getBindStoreInfo();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindStoreEvent event) {
        if (isLogin()) {
            getBindStoreInfo();
        }
    }
}
