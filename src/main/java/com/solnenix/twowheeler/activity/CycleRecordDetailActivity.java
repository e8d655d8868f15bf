/*
 * Shows the details of one ride. It reads trailId and userId from the launching intent and binds
 * the views. When the network flag reports a connection, it fills in the nickname and avatar from
 * shared preferences and sends two HTTP GET requests keyed by trailId. The detail response fills
 * in the date, the distance, a locally computed average speed, an HH:MM:SS duration and a track
 * picture. The trajectory response parses the coordinate strings into the shared points list,
 * frames the map on them and draws start and end markers joined by a polyline. When offline, a
 * no-internet panel is shown instead, and its refresh button repeats the same check.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.CycleRecordDetailEntity;
import com.solnenix.twowheeler.bean.TrackPointBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 骑行记录详情界面
 */
public class CycleRecordDetailActivity extends BaseActivity {
    /**
     * Used as the log tag and as the prefix of the request descriptions passed to Http.httpGet.
     */
    public static final String TAG = "CycleRecordDetailActivity";
    //地图数据
    private List<LatLng> points =new ArrayList<>();
    /**
     * 轨迹中心坐标点
     */
    private LatLng centerPoint;

    /**
     * 地图缩放级别默认
     */
    private float mCurrentZoom = 18f;

    //界面控件
    private TextView tvdistance;
    private TextView tvNickName;
    private TextView tvPiSpeed;
    private TextView tvCicleDateTime;
    private TextView tvDuration;
    private ImageView ivHeadView;
    private ImageView ivBack;
    private ImageView ivRecordDetail;
    /**
     * Bound by CycleRecordDetailActivity_ViewBinding rather than by findviews, so it must not be
     * private.
     */
    @BindView(R.id.ll_no_internet) LinearLayout llNoInternet;

    /**
     * Forms the last path segment of both request URLs; a missing extra is concatenated as the
     * text "null".
     */
    private String trailId;
    private String userId;
    //百度地图
    private BaiduMap mBaiduMap;
    /**
     * Two decimal places, used for distance and speed; for example, 12.5 is shown as "12.50".
     */
    private DecimalFormat df;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_cycle_record_detail,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Created before any request is sent, because both response callbacks format numbers with
        // it.
        df = new DecimalFormat("0.00");
        trailId = intent.getStringExtra("trailId");
        userId = intent.getStringExtra("userId");
        // Must run before refreshLayout, since initData and the callbacks write to these views and
        // to mBaiduMap.
        findviews();
        refreshLayout();

    }
    /**
     * 根据网络状态刷新界面
     */
    private void refreshLayout() {
        GlobalKt.log(TAG, "REFRESH");
        // The static flag is read only at this moment; a later change in connectivity takes effect
        // only when the refresh button calls this again.
        if (NetBroadcastReceiver.netOk) {
            llNoInternet.setVisibility(View.GONE);
            initData();
        } else {
            llNoInternet.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 根据骑行ID获取骑行详细的内容
     */
    private void getCycleRecord() {
        // The dialog is dismissed in both onError and onResponse, so it closes whether the request
        // fails or succeeds.
        showProgressDialog();
        Http.httpGet("http://api.example/two-wheeler-hdc/api/v1/trail/trail-detail/" + trailId,
                null, TAG + "  根据骑行id获取本次骑行的数据", this, new HttpCallback() {
                    @Override
                    public void onError(String url, String message, int errCode) {
                        super.onError(url, message, errCode);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String body, int id) {
                        // Dismissed before parsing, so a body Gson cannot parse does not leave the
                        // dialog open.
                        dismissProgressDialog();
                        // Gson returns null for an empty body. In that case no field is filled.
                        CycleRecordDetailEntity bean = new Gson().fromJson(body, CycleRecordDetailEntity.class);
                        if (bean != null) {
                            bean.getAvgSpeed();//平均速度
                            String drivingTime = bean.getDrivingTime();//骑行时常
                            double mile = bean.getMile();//骑行距离
                            String createTime = bean.getCreatedAt();//骑行日期
                            // The creation time is shown exactly as the server sends it, with no
                            // reformatting.
                            tvCicleDateTime.setText(createTime);
                            tvdistance.setText(df.format(mile));
                            // The displayed speed is computed here from duration and distance.
                            String avgSpeed = getHourAvSeep(drivingTime,mile);
                            tvPiSpeed.setText(avgSpeed);
                            tvDuration.setText(formatDrivingTime(drivingTime));
                            GlideUtils.showImage(CycleRecordDetailActivity.this,bean.getTrailPicture(),ivRecordDetail);
                        }
                    }
                });
    }
    /**
     * 计算出平均速度 单位KM/h
     * @param drivingTime 骑行时长 单位秒
     * @param mile 骑行距离
     */
    private String getHourAvSeep(String drivingTime,double mile){
        //接口返回的drivingTime 为多少秒，故骑行时长需要除以3600
        if (Integer.valueOf(drivingTime) == 0) {
            // Dividing by zero hours would make mile/0.0 Infinity, and new BigDecimal(Infinity)
            // throws NumberFormatException.
            return df.format(0);
        }
        // The (long) cast and the 3600.0 divisor force floating-point division; integer division
        // would turn 1800 s into 0 h.
        double aveSpeed = mile/((long)Integer.valueOf(drivingTime)/3600.0*1.0);
        // Worked example: drivingTime "1800" is 0.5 h, so 12.5 km gives "25.00". drivingTime must
        // be an integer string. Integer.valueOf throws on other text, and zero seconds
        // gives "0.00".
        return df.format(new BigDecimal(aveSpeed));
    }

    /**
     * 由于接口默认的骑行时长为多少秒，故需要进行重新布局，计算出骑行时长为 小时：分钟：秒
     * @param drivingTime 接口获得的骑行时长 单位秒
     * @return
     */
    private String formatDrivingTime(String drivingTime){
        String formatStr="";
        String hour ="";//时
        String minute="";//分
        String second="";//秒
        // Throws NumberFormatException unless drivingTime is an integer string.
        int totleSeconds = Integer.valueOf(drivingTime).intValue();
        // Example: 3725 s gives 1 hour, 3725 % 3600 = 125 gives 2 minutes, and 125 % 60 gives 5
        // seconds.
        hour=""+totleSeconds /3600;//计算多少小时
        minute =""+totleSeconds %3600/60;//计算余下多少分钟
        second =""+totleSeconds %3600%60;//计算余下多少秒
        // Only one-digit parts are padded, so 360000 s stays "100:00:00" with three hour digits.
        if (hour.length()==1){//如果得到只有一位数则拼接0
            hour="0"+hour;
        }
        if (minute.length()==1){//如果得到只有一位数则拼接0
            minute="0"+minute;
        }
        if (second.length()==1){//如果得到只有一位数则拼接0
            second="0"+second;
        }
        // The 3725 s example yields "01:02:05".
        formatStr = hour+":"+minute+":"+second;
        return formatStr;
    }

    private void initData() {
        String nickname = SharePreferenceUtils.getString(this, "nickname");
        GlobalKt.log(TAG, "NICKNAME" +nickname);
        // The placeholder text is shown whenever Judge.p rejects the stored nickname.
        tvNickName.setText(Judge.p(nickname) ? nickname:"暂无昵称");
        String photoFile = SharePreferenceUtils.getString(this, "photoFile");
        GlideUtils.showImageCircle(this, ivHeadView, photoFile,R.mipmap.ic_photo_demo,R.mipmap.ic_photo_demo);
        // Both requests start back to back without waiting on each other; they update separate
        // views, so either may finish first.
        getCycleRecord();
        getAllTrajectory();
    }

    /**
     *  根据骑行ID获取骑行坐标点
     */
    private void getAllTrajectory() {
        // Marker icons are built before the request so the callback can reuse them.
        BitmapDescriptor bdStart = BitmapDescriptorFactory
                .fromResource(R.mipmap.cycle_startimg);
        BitmapDescriptor bdEnd = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_cycle_end_cover);
        Http.httpGet("http://api.example/two-wheeler-hdc/api/v1/trail/get-all-trajectory/"
                +trailId,
                null,TAG+" 获取本次骑行的轨迹点", this, new HttpCallback() {
                    @Override
                    public void onResponse(String body, int id) {
                        // This request overrides no onError and shows no progress dialog, so a
                        // failure leaves the map unchanged.
                        TrackPointBean bean = new Gson().fromJson(body, TrackPointBean.class);
                        if (bean!=null){
                            List<TrackPointBean.TrajectoryVOListBean> trajectoryVOList = bean.getTrajectoryVOList();
                            if (trajectoryVOList!=null){

                                for (int i = 0;i<trajectoryVOList.size();i++){
                                    // Coordinates arrive as strings; Double.parseDouble throws on
                                    // null or non-numeric text, which stops the whole loop.
                                    LatLng latLng = new LatLng(Double.parseDouble(trajectoryVOList.get(i).getLat()),
                                            Double.parseDouble(trajectoryVOList.get(i).getLng()));
                                    points.add(latLng);
                                }
                                // A line needs two points, so with zero or one point nothing is
                                // drawn and only a log line is written.
                                if (points.size()>1){
                                    // Frames the camera first; clear then removes earlier overlays
                                    // so new markers and lines are not stacked on old ones.
                                    getZoomLevel(points);
                                    mBaiduMap.clear();//清空地图点
                                    // The start and end icons are offset vertically by 54 and 40
                                    // pixels respectively.
                                    OverlayOptions mOptionStart = new MarkerOptions()
                                            .position(points.get(0))
                                            .yOffset(54)
                                            .icon(bdStart);
                                    mBaiduMap.addOverlay(mOptionStart);

                                    OverlayOptions mOptionEnd = new MarkerOptions()
                                            .position(points.get(points.size()-1))
                                            .yOffset(40)
                                            .icon(bdEnd);
                                    mBaiduMap.addOverlay(mOptionEnd);
                                    // A 12-pixel line in an ARGB colour with alpha FF, so it is
                                    // fully opaque.
                                    OverlayOptions line = new PolylineOptions()
                                            .width(12)
                                            .color(0xFF24CB81)
                                            .points(points);
                                    mBaiduMap.addOverlay(line);
                                }else {
                                    GlobalKt.log(TAG, "定位点数量太少");
                                }
                            }
                        }
                    }
                });
    }
    private CharSequence formatDateTime() {
        Date dt = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return dateFormat.format(dt);
    }


    // 定位经纬度集合的中心点
    private void getZoomLevel(List<LatLng> mLatlngs) {
        // 经度最大值
        double maxLng = points.get(0).longitude;
        // 经度最小值
        double minLng = points.get(0).longitude;
        // 纬度的最大值
        double maxLat = points.get(0).latitude;
        // 纬度的最小值
        double minLat = points.get(0).latitude;
        // 确定四个角边界值
        for (int i = points.size() - 1; i >= 0; i--) {
            // A plain min/max scan for the bounding box; the backward order does not change the
            // result.
            LatLng latLng = points.get(i);
            if (latLng.longitude > maxLng) {
                maxLng = latLng.longitude;
            }
            if (latLng.longitude < minLng) {
                minLng = latLng.longitude;
            }
            if (latLng.latitude > maxLat) {
                maxLat = latLng.latitude;
            }
            if (latLng.latitude < minLat) {
                minLat = latLng.latitude;
            }
        }
        // Diagonal lengths in metres; index i maps to zoom 21 - i, so 50 m gives 21 and 2000000 m
        // gives 6.
        Integer[] levels = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
        LatLng northeast = new LatLng(maxLat, maxLng);// 东北角
        LatLng southwest = new LatLng(minLat, minLng);// 西南角
        // 两个坐标点的中心点
        double cenLng = (minLng + maxLng) / 2;//计算经纬度中心点经度值
        double cenLat = (minLat + maxLat) / 2;//计算经纬度中心点纬度值
        // The centre is the midpoint of the bounding box, not the average of the points.
        centerPoint = new LatLng(cenLat, cenLng);//得出经纬度中心点集合
        GlobalKt.log(TAG, "cenLng=" + cenLng);
        GlobalKt.log(TAG, "cenLat=" + cenLat);
        GlobalKt.log(TAG, "maxLng=" + maxLng);
        GlobalKt.log(TAG, "minLng=" + minLng);
        GlobalKt.log(TAG, "maxLat=" + maxLat);
        GlobalKt.log(TAG, "minLat=" + minLat);
        // The length of the box diagonal in metres, used to pick the zoom.
        double distance = DistanceUtil.getDistance(northeast, southwest);
        GlobalKt.log(TAG, "distance=" + distance);
        // Picks the first level strictly greater than the diagonal. For a 300 m diagonal, 50, 100
        // and 200 fail and 500 at i=3 gives 18. At 2000000 m or more nothing matches and
        // mCurrentZoom keeps its previous value.
        for (int i = 0; i < 16; i++) {
            double rsg = levels[i] - distance;
            if (rsg > 0) {
                mCurrentZoom = 18 - i + 3;
                GlobalKt.log(TAG, "mCurrentZoom=" + mCurrentZoom);
                break;
            }
        }

        // 定位数据
        MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                .latitude(cenLat).longitude(cenLng).build();
        // Feeds the map's location data with the track centre and an accuracy of 0.
        mBaiduMap.setMyLocationData(locData);
        // 设置缩放中心点；缩放级别
        MapStatus.Builder builder = new MapStatus.Builder();
        // The map then animates to this centre and zoom instead of jumping.
        builder.target(centerPoint).zoom(mCurrentZoom);
        // 给地图设置状态
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
    }

    /**
     * Looks up every view by id except llNoInternet; the map controller is taken from the
     * TextureMapView.
     */
    private void findviews() {
        tvdistance = (TextView) findViewById(R.id.tv_listDetail_distance);
        tvNickName = (TextView) findViewById(R.id.tv_listDetail_nickname);
        tvPiSpeed = (TextView) findViewById(R.id.tv_listDetail_pispeed);
        tvCicleDateTime = (TextView) findViewById(R.id.tv_listDetail_date_time);
        tvDuration = (TextView) findViewById(R.id.tv_listDetail_duration);
        ivHeadView = (ImageView) findViewById(R.id.iv_listDetail_head);
        ivBack = (ImageView) findViewById(R.id.iv_listDetail_back);
        ivRecordDetail = (ImageView) findViewById(R.id.iv_record_detail);
        mBaiduMap = ((TextureMapView) findViewById(R.id.ttmv_record_detail)).getMap();
    }

    /**
     * Wired up by CycleRecordDetailActivity_ViewBinding; the switch tells the two buttons apart by
     * id.
     */
    @OnClick({R.id.iv_listDetail_back, R.id.internet_refreshbtn/*刷新按钮*/})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_listDetail_back:
                finish();
                break;
            // When online, this re-runs initData and both requests.
            case R.id.internet_refreshbtn:
                refreshLayout();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
