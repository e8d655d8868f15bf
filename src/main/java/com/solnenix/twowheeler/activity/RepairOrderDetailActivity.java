/*
 * Shows one repair appointment. The "id" extra of the launching Intent goes into a GET, and the
 * reply's "data" object is parsed into an AppointmentBean and spread over the bound views. The
 * same reply fills beanAddress, storeId and storeLinkmanTel, which the call, guide and cancel
 * handlers read later, so those handlers only do real work once the detail has loaded. Only an
 * appointment in state 1 gets a working cancel button. Cancelling sends a PUT with the appointment
 * and store ids, then returns CANCELCODE to the caller and closes the screen.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.AppointmentBean;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.MapNaviUtils;
import com.solnenix.twowheeler.utils.SoftHideKeyBoardUtil;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.solnenix.twowheeler.widget.MapSelectDialog;

import org.json.JSONException;
import org.json.JSONObject;

// 维修订单
// 查看详情
public class RepairOrderDetailActivity extends BaseActivity {
    /**
     * Prefix of the description string that each request on this screen passes to Http.
     */
    private static final String TAG = "RepairOrderDetailActivity";
    @BindView(R.id.llCall)
    LinearLayout llCall;
    @BindView(R.id.llGuide)
    LinearLayout llGuide;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_oder_time)
    TextView tvOderTime;
    @BindView(R.id.tv_service_person)
    TextView tvServicePerson;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_plateNumber)
    TextView tvCarPlateNumber;
    @BindView(R.id.tv_car_model)
    TextView tvCarModel;
    @BindView(R.id.tv_conn_name)
    TextView tvConnName;
    @BindView(R.id.tv_conn_phone)
    TextView tvConnPhone;
    @BindView(R.id.tv_info_detail)
    TextView tvInfoDetail;

    /**
     * Store address from the detail response; the guide button passes it to the chosen map app as
     * the destination and refuses to act while it is empty.
     */
    private String beanAddress;
    /**
     * Read from the "id" extra in setContentView, then used both in the detail URL path and in the
     * cancel request body.
     */
    private String appointmentId;
    /**
     * Assigned in the detail response before the cancel listener is attached there, so the cancel
     * PUT carries the value from that response.
     */
    private String storeId;
    /**
     * Number the call button dials; unset until the detail response arrives.
     */
    private String storeLinkmanTel;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_car_order_detail, false, -1);
        SoftHideKeyBoardUtil.assistActivity(this);
        setPageTitle("预约详情");
        // A missing extra yields null, which string concatenation then puts into the detail URL as
        // the text "null".
        appointmentId = getIntent().getStringExtra("id");
        initView();
        // The load runs asynchronously, and the listeners below are attached straight away, so
        // they must cope with fields the response has not filled yet.
        getAppointmentData(appointmentId);
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap rather than at setup, because the number only arrives with
                // the detail response.
                if (!StringUtil.isEmpty(storeLinkmanTel)){
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed; the lambda returns null to fit the dialog's callback
                    // type.
                    new InfoDialog(mContext).show("是否要拨打电话？", "", "取消", "确定", () -> {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + storeLinkmanTel);
                        intent.setData(data);
                        startActivity(intent);
                        return null;
                    }, null);
                }else {
                    ToastUtils.showToasts("暂无电话");
                }
            }
        });
        llGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(beanAddress)) {
                    ToastUtils.showToasts("暂无地址");
                    return;
                }
                // The dialog reports which map app was picked. Each branch checks that this app is
                // installed and opens its navigation with the address, or else offers its download
                // page in a browser.
                new MapSelectDialog(mContext).show(mapType -> {
                    switch (mapType) {
                        case GaoDe:
                            if (MapNaviUtils.isGdMapInstalled(mContext)) {//高德地图
                                // All coordinate arguments are 0 and the name is null, so
                                // beanAddress is the only real destination data passed.
                                MapNaviUtils.openGaoDeNavi(mContext, 0, 0, null, 0, 0, beanAddress);
                            } else {
                                new InfoDialog(mContext).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", () -> {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/"));
                                    mContext.startActivity(intent);
                                    return null;
                                }, null);
                            }
                            break;
                        case BaiDu:
                            if (MapNaviUtils.isBaiduMapInstalled(mContext)) {//百度地图
                                MapNaviUtils.openBaiDuNavi1(mContext, 0, 0, null, 0, 0, beanAddress);
                            } else {
                                new InfoDialog(mContext).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", () -> {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/"));
                                    mContext.startActivity(intent);
                                    return null;
                                }, null);
                            }
                            break;
                        case Tencent:
                            if (MapNaviUtils.isTecentMapInstalled(mContext)) {//腾讯地图
                                MapNaviUtils.openTencentMap(mContext, 0, 0, null, 0, 0, beanAddress);
                            } else {
                                new InfoDialog(mContext).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", () -> {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://map.qq.com/mobile/"));
                                    mContext.startActivity(intent);
                                    return null;
                                }, null);
                            }
                            break;
                        // Any other choice does nothing.
                        default:
                            break;
                    }

                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initView() {
        String from = getIntent().getStringExtra("from");
    }

    // 获取详情
    private void getAppointmentData(String appointmentId) {
        // The query object stays empty because the appointment id travels in the URL path.
        JSONObject object = new JSONObject();
        Http.httpGet("https://api.example/api/v1/appointmentforapp/detail/" + appointmentId, object,
                TAG + " 获取预约详情", mActivity, new HttpCallback() {
                    @Override
                    public void onAfter(int id) {
                        // Hides the progress dialog once the request has finished.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String json, int index) {
                        // Ignores a reply that arrives after the user has left, so no view of a
                        // destroyed activity is touched.
                        if (isDestroyed()) return;
                        try {
                            // A parse failure, or a null bean reaching the getters, jumps to the
                            // catch below.
                            AppointmentBean bean = (AppointmentBean) JsonUtil.getJsonObject(json, AppointmentBean.class, "data");

                            storeId = bean.getStoreId();

                            // 预约信息状态
                            if (bean.getAppointmentStateForApp() == 1) {
                                // Only state 1 reveals the confirm and cancel buttons, and only
                                // this branch attaches the cancel listener, so cancel cannot run
                                // before storeId has been set above.
                                tvOk.setVisibility(View.VISIBLE);
                                tvCancel.setVisibility(View.VISIBLE);
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Asks first; only the confirming button runs
                                        // cancelAppointment.
                                        new InfoDialog(mContext).show("提示", "是否确认取消预约？"
                                                , "再想一想", "确定取消", () -> {
                                                    cancelAppointment();
                                                    return null;
                                                }, null);
                                    }
                                });
                            } else {
                                // State 2 shows the completed view. States 5, 3 and 4 share tvFail
                                // with different messages: did not come to the store, cancelled,
                                // and expired. Any other value changes no status view.
                                if (bean.getAppointmentStateForApp() == 2) {
                                    tvComplete.setVisibility(View.VISIBLE);
                                } else if (bean.getAppointmentStateForApp() == 5) {
                                    tvFail.setVisibility(View.VISIBLE);
                                    tvFail.setText("您未到店维修");
                                } else if (bean.getAppointmentStateForApp() == 3) {
                                    tvFail.setVisibility(View.VISIBLE);
                                    tvFail.setText("您的预约已取消");
                                } else if (bean.getAppointmentStateForApp() == 4) {
                                    tvFail.setVisibility(View.VISIBLE);
                                    tvFail.setText("您的预约已过期");
                                }
                            }
                            storeLinkmanTel = bean.getStoreLinkmanTel();
                            tvName.setText(bean.getStoreName());

                            tvAddress.setText(bean.getAddress());
                            // Kept for the guide button, which reads it on each tap.
                            beanAddress = bean.getAddress();

                            // Every "T" in the timestamp becomes a space, so "yyyy-MM-ddTHH:mm"
                            // shows as "yyyy-MM-dd HH:mm"; an empty value shows nothing.
                            tvOderTime.setText(StringUtil.isEmpty(bean.getAppointmentAt()) ? "" : bean.getAppointmentAt().replace("T", " "));
                            // An empty advisor name shows "随机" (random).
                            tvServicePerson.setText(StringUtil.isEmpty(bean.getServiceAdvisorName()) ? "随机" : bean.getServiceAdvisorName());

                            tvCarName.setText(bean.getCarModelName());

                            tvCarPlateNumber.setText(Judge.p(bean.getPlateNumber()) ? bean.getPlateNumber() : "暂无车牌");

                            // Brand, series and model are joined with no separator, so "A", "B"
                            // and "C" give "ABC". sequence is the same buffer and sees every
                            // append; the "no model" text is used when Judge.p rejects it.
                            StringBuffer sb = new StringBuffer();
                            CharSequence sequence = sb;
                            if (Judge.p(bean.getCarBrandName())) {
                                sb.append(bean.getCarBrandName());
                            }
                            if (Judge.p(bean.getCarSeriesName())) {
                                sb.append(bean.getCarSeriesName());
                            }
                            if (Judge.p(bean.getCarModelName())) {
                                sb.append(bean.getCarModelName());
                            }
                            tvCarModel.setText(Judge.p(sequence) ? sequence : "暂无车型");

                            tvConnName.setText(bean.getAppointmentName());
                            tvConnPhone.setText(bean.getAppointmentTel());

                            tvInfoDetail.setText(bean.getCustRemark());

                        } catch (Exception e) {
                            // Views and fields set before the failure keep their new values; the
                            // rest stay as they were, and a "failed to get details" toast is
                            // shown.
                            e.printStackTrace();
                            ToastUtils.showToasts("获取详情失败");
                        }
                    }

                    @Override
                    public void onError(String tag, String ex, int id) {
                        super.onError(tag, ex, id);
                        if (isDestroyed()) return;
                    }
                });
    }

    /**
     * Result code handed back through setResult after a successful cancel, so the launching
     * activity can tell a cancellation apart.
     */
    private static final int CANCELCODE = 1910;

    private void cancelAppointment() {
        JSONObject object = new JSONObject();
        try {
            // With non-null string keys and String values, put cannot throw here, so the catch
            // only prints a trace.
            object.put("appointmentId", appointmentId);
            object.put("storeId", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before sending, then hidden in onAfter and again in onError.
        showProgressDialog();

        Http.httpPut("https://api.example/api/v1/appointmentforapp/CancelAppointment", object, TAG + " 取消预约PUT",
                mActivity, new HttpCallback() {
                    @Override
                    public void onBefore(int id) {
                        super.onBefore(id);
                    }

                    @Override
                    public void onAfter(int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String tag, String ex, int id) {
                        super.onError(tag, ex, id);
                        if (isDestroyed()) return;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String json, int index) {
                        if (isDestroyed()) return;
                        // Any reply that reaches onResponse counts as success, because the body is
                        // never parsed.
                        showToast("取消成功");
                        // The caller receives CANCELCODE in its activity result, and finish then
                        // closes this detail screen.
                        setResult(CANCELCODE);
                        finish();
                    }
                });
    }

}
