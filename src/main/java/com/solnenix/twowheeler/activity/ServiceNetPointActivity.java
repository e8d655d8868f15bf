/*
 * Shows the stores the signed-in owner is bound to and lets them bind a new one by scanning a QR
 * code. setContentView wires the views, then getMerchantIdList fetches the bound stores into
 * storeList, and refreshLayout copies them into adapterList, the list the RecyclerView adapter
 * holds, or shows the empty view instead. Binding runs as a chain: camera permission check, the
 * scan screen, a store-detail request, a confirm dialog, and only then bind4S posts the binding.
 * Both of those requests answer through okhttpCallback, which tells them apart by request code,
 * and a successful bind reloads the list and posts a BindStoreEvent on the EventBus.
 */
package com.solnenix.twowheeler.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.ServiceNetPointAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BindStoreEvent;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultDataListener;
import com.solnenix.twowheeler.utils.GPS;
import com.solnenix.twowheeler.utils.GPSConverterUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.MapNaviUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.Utils;
import com.solnenix.twowheeler.utils.permission.PermissionDialogUtils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.solnenix.twowheeler.widget.MapSelectDialog;
import com.solnenix.twowheeler.widget.hwscan.HwScanActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 服务网点
 */
@SuppressLint("NonConstantResourceId")
public class ServiceNetPointActivity extends BaseActivity implements View.OnClickListener {
    //1、初始化变量
    private final String TAG = "ServiceNetPointActivity";
    @BindView(R.id.vTitleLine)
    View vTitleLine;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Backing list handed by reference to the adapter in init; refreshLayout refills it in place
     * rather than replacing it, so the adapter keeps reading the same list object.
     */
    private List<NetPointBean> adapterList = new ArrayList<>();
    private InfoDialog permissionTipDialog;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    private ImageView iv_back;
    @BindView(R.id.llscan)
    LinearLayout llscan;
    /**
     * Staging list filled by getMerchantIdList; it is cleared at the start of every fetch, so the
     * reload after a bind replaces the rows rather than appending to them.
     */
    private ArrayList<NetPointBean> storeList = new ArrayList<>();
    /**
     * REQUEST_QRCODE matches the scan screen's result in onActivityResult, while BIND_4S_MSG and
     * DETAIL_4S_MSG are passed to Http and come back as requestCode in okhttpCallback.onResponse
     * to pick the branch.
     */
    private static final int REQUEST_QRCODE = 33;
    private static final int BIND_4S_MSG = 34;
    private static final int DETAIL_4S_MSG = 35;
    /**
     * mUserId is read once in init; mStoreId holds the last accepted scanned id, because bind4S
     * runs later from the dialog callback and reads it only then.
     */
    private String mUserId;
    private String mStoreId;

    @Override
    protected void setContentView() {
        //2、绑定布局
        setView(R.layout.activity_service_net_point, false, -1);
        setPageTitle("我的网点");
        // Looked up by hand after setView rather than through @BindView; initListner needs it
        // non-null.
        iv_back = findViewById(R.id.iv_left);
        vTitleLine.setVisibility(View.INVISIBLE);

        //3、初始化View
        init();

        //4、初始化事件监听
        initListner();

        //5、获取数据
        showProgressDialog();
        getMerchantIdList();

    }

    private void initListner() {
        llscan.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Loads the bound stores for the user id saved under "id" in preferences. The "data" list of
     * the reply is appended to storeList when it passes Judge.p; a parse failure is logged, and
     * both that path and a network error still end in refreshLayout, so the page leaves the
     * loading state with either the list or the empty view.
     */
    private void getMerchantIdList() {
        storeList.clear();
        JSONObject param = new JSONObject();
        try {
            param.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://api.example/api/v1/User/GetBindStore", param, TAG + " 获取车主绑定门店信息", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int requestCode) {
                // Callbacks can arrive after the activity has finished; touching dialogs and views
                // is skipped then.
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                try {
                    JSONObject obj = new JSONObject(response);
                    List<NetPointBean> oneList = null;
                    oneList = JsonUtil.getJsonList(obj, NetPointBean.class, "data");
                    // A list that fails Judge.p adds nothing, so storeList stays empty as cleared
                    // above and refreshLayout shows the no-data view.
                    if (Judge.p(oneList)) {
                        storeList.addAll(oneList);
                    }
                    refreshLayout();
                } catch (Exception e) {
                    GlobalKt.log(TAG, "获取服务网点集团id列表 Exception: " + e.getMessage());
                    refreshLayout();
                }
            }

            @Override
            public void onError(String error, String errorDetail, int code) {
                super.onError(error, errorDetail, code);
                if (isDestroyed()) {
                    return;
                }
                refreshLayout();
                dismissProgressDialog();
            }
        });
    }

    //3、初始化View
    private void init() {
        mUserId = SharePreferenceUtils.getString(mContext, "id");
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter reports row actions by type: 0 opens the detail screen with the row's bean,
        // 1 offers to dial the row's contact number, 2 opens the navigation choice, and any other
        // type does nothing. Positions index adapterList, which matches the rows last shown.
        ServiceNetPointAdapter adapter = new ServiceNetPointAdapter(mContext, adapterList, (position, type) -> {
            if (type == 0) {
                //详情
                Intent intent = new Intent(mContext, ServiceNetPointDetailActivity.class);
                intent.putExtra("bean", adapterList.get(position));
                startActivity(intent);
            } else if (type == 1) {
                //拨打电话
                if (Judge.p(adapterList.get(position).getLinkmanTel())) {
                    new InfoDialog(mContext).show("是否要拨打电话？", "", "取消", "确定",
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // ACTION_DIAL only fills the dialer with the number; the user
                                    // still places the call, so no call permission is needed.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + adapterList.get(position).getLinkmanTel()));
                                    startActivity(intent);
                                    return null;
                                }
                            }, null);
                } else {
                    showToast("暂无电话");
                }
            } else if (type == 2) {
                //导航
                if (Judge.p(adapterList.get(position).getLat()) && Judge.p(adapterList.get(position).getLng())) {
                    showNavDialog(adapterList.get(position).getLat(), adapterList.get(position).getLng());
                } else {
                    showToast("暂时无法导航");
                }

            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Chooses between list and empty view from storeList. Example: a fetch returning 3 stores
     * clears adapterList, refills it with those 3, notifies the adapter and shows the list; a
     * fetch returning none hides the list and shows the no-data layout.
     */
    private void refreshLayout() {
        if (Judge.n(storeList)) {
            rv.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            adapterList.clear();
            adapterList.addAll(storeList);
            // Non-null only because init has already set the adapter.
            rv.getAdapter().notifyDataSetChanged();
            rv.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }


    /**
     * The scan screen opens only once camera permission is granted; a refusal does nothing further
     * here.
     */
    private void startScan() {
        PermissionDialogUtils.checkCameraPermission(this, true, new ResultDataListener() {
            @Override
            public void onResult(boolean result, String data) {
                if (result) {//同意授权
                    gotoScan();
                }
            }
        });
    }

    private void gotoScan() {
        Intent intent = new Intent(this, HwScanActivity.class);
        // The decoded result returns to onActivityResult under REQUEST_QRCODE.
        startActivityForResult(intent, REQUEST_QRCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收解码结果
        if (requestCode == REQUEST_QRCODE && resultCode == RESULT_OK) {
            // The scan screen returns the decoded code under the "scanResult" extra; its raw text
            // is taken as the store id.
            HmsScan obj = data.getParcelableExtra("scanResult");
            String storeId = obj.originalValue;
            // A value that is not a store id, empty included, stops here, with no request sent.
            if (!Utils.isStoreId(storeId)) {
                ToastUtils.showToasts("请扫描正确的二维码");
                return;
            }
            // Kept for bind4S, which runs only after the user confirms the store detail dialog.
            mStoreId = storeId;
            getStoreDetail(storeId);
        }
    }

    /**
     * Fetches the store by the id appended to the path; the reply is handled under DETAIL_4S_MSG,
     * which shows the confirm dialog.
     */
    private void getStoreDetail(String storeId) {
        GlobalKt.log(TAG, "getStoreDetail: " + "https://api.example/api/v1/storeforapp/detail/" + storeId);
        Http.httpGet("https://api.example/api/v1/storeforapp/detail/" + storeId, null, DETAIL_4S_MSG, "绑定门店详情", mActivity, new okhttpCallback());
    }

    /**
     * Sends mStoreId together with mUserId; the reply arrives in okhttpCallback under BIND_4S_MSG.
     */
    private void bind4S() {
        JSONObject params = new JSONObject();
        try {
            params.put("storeId", mStoreId);
            params.put("userId", mUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://api.example/api/v1/customer/bind", params, BIND_4S_MSG, TAG + " 绑定4S店", mActivity, new okhttpCallback());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.llscan:
                startScan();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a chooser of map apps and launches navigation to the given point. Two branches pass
     * the coordinates through bd09_To_Gcj02 before handing them on, while the third passes lat and
     * lng unchanged. Each branch offers a download page in the browser when its app is not
     * installed.
     */
    private void showNavDialog(double lat, double lng) {
        GlobalKt.log(TAG, "showNavDialog: end---->" + lng + "," + lat);
        new MapSelectDialog(mActivity).show(type -> {
            switch (type) {
                case GaoDe:
                    if (MapNaviUtils.isGdMapInstalled(mContext)) {
                        // Converted here, unlike the third branch, which uses lat and lng
                        // directly.
                        GPS gps = GPSConverterUtils.bd09_To_Gcj02(lat, lng);
                        MapNaviUtils.openGaoDeNavi(mActivity, 0.00, 0.00, null, gps.getLat(), gps.getLon(), "车辆位置");
                    } else {
                        new InfoDialog(mActivity).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载",
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/")));
                                        return null;
                                    }
                                }, null);
                    }
                    break;
                case Tencent:
                    if (MapNaviUtils.isTecentMapInstalled(mContext)) {
                        GPS gps = GPSConverterUtils.bd09_To_Gcj02(lat, lng);
                        MapNaviUtils.openTencentMap(mActivity, 0.00, 0.00, null, gps.getLat(), gps.getLon(), "车辆位置");
                    } else {
                        new InfoDialog(mActivity).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载",
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://map.qq.com/mobile/")));
                                        return null;
                                    }
                                }, null);

                    }
                    break;
                case BaiDu:
                    if (MapNaviUtils.isBaiduMapInstalled(mContext)) {
                        MapNaviUtils.openBaiDuNavi1(mActivity, 0.0, 0.0, null, lat, lng, "");
                    } else {
                        new InfoDialog(mActivity).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载",
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://map.baidu.com/zt/client/index/")));
                                        return null;
                                    }
                                }, null);

                    }
                    break;
            }
        });
    }

    /**
     * Shared callback for the detail and bind requests, told apart by requestCode; onError adds
     * nothing beyond the base class handling.
     */
    public class okhttpCallback extends HttpCallback {
        @Override
        public void onError(String val, String s, int requestCode) {
            super.onError(val, s, requestCode);
            if (isDestroyed()) {
                return;
            }
        }

        @Override
        public void onResponse(String data, int requestCode) throws JSONException {
            super.onResponse(data, requestCode);
            if (isDestroyed()) {
                return;
            }
            switch (requestCode) {
                case DETAIL_4S_MSG:
                    //绑定的门店信息
                    try {
                        // Expects a JSON object whose "ret" is "0" on success; a missing field or
                        // a non-JSON body throws and is caught below as a generic not-found toast.
                        JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                        if (jsonObject.get("ret").getAsString().equals("0")) {
                            JsonObject dataJson = jsonObject.getAsJsonObject("data");
                            String address = dataJson.get("address").getAsString();
                            String storeName = dataJson.get("storeName").getAsString();
                            InfoDialog dialog = new InfoDialog(mActivity);
                            // Binding happens only when the user presses confirm; the cancel
                            // action is null.
                            dialog.show("您即将绑定" + storeName, address, "取消", "确定", new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    bind4S();
                                    return null;
                                }
                            }, null);
                        } else {
                            ToastUtils.showToasts(jsonObject.get("message").getAsString());
                        }
                    } catch (Exception e) {
                        ToastUtils.showToasts("很抱歉，您访问的内容不存在");
                    }
                    break;
                case BIND_4S_MSG:
                    //绑定
                    try {
                        GlobalKt.log(TAG, "绑定4S店 onResponse: " + data);
                        JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                        // On success the list is fetched again so the new store appears, and a
                        // BindStoreEvent tells other subscribers the binding changed.
                        if (jsonObject.get("ret").getAsString().equals("0")) {
                            ToastUtils.showToasts("您已成功绑定门店");
                            // 重新请求门店列表
                            getMerchantIdList();
                            // 通知门店绑定已变化
                            EventBus.getDefault().post(new BindStoreEvent());
                        } else {
                            // A server message containing the already-bound phrase is replaced by
                            // a shorter fixed toast; other messages are shown as sent.
                            if (jsonObject.get("message").getAsString().contains("已经绑定本门店")) {
                                ToastUtils.showToasts("您已经绑定过该门店");
                            } else {
                                ToastUtils.showToasts(jsonObject.get("message").getAsString());
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showToasts("很抱歉，您访问的内容不存在");
                    }
                    break;
            }

        }
    }

}
