/*
 * Shows one service outlet's details from a NetPointBean passed as the "bean" extra, then replaces
 * them with data fetched from the server. setContentView reads the "from" extra, which sets the
 * action button's label or visibility; getServiceNetPointDetail uses it again to pick the endpoint
 * and which pictures to keep. init fills the views from the extra and sends the request, whose
 * handlers pass the result to refreshData and refreshImgLayout. netPointBean is shared state:
 * after a parsed response it holds the fetched bean, so the navigation, dial and repair actions in
 * OnClick then use that data.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.bean.StoreBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.GPS;
import com.solnenix.twowheeler.utils.GPSConverterUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.MapNaviUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.Utils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.solnenix.twowheeler.widget.MapSelectDialog;
import com.solnenix.twowheeler.widget.PicturePager;

import java.util.ArrayList;
import java.util.List;

/**
*   类介绍：服务网点详情
*/
public class ServiceNetPointDetailActivity extends BaseActivity {

    @BindView(R.id.picturePager)
    PicturePager picturePager;

    /**
     * Handles the four clickable views wired up by the binding class; every branch except ivBack
     * reads netPointBean, which init has set, or the activity has already finished.
     */
    @OnClick({R.id.ivBack, R.id.ivGuide, R.id.tv_repair, R.id.tvCall})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivGuide:
                // Navigation starts only when Judge.p holds for both coordinates; otherwise a
                // toast says navigation is unavailable for now.
                if (Judge.p(netPointBean.getLat()) && Judge.p(netPointBean.getLng())) {
                    showNavDialog(netPointBean.getLat(), netPointBean.getLng());
                } else {
                    ToastUtils.showToasts("暂时无法导航");
                }

                break;
            case R.id.tvCall:
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // confirms the call and no call permission is needed; the number is read when the
                // confirm button runs, so a fetched bean's number is used if refreshData has run
                // by then.
                new InfoDialog(mContext).show("是否要拨打电话？", "", "取消", "确定", () -> {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + netPointBean.getLinkmanTel()));
                    startActivity(intent);
                    return null;
                }, null);
                break;
            case R.id.tv_repair:
                // "choice" passes the outlet on to ServiceTimeActivity; any other source opens
                // CarRepairActivity with "netPointDetail" as that screen's own "from".
                if ("choice".equals(from))
                    startActivity(ServiceTimeActivity.class, "netPointBean", netPointBean);
                else {
                    Intent intent = new Intent(this, CarRepairActivity.class);
                    intent.putExtra("netPointBean", netPointBean);
                    intent.putExtra("from", "netPointDetail");
                    startActivity(intent);
                }

                break;
        }

    }


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivGuide)
    ImageView ivGuide;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tv_repair)
    TextView tv_repair;
    @BindView(R.id.rlTel)
    RelativeLayout rlTel;
    @BindView(R.id.v)
    View v;

    /**
     * Starts as the "bean" extra and is replaced by refreshData with the server's bean; every
     * click action reads it.
     */
    private NetPointBean netPointBean;

    private final String TAG = "ServiceNetPointDetailActivity";
    /**
     * Caller tag from the "from" extra; "choice" and "rental" change behaviour, and other values,
     * including null, take the defaults.
     */
    private String from;

    @Override
    protected void setContentView() {
        // Runs before any view access below, since tv_repair and the fields used by init must be
        // ready.
        setView(R.layout.activity_service_net_point_detail, false);
        from = getIntent().getStringExtra("from");
        // Only "choice" keeps the button visible with a select label; "service", "rental" and any
        // other value hide it.
        if ("choice".equals(from))
            tv_repair.setText("选择");
        else if ("service".equals(from)) {
            tv_repair.setVisibility(View.GONE);
        } else if ("rental".equals(from)) {
            tv_repair.setVisibility(View.GONE);
        } else {
            tv_repair.setVisibility(View.GONE);
            tv_repair.setText("车辆报修");
        }
        init();
    }

    private void init() {
        netPointBean = (NetPointBean) getIntent().getSerializableExtra("bean");
        // When Judge.n holds for the extra, the screen closes at once, before the request, because
        // every later step dereferences netPointBean.
        if (Judge.n(netPointBean)) {
            finish();
            return;
        }
        // Sends the detail request, whose handlers set the pictures and may refresh the fields
        // filled below.
        getServiceNetPointDetail();
        tvName.setText(netPointBean.getStoreName());
        // Builds period label, begin time, the character for "to", then end time; a null period
        // gives an empty label, so with key 2, 09:00 and 18:00 the text is the weekday label
        // followed by 09:00至18:00.
        tvTime.setText(getPeriod(netPointBean.getBusinessPeriodResult()) + StringUtil.ifEmp(netPointBean.getBusinessBegin()) + "至" + StringUtil.ifEmp(netPointBean.getBusinessEnd()));
        String prefix = netPointBean.getProName(), suffix = netPointBean.getCityName();
        String detail = netPointBean.getAddress();
        if (netPointBean.getProName() != null) {
            boolean hasSuffix = netPointBean.getProName().contains("市");
        }
        tvAddress.setText(StringUtil.ifEmp(detail));
        // Distance needs a nonzero Constant.lat and both outlet coordinates; otherwise "-- --" is
        // shown.
        if (Constant.lat != 0 && Judge.p(netPointBean.getLat()) && Judge.p(netPointBean.getLng())) {
            // DistanceUtil returns metres; from 1000 up the value becomes kilometres, and the
            // fraction is cut off, not rounded: 2345.6 becomes about 2.3456 and shows "2km", while
            // 850.2 shows "850m".
            double distance = DistanceUtil.getDistance(new LatLng(Constant.lat, Constant.lng), new LatLng(netPointBean.getLat(), netPointBean.getLng()));
            String unit = "m";
            if (distance >= 1000) {
                distance /= 1000;
                unit = "km";
            }
            String s = String.valueOf(distance);
            if (Judge.p(s)) {
                if (s.contains("."))
                    tvDistance.setText(s.split("\\.")[0] + unit);
                else tvDistance.setText(s + unit);
            } else tvDistance.setText("-- --");
        } else tvDistance.setText("-- --");
        // The phone row and v are shown together only when Judge.p holds for the linkman number.
        if (Judge.p(netPointBean.getLinkmanTel())) {
            rlTel.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
            tvTel.setText(netPointBean.getLinkmanTel());
        } else {
            rlTel.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }

    }

    /**
     * Looks the outlet up by storeId, or by id when storeId is empty; "rental" callers use the
     * provider-based endpoint with the id as a query parameter, and others put it in the path.
     */
    private void getServiceNetPointDetail() {
        String url ;
        if ("rental".equals(from)){
            url="https://app-gw.example/api/v2/store/DetailByProviderId?zcpProviderId="+ (StringUtil.isEmpty(netPointBean.getStoreId()) ? netPointBean.getId() : netPointBean.getStoreId());
        }else {
            url="https://app-gw.example/api/v1/store/detail/" + (StringUtil.isEmpty(netPointBean.getStoreId()) ? netPointBean.getId() : netPointBean.getStoreId());
        }
        Http.httpGet(url, null, TAG + " 获取服务网点详情", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String call, String error, int id) {
                super.onError(call, error, id);
                // isDestroyed stops the handler from touching views if the activity went away
                // while the request was pending; on failure the picture area falls back to iv.
                if (isDestroyed()) return;
                refreshImgLayout(null);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                try {
                    NetPointBean bean = JsonUtil.json2Bean(response, NetPointBean.class);
                    // Rental responses keep every picture URL; all others keep only pictures whose
                    // type is "2", so the list can end up empty and iv is shown instead.
                    List<String> list = new ArrayList<>();
                    if (Judge.p(bean) && Judge.p(bean.getPictureinfos())) {
                        for (int i = 0; i < bean.getPictureinfos().size(); i++) {
                            if ("rental".equals(from)){
                                list.add(bean.getPictureinfos().get(i).getPictureUrl());
                            }else {
                            if ("2".equals(bean.getPictureinfos().get(i).getPictureType())) {
                                list.add(bean.getPictureinfos().get(i).getPictureUrl());
                            }
                        }
                    }}
                    // A parsed bean replaces netPointBean and the text fields; any exception while
                    // parsing or updating lands in the catch and shows iv.
                    if (Judge.p(bean)) refreshData(bean);
                    refreshImgLayout(list);
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[获取服务网点详情] Exception: " + e.getMessage());
                    refreshImgLayout(null);
                }
            }
        });
    }

    /**
     * Repaints the text views from the fetched bean and makes it the current netPointBean. Unlike
     * init, it sets no "-- --" distance and does not hide the phone row, so where the fetched bean
     * lacks coordinates or a number, what init displayed stays.
     */
    private void refreshData(NetPointBean bean) {
        this.netPointBean = bean;
        tvName.setText(netPointBean.getStoreName());
        tvTime.setText(getPeriod(this.netPointBean.getBusinessPeriodResult()) + StringUtil.ifEmp(this.netPointBean.getBusinessBegin()) + "至" + StringUtil.ifEmp(this.netPointBean.getBusinessEnd()));
        String prefix = this.netPointBean.getProName(), suffix = this.netPointBean.getCityName();
        String detail = this.netPointBean.getAddress();
        if (this.netPointBean.getProName() != null) {
            boolean hasSuffix = this.netPointBean.getProName().contains("市");
        }
        tvAddress.setText(StringUtil.ifEmp(detail));
        if (Constant.lat != 0 && Judge.p(netPointBean.getLat()) && Judge.p(netPointBean.getLng())) {
            double distance = DistanceUtil.getDistance(new LatLng(Constant.lat, Constant.lng), new LatLng(netPointBean.getLat(), netPointBean.getLng()));
            String unit = "m";
            if (distance >= 1000) {
                distance /= 1000;
                unit = "km";
            }
            String s = String.valueOf(distance);
            if (Judge.p(s)) {
                if (s.contains("."))
                    tvDistance.setText(s.split("\\.")[0] + unit);
                else tvDistance.setText(s + unit);
            } else tvDistance.setText("-- --");
        }
        if (Judge.p(netPointBean.getLinkmanTel())) {
            rlTel.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
            tvTel.setText(netPointBean.getLinkmanTel());
        }
    }

    /**
     * A list that Judge.p accepts goes to the pager and iv is hidden; null from the error paths,
     * or any list Judge.p does not accept, hides the pager and shows iv.
     */
    private void refreshImgLayout(List<String> list) {
        if (Judge.p(list)) {
            picturePager.setUrlList(list);
            picturePager.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
        } else {
            picturePager.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keys 1, 2 and 3 map to fixed labels for every day, Monday to Friday and statutory working
     * days; any other key is formatted from the value by Utils.getBusinessPeriod, and a null bean
     * gives an empty string.
     */
    private String getPeriod(StoreBean.BusinessPeriodResultBean bean) {
        if (bean == null)
            return "";
        if (bean.getKey() == 1) {
            return "每天";
        } else if (bean.getKey() == 2) {
            return "周一到周五";
        } else if (bean.getKey() == 3) {
            return "法定工作日";
        }
        return Utils.getBusinessPeriod(bean.getValue());
    }

    /**
     * Lets the user pick a map app; BaiDu gets the coordinates as stored, while GaoDe and Tencent
     * get them converted from BD-09 to GCJ-02. When the chosen app is missing, a dialog offers its
     * download page instead. The origin arguments are passed as zeros and null.
     */
    private void showNavDialog(final double endLat, final double endLng) {
        GlobalKt.log(TAG, "showNavDialog: end---->" + endLng + "," + endLat);
        new MapSelectDialog(mActivity).show(s -> {
            switch (s) {
                case BaiDu: {
                    if (MapNaviUtils.isBaiduMapInstalled(mContext)) {
                        MapNaviUtils.openBaiDuNavi1(mActivity, 0, 0, null, endLat, endLng, "");
                    } else {
                        new InfoDialog(mActivity).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", () -> {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/")));
                            return null;
                        }, null);
                    }
                    break;
                }
                case GaoDe: {
                    if (MapNaviUtils.isGdMapInstalled(mContext)) {
                        GPS gps = GPSConverterUtils.bd09_To_Gcj02(endLat, endLng);
                        MapNaviUtils.openGaoDeNavi(mActivity, 0, 0, null, gps.getLat(), gps.getLon(), "车辆位置");
                    } else {
                        new InfoDialog(mActivity).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", () -> {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/")));
                            return null;
                        }, null);
                    }
                    break;
                }
                case Tencent: {
                    if (MapNaviUtils.isTecentMapInstalled(mContext)) {
                        GPS gps = GPSConverterUtils.bd09_To_Gcj02(endLat, endLng);
                        MapNaviUtils.openTencentMap(mActivity, 0, 0, null, gps.getLat(), gps.getLon(), "车辆位置");
                    } else {
                        new InfoDialog(mActivity).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", () -> {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://map.qq.com/mobile/")));
                            return null;
                        }, null);
                    }
                    break;
                }
            }
        });
    }

}
