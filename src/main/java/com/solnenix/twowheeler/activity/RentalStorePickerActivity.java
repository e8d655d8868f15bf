/*
 * Lets the user pick a rental store from a list filled either by a query sent with the current
 * coordinates or, when no location is available, by a query for the stores bound to the user id.
 * On start, a permission check decides between locating first and loading bound stores directly. A
 * location fix writes the shared Constant.lat/lng and, when a reload is pending, starts the
 * pull-to-refresh, whose listener picks the coordinate or bound query. Either query fills
 * storeList in place and then calls queryOpenRentalStores to set each store's rental-open flag,
 * before requestView switches between the list and the empty view.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.RentalStoreAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.OpenRental;
import com.solnenix.twowheeler.bean.RentalNetPointBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultDataListener;
import com.solnenix.twowheeler.utils.AnimationUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.LocationUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.permission.PermissionDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择门店页面
 */
public class RentalStorePickerActivity extends BaseActivity {

    private static final String TAG = RentalStorePickerActivity.class.getSimpleName();

    @BindView(R.id.tv_loc)
    TextView tv_loc;

    @BindView(R.id.rlv)
    RecyclerView rlv;

    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.ll_refresh)
    LinearLayout ll_refresh;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;

    private RentalStoreAdapter storeAdapter;//门店列表适配器
    /**
     * Starts true and is set true again by the refresh button, so only the first location fix
     * after opening or after a tap updates the address text and reloads the list.
     */
    private boolean isClickLoc = true;

    /**
     * Only ever cleared and filled in place, never reassigned, so the instance handed to the
     * adapter stays the one shown; each change is followed by notifyDataSetChanged.
     */
    private List<RentalNetPointBean> storeList = new ArrayList<>();//门店列表

    /**
     * Created once on first use and reused; the refresh button restarts it and onDestroy stops it.
     */
    private LocationClient mLocClient;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_my_point, false, -1);
        setPageTitle("选择门店");

        // Must run before the permission check, because its callback may reach getMerchantIdList
        // or autoRefresh, which need storeAdapter and the refresh listener set here.
        initAdapter();

        PermissionDialogUtils.checkPermission(RentalStorePickerActivity.this, false, new ResultDataListener() {
            @Override
            public void onResult(boolean results, String msg) {
                GlobalKt.log(TAG, "onCreate定位" + results);
                if (results) {
                    initLocation();
                } else {
                    tv_loc.setText("暂无位置");
                    tv_refresh.setText("开启定位");
                    // This dialog is dismissed either by getMerchantIdList on an empty or failed
                    // result or by queryOpenRentalStores once the open flags are loaded.
                    showProgressDialog();
                    getMerchantIdList();
                }
            }
        });

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        if (mLocClient == null) {
            try {
                mLocClient = new LocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Requests GPS, coordinates in bd09ll and an address, so the listener can read city and
        // street as well as latitude and longitude.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(0);
        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.registerLocationListener(bdLocationListener);
    }

    private BDAbstractLocationListener bdLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            GlobalKt.log(TAG, "定位位置3==" + location.getCity());
            // The shared coordinates are only overwritten when either value differs; loadStoreData
            // later reads them and treats 0/0 as having no fix.
            if (location.getLatitude() != Constant.lat || location.getLongitude() != Constant.lng) {
                Constant.lat = location.getLatitude();
                Constant.lng = location.getLongitude();
            }
            //定位成功后停止刷新动画
            iv_refresh.clearAnimation();
            if (isClickLoc) {
                isClickLoc = false;
                if (StringUtil.isEmpty(location.getCity()) && StringUtil.isEmpty(location.getStreet())) {
                    tv_loc.setText("暂无名称");
                } else {
                    // City and street are joined with empty parts dropped, so a city "X" with no
                    // street shows "X".
                    tv_loc.setText((StringUtil.isEmpty(location.getCity()) ? "" : location.getCity()) + (StringUtil.isEmpty(location.getStreet()) ? "" : location.getStreet()));
                }

                //刷新 加载门店信息
                srl.autoRefresh();
            }
        }
    };

    /**
     * 获取车主绑定的门店id列表
     */
    private void getMerchantIdList() {
        // Clearing first means a reload replaces the rows instead of appending to the previous
        // result.
        storeList.clear();
        storeAdapter.notifyDataSetChanged();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://gateway.example/api/v1/User/GetBindStore", params, TAG + " 获取车主绑定门店信息", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    List<RentalNetPointBean> list = JsonUtil.getJsonList(jsonObject, RentalNetPointBean.class, "data");
                    // When Judge.p accepts the parsed list, the return skips the dismissal below,
                    // because queryOpenRentalStores dismisses the dialog and updates the view
                    // itself.
                    if (Judge.p(list)) {
                        if (Judge.p(storeList)) {
                            storeList.addAll(list);
                        } else {
                            storeList.addAll(list);
                        }
                        if (Judge.p(storeList)) {
                            storeAdapter.notifyDataSetChanged();
                        }
                        queryOpenRentalStores();
                        return;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "获取服务网点列表 Exception: " + e.getMessage());
                }
                // Reached when the list is not accepted or parsing throws; the empty view is shown
                // if storeList has no rows.
                dismissProgressDialog();
                requestView();//没有数据
            }

            @Override
            public void onError(String response, String e, int code) {
                dismissProgressDialog();
                requestView();
            }
        });
    }

    /**
     * 查询门店是否开通租赁业务
     */
    private void queryOpenRentalStores() {
        JSONObject params = new JSONObject();
        try {
            params.put("businessType", 105);
            for (int i = 0; i < storeList.size(); i++) {
                // Each store id goes under its own indexed key, so two stores give departIds[0]
                // and departIds[1].
                params.put("departIds[" + i + "]", storeList.get(i).getDepartId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://gateway.example/api/v2/BusinessConfigureForMobile/QueryByDepartIdsBusinessType", params, TAG + " 查询开通租赁业务门店列表", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int code) {
                try {
                    // This response is read as a top-level array, unlike the store queries, which
                    // read the "data" field.
                    List<OpenRental> data = JsonUtil.json2List(response, OpenRental.class);
                    if (Judge.p(data)) {
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < storeList.size(); j++) {
                                // Every returned entry is matched against every store by departId;
                                // with stores A and B and a response holding only A, just A's flag
                                // is set and B keeps its previous value.
                                if (Judge.p(data.get(i).getDepartId()) && data.get(i).getDepartId().equals(storeList.get(j).getDepartId())) {
                                    storeList.get(j).setOpenRent(data.get(i).isOpen());
                                }
                            }
                        }
                        storeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "查询开通租赁业务门店列表 Exception: " + e.getMessage());
                }
                // Runs on success, on empty data and after a parse error alike, so the refresh
                // indicator always stops.
                requestView();
                dismissProgressDialog();
            }

            @Override
            public void onError(String response, String e, int code) {
                requestView();
                dismissProgressDialog();
            }
        });
    }


    public void initAdapter() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With location services off, coordinates cannot be trusted, so the bound-store
                // list is loaded instead of the coordinate query.
                if (!LocationUtil.isLocationEnabled(getApplication())) {
                    tv_loc.setText("暂无位置");
                    tv_refresh.setText("开启定位");
                    getMerchantIdList();
                } else {
                    loadStoreData();
                }
            }
        });
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        storeAdapter = new RentalStoreAdapter(getActivity(), storeList, true);
        rlv.setAdapter(storeAdapter);
    }


    /** 加载附近门店数据
     * 参数就是当前位置的经纬度
     */
    private void loadStoreData() {
        // Both values still 0 means no fix has been stored, so the bound-store list is used
        // instead.
        if (Constant.lng == 0 && Constant.lat == 0) {
            getMerchantIdList();
            return;
        }
        storeList.clear();
        storeAdapter.notifyDataSetChanged();
        JSONObject params = new JSONObject();
        try {
            params.put("lng", Constant.lng);
            params.put("lat", Constant.lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://gateway.example/api/v2/User/nearbybindstore", params, TAG + " 获取车主附近绑定门店信息", mActivity, new HttpCallback() {
            @Override
            public void onError(String response, String e, int code) {
                requestView();
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    List<RentalNetPointBean> list = JsonUtil.getJsonList(response, RentalNetPointBean.class, "data");
                    if (Judge.p(list)) {
                        storeList.addAll(list);
                        if (Judge.p(storeList)) {
                            storeAdapter.notifyDataSetChanged();
                        }
                        queryOpenRentalStores();
                        return;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "获取服务网点列表 Exception: " + e.getMessage());
                }
                // On an empty or unparsable result only the view is updated here.
                requestView();
            }
        });
    }


    //检查页面展示
    private void requestView() {
        // Network callbacks can finish after the activity is gone; returning early keeps them from
        // touching its views.
        if (isDestroyed()) {
            return;
        }
        // Ends the pull-to-refresh indicator started by autoRefresh or by the user.
        srl.finishRefresh();
        if (Judge.p(storeList)) {
            ll_empty.setVisibility(View.GONE);
            rlv.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            rlv.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.ll_refresh})
    public void OnClick(View v) {
        if (v.getId() == R.id.ll_refresh) {
            PermissionDialogUtils.checkPermission(RentalStorePickerActivity.this, true, new ResultDataListener() {
                @Override
                public void onResult(boolean results, String msg) {
                    // A running animation means an earlier tap is still waiting for its fix, so
                    // further taps are ignored until the listener clears it.
                    if (results && iv_refresh.getAnimation() == null) {
                        iv_refresh.startAnimation(AnimationUtil.getRotateAnimation(400));
                        if (mLocClient != null) {
                            mLocClient.restart();
                        } else {
                            initLocation();
                        }
                        // Re-arms the reload so the coming fix refreshes the address text and the
                        // store list.
                        isClickLoc = true;
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //检测当前的gps定位是否打开
        if (!LocationUtil.isLocationEnabled(getApplication())) {
            tv_loc.setText("暂无位置");
            tv_refresh.setText("开启定位");
        } else {
            tv_refresh.setText("刷新位置");
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            option.setScanSpan(0);
            if (mLocClient != null) {
                mLocClient.setLocOption(option);
                mLocClient.start();
                mLocClient.registerLocationListener(bdLocationListener);
            }
        }
    }

    /**
     * 权限处理回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and only the first grant result decides success.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //检测当前的gps定位是否打开
                if (!LocationUtil.isLocationEnabled(getApplication())) {
                    tv_loc.setText("暂无位置");
                    tv_refresh.setText("开启定位");
                } else {
                    tv_refresh.setText("刷新位置");
                    LocationClientOption option = new LocationClientOption();
                    option.setOpenGps(true);// 打开gps
                    option.setCoorType("bd09ll"); // 设置坐标类型
                    option.setIsNeedAddress(true);
                    option.setScanSpan(0);
                    if (mLocClient != null) {
                        mLocClient.setLocOption(option);
                        mLocClient.start();
                        mLocClient.registerLocationListener(bdLocationListener);
                    }
                }
            } else {
                Toast toast = Toast.makeText(this, "定位权限被禁止，请手动开启位置权限", Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before the client stops, so no further fix reaches this
        // activity's views.
        if (mLocClient != null && bdLocationListener != null) {
            mLocClient.unRegisterLocationListener(bdLocationListener);
        }
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

}
