/*
 * Lists the stores the signed-in user is bound to and lets them bind another store by scanning its
 * QR code. On open and on every pull-to-refresh, getMerchantIdList clears storeList and fetches
 * the bound stores, then chains queryOpenRentalStores to mark which of them have rental turned on.
 * storeList is handed to the adapter, changed in place and followed by notifyDataSetChanged. A
 * scan runs through startScan, onActivityResult, getStoreDetail, a confirmation dialog and bind4S,
 * and okhttpCallback tells the two store responses apart by request id. A successful bind posts a
 * BindStoreEvent and reloads the list.
 */
package com.solnenix.twowheeler.activity.carmanage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.DevicePickerStoreAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BindStoreEvent;
import com.solnenix.twowheeler.bean.OpenRental;
import com.solnenix.twowheeler.bean.RentalNetPointBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.Utils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.solnenix.twowheeler.widget.hwscan.HwScanActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.ml.scan.HmsScan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择我的门店
 */
public class DeviceStorePickerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DeviceStorePickerActivity";
    /**
     * REQUEST_QRCODE matches the scanner result in onActivityResult. BIND_4S_MSG and DETAIL_4S_MSG
     * are passed as request ids so okhttpCallback can tell the bind response from the store-detail
     * response, so those two must differ.
     */
    private static final int REQUEST_QRCODE = 33;
    private static final int BIND_4S_MSG = 34;
    private static final int DETAIL_4S_MSG = 35;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.llscan)
    LinearLayout llscan;
    private boolean isClickLoc = true;
    private DevicePickerStoreAdapter storeAdapter;
    private List<RentalNetPointBean> storeList = new ArrayList<>();
    private String mUserId;
    /**
     * Holds the last scanned store id, which bind4S reads once the user confirms.
     */
    private String mStoreId;
    /**
     * Created on the first permanent denial and reused afterwards, so repeated denials do not
     * stack dialogs.
     */
    private InfoDialog permissionTipDialog;
    private ImageView iv_back;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_device_my_store, false, -1);
        // The back button is looked up directly rather than through a @BindView field.
        iv_back = findViewById(R.id.iv_back);
        setPageTitle("选择门店");
        // The user id is read once here for bind4S, while getMerchantIdList reads the preference
        // again on each call.
        mUserId = SharePreferenceUtils.getString(this, "id");
        // initAdapter must run before getMerchantIdList, which calls
        // storeAdapter.notifyDataSetChanged and would fail on a null adapter.
        initAdapter();
        getMerchantIdList();
        llscan.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * 获取车主绑定门店
     */
    private void getMerchantIdList() {
        // Clearing first means a refresh replaces the rows rather than appending to them. The
        // adapter is told at once so it does not show stale rows while the request is in flight.
        storeList.clear();
        storeAdapter.notifyDataSetChanged();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When stores are found, the progress dialog shown in onBefore stays up across both
        // requests: this path returns without dismissing it and leaves that to
        // queryOpenRentalStores.
        Http.httpGet("https://app-gw.example/api/v1/User/GetBindStore", jsonObject, TAG + " 获取车主绑定门店信息", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int requestId) {
                super.onBefore(requestId);
                showProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestId) {
                try {
                    // Parses the "data" array of the response into beans. A malformed body throws,
                    // is logged, and falls through to requestView.
                    List<RentalNetPointBean> netPointBeans = JsonUtil.getJsonList(new JSONObject(response), RentalNetPointBean.class, "data");
                    if (Judge.p(netPointBeans)) {
                        if (Judge.p(storeList)) {
                            storeList.addAll(netPointBeans);
                        } else {
                            storeList.addAll(netPointBeans);
                        }
                        if (Judge.p(storeList)) {
                            storeAdapter.notifyDataSetChanged();
                        }
                        // Returns here so that requestView and the dialog dismissal happen once,
                        // when the rental query completes.
                        queryOpenRentalStores();
                        return;
                    } else {
                        // When Judge.p rejects the result, the dialog is closed here and
                        // requestView below picks between the list and the empty layout.
                        dismissProgressDialog();
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "获取服务网点列表 Exception: " + e.getMessage());
                    dismissProgressDialog();
                }
                requestView();
            }

            @Override
            public void onError(String response, String exception, int requestId) {
                requestView();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 查询门店开通情况
     */
    private void queryOpenRentalStores() {
        final JSONObject jsonObject = new JSONObject();
        try {
            // Each store's departId goes in under an indexed key, so stores with ids 7 and 9 give
            // departIds[0]=7 and departIds[1]=9 alongside businessType.
            jsonObject.put("businessType", 111);
            for (int i = 0; i < storeList.size(); i++) {
                jsonObject.put("departIds[" + i + "]", storeList.get(i).getDepartId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v2/BusinessConfigureForMobile/QueryByDepartIdsBusinessType", jsonObject, TAG + " 查询开通租赁业务门店列表", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int requestId) {
                try {
                    List<OpenRental> data = JsonUtil.json2List(response, OpenRental.class);
                    if (Judge.p(data)) {
                        // Compares each returned entry with every store by departId, so a store
                        // matched by several entries ends with the last one's value. Stores with
                        // no entry keep the openRent they already had.
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < storeList.size(); j++) {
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
                // Runs after both success and a parse failure, so the refresh spinner stops and
                // the dialog opened in getMerchantIdList closes in either case.
                requestView();
                dismissProgressDialog();
            }

            @Override
            public void onError(String exception, String message, int requestId) {
                requestView();
                dismissProgressDialog();
            }
        });
    }

    public void initAdapter() {
        // Pull-to-refresh reruns the full load, and requestView calls finishRefresh to end the
        // spinner.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //获取网点列表
                getMerchantIdList();
            }
        });
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given storeList itself, which the loading methods change before notifying
        // it.
        storeAdapter = new DevicePickerStoreAdapter(getActivity(), storeList, true);
        rlv.setAdapter(storeAdapter);
    }

    private void requestView() {
        // Network callbacks can arrive after the activity is gone, and in that case the views are
        // left untouched.
        if (isDestroyed()) return;
        srl.finishRefresh();
        // Shows either the list or the empty layout depending on Judge.p(storeList). This is the
        // only place where either visibility changes.
        if (Judge.p(storeList)) {
            ll_empty.setVisibility(View.GONE);
            rlv.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            rlv.setVisibility(View.GONE);
        }
    }

    private void startScan() {
        // Both storage and camera permission are requested, and the scanner opens only when all of
        // them were granted.
        XXPermissions.with(mActivity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(DeviceStorePickerActivity.this, HwScanActivity.class);
                            startActivityForResult(intent, REQUEST_QRCODE);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When a permission is permanently denied, the loop stops at the first
                        // camera or storage entry it finds and shows a single dialog offering the
                        // system settings page. A dialog that is already showing is left alone.
                        if (never) {
                            for (int i = 0; i < permissions.size(); i++) {
                                if (Permission.CAMERA.equals(permissions.get(i))) {
                                    if (permissionTipDialog == null) {
                                        permissionTipDialog = new InfoDialog(mActivity);
                                    }
                                    if (permissionTipDialog.isShowing()) return;
                                    permissionTipDialog.show("提示",
                                            "您的相机权限未打开，请手动授予",
                                            "不授予", "去授予", () -> {
                                                XXPermissions.startPermissionActivity(mActivity);
                                                return null;
                                            }, null);
                                    return;
                                } else if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permissions.get(i))) {
                                    if (permissionTipDialog == null) {
                                        permissionTipDialog = new InfoDialog(mActivity);
                                    }
                                    if (permissionTipDialog.isShowing()) return;
                                    permissionTipDialog.show("提示",
                                            "您的文件读写权限未打开，请手动授予",
                                            "不授予", "去授予", () -> {
                                                XXPermissions.startPermissionActivity(mActivity);
                                                return null;
                                            }, null);
                                    return;
                                }
                            }
                        } else {
                            // Denials that can still be asked again are only logged, and tapping
                            // scan asks again.
                            GlobalKt.log(TAG, "获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored.
        if (requestCode == REQUEST_QRCODE && resultCode == RESULT_OK) {
            HmsScan hmsScan = data.getParcelableExtra("scanResult");
            String originalVal = hmsScan.originalValue;
            // A value that fails Utils.isStoreId, empty included, is rejected with a toast before
            // any request is made.
            if (!Utils.isStoreId(originalVal)) {
                ToastUtils.showToasts("请扫描正确的二维码");
                return;
            }
            // Saved before the detail request because bind4S reads it later, after the user
            // confirms in the dialog.
            mStoreId = originalVal;
            getStoreDetail(originalVal);
        }
    }

    private void getStoreDetail(String storeId) {
        GlobalKt.log(TAG, "getStoreDetail: " + "https://app-gw.example/api/v1/storeforapp/detail/" + storeId);
        // The store id is appended to the path, and DETAIL_4S_MSG tags the response for
        // okhttpCallback.
        Http.httpGet("https://app-gw.example/api/v1/storeforapp/detail/" + storeId, null, DETAIL_4S_MSG, "绑定门店详情", mActivity, new okhttpCallback());
    }


    /**
     * 绑定4S店
     */
    private void bind4S() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeId", mStoreId);
            jsonObject.put("userId", mUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the last scanned store id together with the user id read at startup.
        Http.httpPostString("https://app-gw.example/api/v1/customer/bind", jsonObject, BIND_4S_MSG, TAG + " 绑定4S店", mActivity, new okhttpCallback());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llscan:
                startScan();
                break;
        }
    }

    /**
     * Shared callback for the detail and bind requests. It switches on the request id given when
     * each request was sent.
     */
    public class okhttpCallback extends HttpCallback {

        @Override
        public void onError(String response, String exception, int requestId) {
            super.onError(response, exception, requestId);
            // Failures get only the base class handling, and no toast or dialog is shown here.
            if (isDestroyed()) return;
        }

        @Override
        public void onResponse(String response, int requestId) throws JSONException {
            super.onResponse(response, requestId);
            // Once the activity is destroyed, a late response is dropped, so no toast, dialog or
            // reload follows it.
            if (isDestroyed()) return;
            switch (requestId) {
                case BIND_4S_MSG:
                    GlobalKt.log(TAG, "绑定4S店 onResponse: " + response);
                    JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                    // ret "0" means the bind succeeded, which leads to the success toast, the
                    // event for other subscribers and a reload of the list. A message containing
                    // the already-bound phrase gets its own toast, and any other message is shown
                    // as it is.
                    if (object.get("ret").getAsString().equals("0")) {
                        ToastUtils.showToasts("您已成功绑定门店");
                        //eventBus通知门店绑定成功
                        EventBus.getDefault().post(new BindStoreEvent());
                        //更新门店列表数据
                        getMerchantIdList();
                    } else if (object.get("message").getAsString().contains("已经绑定本门店")) {
                        ToastUtils.showToasts("您已经绑定过该门店");
                    } else {
                        ToastUtils.showToasts(object.get("message").getAsString());
                    }
                    break;
                case DETAIL_4S_MSG:
                    //门店详情
                    JsonObject storeJson = new JsonParser().parse(response).getAsJsonObject();
                    if (storeJson.get("ret").getAsString().equals("0")) {
                        JsonObject data = storeJson.getAsJsonObject("data");
                        // Province, city and street are joined with no separator, so "A", "B" and
                        // "C" read as "ABC" in the dialog body.
                        String address = data.get("proName").getAsString() + data.get("cityName").getAsString() + data.get("address").getAsString();
                        String store = data.get("storeName").getAsString();
                        InfoDialog dialog = new InfoDialog(mActivity);
                        // Binding waits for the confirm button. Cancelling leaves mStoreId set but
                        // sends nothing.
                        dialog.show("您即将绑定" + store, address, "取消", "确定", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                bind4S();
                                return null;
                            }
                        }, null);
                    } else {
                        ToastUtils.showToasts(storeJson.get("message").getAsString());
                    }
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
