/*
 * Runs the live ride-recording screen. It starts and binds a foreground service that times the
 * ride and collects location points, draws the growing track on a Baidu map, sends each accepted
 * point to the trail server, and shows time, distance, speed, battery and GPS signal. Location
 * broadcasts reach the receiver callback, which stores the entity and a qualifying flag and posts
 * message 1, so doMapDraw runs on the handler's looper; service timer ticks post message 0, which
 * refreshes the elapsed time. The first drawn point calls startTrack, whose response supplies
 * cycleId; point uploads are skipped until it arrives. Time, distance and trail id live in the
 * preference keys cycleTime, cycleDistance and cycleId, which the exit paths keep, zero or remove,
 * while onDestroy unregisters listeners and the receiver, unbinds and stops the service.
 */
package com.solnenix.twowheeler.activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.NewCarSelectAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.CycleNoticeEvent;
import com.solnenix.twowheeler.bean.HaveDeviceUserCarInfoBean;
import com.solnenix.twowheeler.bean.LocationEntity;
import com.solnenix.twowheeler.bean.RestartLocationEvent;
import com.solnenix.twowheeler.bean.SnapshotBean;
import com.solnenix.twowheeler.bean.event.GpsStatusEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.CountDownTimerListener;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.MyOrientationListener;
import com.solnenix.twowheeler.receiver.MyLocationReceiver;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.service.MyCycleService;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.DouglasPeuckerUtil;
import com.solnenix.twowheeler.utils.GpsStatusUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.PowerIgoreSettingsUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.view.CustomSlideToUnlockView;
import com.solnenix.twowheeler.view.tableView.CircleProgressView;
import com.solnenix.twowheeler.widget.ConfirmDialog;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowCondensedMediumItalic;
import com.solnenix.twowheeler.widget.GpsPermissinDialog;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen shown while a ride is being recorded. It depends on BaseActivity for setView, mContext
 * and mActivity, and on ButterKnife binding the annotated views and click and touch handlers after
 * setContentView.
 */
public class CyclingActivity extends BaseActivity {
    /**
     * Used as the log tag and as the prefix of every request label passed to Http.
     */
    public static final String TAG = "CyclingActivity";

    @BindView(R.id.iv_cycle_stop)
    ImageView ivCycleStop;
    @BindView(R.id.ll_cycle_operate)
    LinearLayout llCycleOperate;
    @BindView(R.id.iv_cycle_suspend)
    ImageView ivCycleSuspend;
    @BindView(R.id.iv_lock_cycle)
    ImageView ivLockCycle;
    @BindView(R.id.fl_cycle_stop)
    FrameLayout flCycleStop;
    @BindView(R.id.iv_cycle_continue)
    ImageView ivCycleContinue;
    @BindView(R.id.cpv_cycle)
    CircleProgressView cpvCycle;
    @BindView(R.id.cstuv)
    CustomSlideToUnlockView customSlideToUnlockView;

    //骑行数据
    @BindView(R.id.ll_cycle_data)
    LinearLayout llCycleData;
    @BindView(R.id.tv_average_speed)
    TextViewBarlowCondensedMediumItalic tvAverageSpeed;
    @BindView(R.id.tv_cycle_distance)
    TextView tvCycleDistance;
    @BindView(R.id.tv_cycle_time)
    TextViewBarlowCondensedMediumItalic tvCycleTime;
    @BindView(R.id.tv_current_speed)
    TextViewBarlowCondensedMediumItalic tvCurrentSpeed;
    //车辆状态
    @BindView(R.id.rl_electricity_quantity)
    RelativeLayout rlElectricQuantity;
    @BindView(R.id.tv_electricity_quantity)
    TextView tvElectricQuantity;
    @BindView(R.id.tv_empty_electric)
    TextView tvEmptyElectric;
    @BindView(R.id.tv_vehicle_name)
    TextView tvVehicleName;
    @BindView(R.id.iv_gps)
    ImageView ivGps;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ttmv_baidu_map)
    TextureMapView ttmvBaiduMap;
    @BindView(R.id.rl_track_detail)
    RelativeLayout rlTrackDetail;
    @BindView(R.id.iv_map_gps)
    ImageView ivMapGps;
    @BindView(R.id.iv_map_arrow)
    ImageView ivMapArrow;
    @BindView(R.id.tv_map_vehicle_name)
    TextView tvMapVehicleName;
    @BindView(R.id.rl_map_electricity_quantity)
    RelativeLayout rlMapElectricQuantity;
    @BindView(R.id.tv_map_electricity_quantity)
    TextView tvMapElectricQuantity;
    @BindView(R.id.tv_map_empty_electric)
    TextView tvMapEmptyElectric;
    @BindView(R.id.tv_map_cycle_distance)
    TextView tvMapCycleDistance;

    //起点与定位图标
    BitmapDescriptor startCoverBD = BitmapDescriptorFactory.fromResource(R.mipmap.cycle_startimg);
    /**
     * Used as the icon of the map's own-location marker in initBaiduMap, while startCoverBD marks
     * the first track point; onDestroy recycles both.
     */
    BitmapDescriptor endCoverBD = BitmapDescriptorFactory.fromResource(R.mipmap.ic_cycle_end_cover);
    // 百度地图控制器
    private BaiduMap mBaiduMap;
    // 地图定位监听广播
    private MyLocationReceiver locationReceiver;
    /*** 保留两位小数 */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    /**
     * Never computed here: it is reloaded from the cycleDistance preference when the service
     * connects and on every drawn location, so the service side is what grows it.
     */
    private Float cycleDistance;
    /**
     * Elapsed ride seconds, copied from MyCycleService.timerDuration on each tick and persisted
     * under cycleTime so setCycleData and the end checks read the same value.
     */
    private int cycleTime;
    /**
     * True only after the start-trail request succeeded and returned an id; doMapDraw keeps
     * calling startTrack until then.
     */
    private boolean startTrack = false;
    /**
     * Set while a start-trail request is in flight so that locations arriving before the response
     * don't send a second request.
     */
    private boolean isStartingTrack = false;
    /**
     * Trail id from the start-trail response; uploadTrackPoint does nothing while it is null, and
     * deleteCurTrailAndData still uses it after the preference copy is removed.
     */
    private String cycleId;

    //传感器相关
    private MyOrientationListener myOrientationListener;
    private MyLocationData locData;
    /**
     * Last accepted coordinates; the orientation listener reuses them so a heading change only
     * rotates the marker without moving it (they stay 0 until the first point arrives).
     */
    private double mCurrentLat;
    private double mCurrentLon;
    private Polyline mPolyline;
    //定位要求点
    private List<LatLng> points = new ArrayList<>();
    private List<LatLng> pointsSparsed = new ArrayList<>();
    // 路线的中心点
    private LatLng centerPoint;
    // 标识点类型
    private boolean pointState;
    /**
     * Starting zoom; getZoomLevel overwrites it from the extent of the track on every accepted
     * point.
     */
    private float mCurrentZoom = 18.0f;
    //前台定位服务Intent
    private Intent cycleIntent;
    // 定位实体
    private LocationEntity locEntity;
    private MyCycleService cycleService;
    //保持屏幕唤醒
    private PowerManager.WakeLock wakeLock;
    private String WakeLockTag = "WakeLockTag";
    private final int BATTERYOPTIMIZATIONS=1;

    /**
     * Stays null when fine-location permission is missing, which makes onDestroy skip listener
     * removal.
     */
    private LocationManager locationManager;
    private boolean isGpsOpened;

    /**
     * A new popup is built on every open, so this always refers to the most recently shown one and
     * is what the selection callback dismisses.
     */
    private PopupWindow selectCarPopup;
    private List<HaveDeviceUserCarInfoBean.DataBean> userCarData;
    /**
     * Defaults to 0, becomes the first car flagged as often used, and is passed to the adapter as
     * the highlighted row.
     */
    private int selectedCarIndex;
    private String selectCarId;

    private int startCycleTime;


    private KeyguardManager.KeyguardLock kl;

    private GpsStatusUtils gpsUtils;

    /**
     * While true the operate buttons are hidden behind the slide-to-unlock view, and the click
     * handler ignores settings, track detail, car selection and the on-screen back button.
     */
    private boolean isCycleLock = false;

/**
 * Cleared on each press of the stop button and set when the circular progress completes, so the
 * release handler knows whether the press was long enough.
 */
private boolean isFinishCycleAnimEnd = false;

    /**
     * Supplies the layout to BaseActivity, which inflates it during its own onCreate.
     */
    @Override
    protected void setContentView() {
        setView(R.layout.activity_cycling, true);
    }

    /**
     * Window flags are applied before super.onCreate so they take effect as the layout is set.
     * Because FLAG_TURN_SCREEN_ON is in the mask but not in the value, setFlags clears that flag
     * while setting keep-screen-on and show-when-locked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);

        //注册eventbus
        EventBus.getDefault().register(this);
        //锁屏是调用
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Must be assigned before any GPS callback fires, since changeCycleStateByGpsState returns
        // early while it is null.
        gpsUtils = GpsStatusUtils.getInstance(this);
        initUserCarData();
        // The service is started before binding so it outlives the binding and keeps running as a
        // foreground service; startCycleService also assigns cycleIntent, so the check below
        // always passes.
        startCycleService();
        bindCycleService();
        initBaiduMap();
        initListener();
        if (cycleIntent != null) {
            // Runs on the broadcast thread; it only stores the entity and flag in fields and posts
            // message 1, leaving map and view work to the handler.
            locationReceiver = new MyLocationReceiver(new MyLocationReceiver.ReceiveLocationCallBack() {
                @Override
                public void onReceiveLocationData(LocationEntity entity, boolean state) {
                    locEntity = entity;
                    pointState = state;
                    handler.sendEmptyMessage(1);
                }
            });
            // 注册广播接收器
            IntentFilter filter = new IntentFilter();
            // Only broadcasts carrying this action reach the receiver, so the sender of location
            // updates must use the same string.
            filter.addAction("com.example.maptrack.Service.DownloadService");
            registerReceiver(locationReceiver, filter);
        }

        //申请忽略电池优化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean haveIgnorePowerOpen = PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this);
            GlobalKt.log("TAG", "白名单" + haveIgnorePowerOpen);
            if (!haveIgnorePowerOpen)
                PowerIgoreSettingsUtils.requestIgnoreBatteryOptimizations(this, 1);
        }
        ToastUtils.showToasts("4小时后记录自动结束",5000);
    }

    /**
     * On connection it restores persisted distance and time so a ride resumed after a restart
     * continues from where it was, hooks the tick listener, asks the service for locations, and
     * starts the countdown; the progress dialog shown by the base class is dismissed here.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            dismissProgressDialog();
            cycleService = ((MyCycleService.CycleBinder) service).getService();
            cycleService.setCountDownTimerListener(new MyCountDownLisener());
            cycleDistance = SharePreferenceUtils.getFloat(mContext, "cycleDistance", 0.0f);
            cycleTime = SharePreferenceUtils.getInt(mContext, "cycleTime", 0);
            //骑行开始后获取服务传过来的定位点
            cycleService.requestLocation();

            GlobalKt.log(TAG, "ServiceConnection");
            //启动countdown
            cycleService.startCountDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes the tick handler, setCycleStateUI and the pause and
            // continue actions skip their service calls.
            cycleService = null;
        }
    };


    /**
     * Registers for GPS start and stop notices: the GnssStatus callback on Android N and later,
     * the older GpsStatus listener below that. Without fine-location permission nothing is
     * registered and locationManager stays null.
     */
    private void registerGpsStatusListener() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            locationManager.registerGnssStatusCallback(GpsStatusListener);
        } else {
            try {
                locationManager.addGpsStatusListener(listener);
            } catch (Exception ignored) {
            }
        }
    }



    /**
     * Only onStopped acts: when GPS is switched off it updates the signal icons and calls
     * changeCycleStateByGpsState, which pauses a running ride and prompts to open location
     * settings.
     */
    private GnssStatus.Callback GpsStatusListener = new GnssStatus.Callback() {
        @Override

        public void onStarted() {
            super.onStarted();
        }

        /**
         * GPS停止。Gps开关关闭时可以监听到
         */

        @Override

        public void onStopped() {
            super.onStopped();
            updateGpsStatus(0);
            changeCycleStateByGpsState();

        }

    };

    /**
     * Pre-N counterpart of the GnssStatus callback; only GPS_EVENT_STOPPED is handled, with the
     * same two steps.
     */
    private GpsStatus.Listener listener = new GpsStatus.Listener() {
        @Override

        public void onGpsStatusChanged(int event) {
            if (event == GpsStatus.GPS_EVENT_STOPPED) {
                updateGpsStatus(0);
                changeCycleStateByGpsState();
            }
        }

    };




    /**
     * Bridges the service's countdown ticks to the UI thread by posting message 0; the null check
     * covers ticks arriving while the handler field is not yet set.
     */
    private class MyCountDownLisener implements CountDownTimerListener {
        @Override
        public void onChange() {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Message 0 is a timer tick and message 1 a new location. The handler uses the looper of the
     * thread that creates the activity, so both kinds of work run on the main thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    if (cycleService != null) {
                        // With network, the shared static timer value becomes the ride time, is
                        // persisted and shown; without network the countdown is paused and the
                        // buttons switch to the paused layout.
                        if (NetBroadcastReceiver.netOk){
                            cycleTime = MyCycleService.timerDuration;
                            SharePreferenceUtils.setInt(mContext, "cycleTime", cycleTime);
                            tvCycleTime.setText(DateUtil.formatSecond2String(cycleTime + ""));
                            //判断是否是四小时，是则自动结束
                            if (cycleTime==Constant.MAX_CYCLE_TIME){
                                setCycleStateUI();
                                if (cycleDistance<0){
                                    new ConfirmDialog(mActivity).show("骑行距离过短，无法保存记录", "退出", false, () -> {
                                        deleteCurTrailAndData();
                                        finish();
                                        return null;
                                    });
                                }else {
                                    // One callback opens the finish screen to save the ride, the
                                    // other deletes the trail on the server and locally and closes
                                    // the screen.
                                    new InfoDialog(mActivity).show("提示", "本次骑行已结束，是否保存记录", "取消", "保存", false, () -> {
                                        turnToFinishActivity();
                                        return null;
                                    }, () -> {
                                        deleteCurTrailAndData();
                                        finish();

                                        return null;
                                    });
                                }

                            }
                        }else {
                            cycleService.pauseCountDown();
                            setCycleStateUI();
                        }

                    }
                    break;
                case 1:
                    doMapDraw(locEntity, pointState);
                    break;
            }
        }
    };

    /**
     * timerStatus 1 is treated as running and shows pause and lock; any other value shows stop and
     * continue. Nothing changes while the service is unbound.
     */
    private void setCycleStateUI() {
        if (cycleService !=null){
            if (MyCycleService.timerStatus == 1){
                ivCycleSuspend.setVisibility(View.VISIBLE);
                ivLockCycle.setVisibility(View.VISIBLE);
                flCycleStop.setVisibility(View.GONE);
                ivCycleContinue.setVisibility(View.GONE);
            }else {
                ivCycleSuspend.setVisibility(View.GONE);
                ivLockCycle.setVisibility(View.GONE);
                flCycleStop.setVisibility(View.VISIBLE);
                ivCycleContinue.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the three ride keys from preferences and then asks the server to delete the trail;
     * the cycleId field still holds the id because only the stored copy is removed. The empty
     * callback ignores the result.
     */
    private void deleteCurTrailAndData() {
        SharePreferenceUtils.remove(mContext, "cycleId");
        SharePreferenceUtils.remove(mContext, "cycleTime");
        SharePreferenceUtils.remove(mContext, "cycleDistance");
        Http.httpPost("http://hdc-gw.example/two-wheeler-hdc//api/v1/trail/trail-delete/" + cycleId, null, TAG + " 删除本次骑行记录以及保存在本地的骑", this,   new HttpCallback() { });

    }

    /**
     * Loads the user's vehicles with the stored user id. A missing or empty list shows the
     * no-vehicle texts; otherwise the first car flagged as often used supplies the name, car id
     * and battery query. If no car is flagged, the views keep their layout defaults.
     */
    private void initUserCarData() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId",SharePreferenceUtils.getString(mContext,"id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/vehicle/queryuservehicle", json, TAG + " 初始化用户车辆数据", this,  new HttpCallback(){
            @Override
            public void onResponse(String response, int id) {
                HaveDeviceUserCarInfoBean carInfoBean = new Gson().fromJson(response, HaveDeviceUserCarInfoBean.class);
                if (carInfoBean!=null&&carInfoBean.getData()!=null){
                    userCarData = carInfoBean.getData();
                    if (userCarData == null||userCarData.size() <= 0) {
                        rlElectricQuantity.setVisibility(View.GONE);
                        tvEmptyElectric.setVisibility(View.VISIBLE);
                        rlMapElectricQuantity.setVisibility(View.GONE);
                        tvMapEmptyElectric.setVisibility(View.VISIBLE);
                        tvVehicleName.setText("暂无车辆");
                        tvMapVehicleName.setText("暂无车辆");
                        return;
                    }
                    for (int i = 0; i < userCarData.size(); i++) {
                        if (userCarData.get(i).isIsOften()) {
                            selectedCarIndex = i;
                            // A NullPointerException while reading the chosen car is logged and
                            // ends the loop, leaving the name views possibly half set.
                            try {
                                tvVehicleName.setText(getCarText(userCarData.get(i)));
                                //这里需要显示车名，先以备注显示
                            tvMapVehicleName.setText(Judge.p(userCarData.get(i).getRemark()) ? userCarData.get(i).getRemark() : "暂无名称");
                                selectCarId = userCarData.get(i).getCarId();
                            queryElectricAndSet(i);
                            return;
                            } catch (NullPointerException e) {
                                GlobalKt.log(TAG,e.getCause());
                                return;
                            }

                        }
                    }
                }else{
                    rlElectricQuantity.setVisibility(View.GONE);
                    tvEmptyElectric.setVisibility(View.VISIBLE);
                    rlMapElectricQuantity.setVisibility(View.GONE);
                    tvMapEmptyElectric.setVisibility(View.VISIBLE);
                    tvVehicleName.setText("暂无车辆");
                    tvMapVehicleName.setText("暂无车辆");
                }
            }
        });
    }

    /**
     * Reads the battery from the snapshot of the car's first device. Before parsing, both battery
     * views are made visible; a battery value of "-1" switches both panels back to the empty text,
     * and any request error does the same. A car without devices only switches the main panel.
     */
    private void queryElectricAndSet(int index) {
        if (Judge.p(userCarData.get(index).getDevices())) {
            String deviceNumber = userCarData.get(index).getDevices().get(0).getDeviceNumber();
            JSONObject json = new JSONObject();
            try {
                json.put("deviceNumber", deviceNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //获取车辆快照中的电量数据显示
            Http.httpGet("http://hdc-gw.example/two-wheeler-hdc/api/v1/device/snapshot", json, 0, TAG + " 查询电量信息并显示", this, 0, new HttpCallback(){
                @Override
                public void onResponse(String response, int id) {
                    SnapshotBean snapshotBean = new Gson().fromJson(response, SnapshotBean.class);
                    rlElectricQuantity.setVisibility(View.VISIBLE);
                    tvEmptyElectric.setVisibility(View.GONE);
                    rlMapElectricQuantity.setVisibility(View.VISIBLE);
                    tvMapEmptyElectric.setVisibility(View.GONE);
                    if ("-1".equals(snapshotBean.getBattary())) {
                        rlElectricQuantity.setVisibility(View.GONE);
                        tvEmptyElectric.setVisibility(View.VISIBLE);
                        rlMapElectricQuantity.setVisibility(View.GONE);
                        tvMapEmptyElectric.setVisibility(View.VISIBLE);
                    } else {
                        tvElectricQuantity.setText(snapshotBean.getBattary());
                        tvMapElectricQuantity.setText(snapshotBean.getBattary());
                    }

                }

                @Override
                public void onError(String message, String exception, int id) {
                    super.onError(message, exception, id);
                    rlElectricQuantity.setVisibility(View.GONE);
                    tvEmptyElectric.setVisibility(View.VISIBLE);
                    rlMapElectricQuantity.setVisibility(View.GONE);
                    tvMapEmptyElectric.setVisibility(View.VISIBLE);
                }
            });
        }else {
            rlElectricQuantity.setVisibility(View.GONE);
            tvEmptyElectric.setVisibility(View.VISIBLE);
        }

    }

    /**
     * GPS, orientation and the slide-to-unlock callback are set up here; unlocking clears
     * isCycleLock and brings the operate buttons back.
     */
    private void initListener() {
        registerGpsStatusListener();
        registerOrientationListener();
        customSlideToUnlockView.setmCallBack(new CustomSlideToUnlockView.CallBack() {
            @Override
            public void onSlide(int process) {

            }

            @Override
            public void onUnlocked() {
                isCycleLock = false;
                llCycleOperate.setVisibility(View.VISIBLE);
                customSlideToUnlockView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Android O and later require startForegroundService for a service started from here that must
     * run in the foreground; older versions use plain startService with a copy of the intent.
     */
    private void startCycleService() {
        //启动前台服务
        cycleIntent = new Intent(this, MyCycleService.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(cycleIntent);
        } else {
            startService(new Intent(cycleIntent));
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running yet; the connection callbacks
     * above receive the binder.
     */
    private void bindCycleService() {
        bindService(cycleIntent,
                mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * The map reference is fetched once, own-location display is enabled, and FOLLOWING mode keeps
     * the camera on the location marker, which uses endCoverBD as its icon.
     */
    private void initBaiduMap() {
        //获取百度地图对象
        ttmvBaiduMap.showZoomControls(false);//关闭百度地图自带的控件效果
        if (mBaiduMap == null) {
            mBaiduMap = ttmvBaiduMap.getMap();
            mBaiduMap.setMyLocationEnabled(true);
        }
        MyLocationConfiguration.LocationMode mode = MyLocationConfiguration.LocationMode.FOLLOWING;
        MyLocationConfiguration locationConfig = new MyLocationConfiguration(mode, true, endCoverBD);
        mBaiduMap.setMyLocationConfiguration(locationConfig);
    }

    /**
     * Registered only once. Every heading change rebuilds the location data with the last stored
     * coordinates and the new direction, so the marker turns in place between location fixes.
     */
    private void registerOrientationListener() {
        //注册方向传感器监听
        if (myOrientationListener == null) {
            myOrientationListener = new MyOrientationListener(this);
            if (!myOrientationListener.isStart()) {
                myOrientationListener.start();
                myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        locData = new MyLocationData.Builder()
                                .accuracy(0)
                                .direction(x)
                                .latitude(mCurrentLat)
                                .longitude(mCurrentLon).build();
                        //方向变化后直接setMyLocationData（）
                        mBaiduMap.setMyLocationData(locData);

                    }
                });
            }
        }
    }

    /**
     * The map view must receive onResume to resume rendering. The loaded callback positions the
     * scale, zoom controls and compass in pixels relative to the display size and sets zoom 19.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()
        ttmvBaiduMap.onResume();
        //显示我的位置
        mBaiduMap.setMyLocationEnabled(true);
        //设置地图加载完成监听
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //设置比例尺的位置
                ttmvBaiduMap.setScaleControlPosition(new Point(20, getWindowManager().getDefaultDisplay().getHeight() - 635));
                //设置地图放大缩小按钮位置
                ttmvBaiduMap.setZoomControlsPosition(new Point(getWindowManager().getDefaultDisplay().getWidth() - 125, getWindowManager().getDefaultDisplay().getHeight() - 800));
                //设置指南针的位置
                Point _p = new Point(70, 260);
                mBaiduMap.setCompassPosition(_p);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .zoom(19)
                        .build()));
            }
        });
    }

    /**
     * Points are pulled from the service before the null check so the list is current even when
     * the entity is missing. The first location starts the trail request, centres the map, zeroes
     * the read-outs and drops the start marker at points.get(0), which needs the service list to
     * be non-empty already.
     */
    private void doMapDraw(LocationEntity locationEntity, boolean state) {
        points = cycleService.getPoints();
        if (locationEntity == null) {
            return;
        }
        if (Judge.p(locationEntity.isFirstLoc())) {
            startTrack(locationEntity);
            LatLng point = new LatLng(locationEntity.getLatitude(),
                    locationEntity.getLongitude());
            mCurrentLat = point.latitude;
            mCurrentLon = point.longitude;
            getZoomLevel(points, point,locationEntity);
            tvAverageSpeed.setText("0.00");
            tvCurrentSpeed.setText("0.00");
            tvCycleDistance.setText("0.00");
            //起点显示
            MarkerOptions option = new MarkerOptions()
                    .position(points.get(0))
                    .icon(startCoverBD)
                    .yOffset(54);
            mBaiduMap.addOverlay(option);
            // Right after the asynchronous start request, cycleId is normally still null, so this
            // upload is skipped unless a trail id already exists.
            uploadTrackPoint(locationEntity);
            return;
        }
        // Retries the start request on later locations until one succeeds; isStartingTrack keeps
        // retries from overlapping.
        if (!startTrack){
            startTrack(locationEntity);
        }

        // Read-outs refresh on every location, even one that is not drawn or uploaded.
        setCycleData(locationEntity);

        if (state) {
            GlobalKt.log(TAG,"符合要求的其他点");
            LatLng point = new LatLng(locationEntity.getLatitude(), locationEntity.getLongitude());
            //上传轨迹点
            uploadTrackPoint(locationEntity);
            mCurrentLat = point.latitude;
            mCurrentLon = point.longitude;
            // 实时更新压缩轨迹
            pointsSparsed = DouglasPeuckerUtil.DouglasPeucker(points, 8);
            getZoomLevel(points, point,locationEntity);
            // 重绘起点和完整轨迹
            mBaiduMap.clear();
            MarkerOptions option = new MarkerOptions()
                    .position(points.get(0))
                    .icon(startCoverBD)
                    .yOffset(54);
            mBaiduMap.addOverlay(option);
            PolylineOptions polyline = new PolylineOptions()
                    .width(12)
                    .color(0xFF24CB81)
                    .points(points);
            mBaiduMap.addOverlay(polyline);
        }
    }

    /**
     * Sends one track point with position, speed and the trail id; carUserId is sent empty and
     * theOffset as 0. The empty callback ignores the outcome.
     */
    private void uploadTrackPoint(LocationEntity locationEntity) {
        if (cycleId ==null){
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("carUserId", "");
            json.put("lat", locationEntity.getLatitude());
            json.put("lng", locationEntity.getLongitude());
            json.put("speed", locationEntity.getSpeed());
            json.put("theOffset", 0);
            json.put("trailId", cycleId);
            json.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://hdc-gw.example/two-wheeler-hdc/api/v1/trail/add-single-trajectory", json, TAG + " 上传轨迹点", this, new HttpCallback() {
        });
    }

    /**
     * Asks the server to open a trail with the location's province, city and county names and
     * codes. Success records the start time and stores the returned id; an error or a response
     * without id leaves startTrack false so the next location retries.
     */
    private void startTrack(LocationEntity locationEntity) {
        if (isStartingTrack) {
            return;
        }
        isStartingTrack = true;
        JSONObject json = new JSONObject();
        try {
            json.put("cityCode", locationEntity.getCityCode());
            json.put("cityName", locationEntity.getCity());
            json.put("countyCode", locationEntity.getCountryCode());
            json.put("countyName", locationEntity.getCountry());
            json.put("proCode", locationEntity.getProvinceCode());
            json.put("proName", locationEntity.getProvince());
            json.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://hdc-gw.example/two-wheeler-hdc/api/v1/trail/start-trail", json, TAG + " 开始骑行", this, new HttpCallback() {
            @Override
            public void onError(String message, String exception, int id) {
                super.onError(message, exception, id);
                isStartingTrack = false;
                startTrack = false;
            }

            @Override
            public void onResponse(String response, int id) {
                isStartingTrack = false;
                startTrack = true;
                Date date = new Date();
                long currentTime = date.getTime();
                SharePreferenceUtils.setlong(mContext, "startCycleTime", currentTime);
                try {
                    JSONObject cycleObject = new JSONObject(response);
                    // optString stores an empty string when id is absent, and the following
                    // getString then throws, so startTrack is reset. Example: a body without id
                    // leaves the preference empty, cycleId null and startTrack false.
                    SharePreferenceUtils.setString(mContext, "cycleId", cycleObject.optString("id"));
                    cycleId = cycleObject.getString("id");
                } catch (JSONException e) {
                    startTrack = false;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Distance and time come from preferences, not from the fields, so they match what the service
     * last saved. Average speed is distance times 3600 over seconds: 2.5 over 900 s gives 10.0,
     * shown as "10.00"; with zero seconds it shows 0 to avoid dividing by zero.
     */
    private void setCycleData(LocationEntity locationEntity) {
        cycleDistance = SharePreferenceUtils.getFloat(mContext, "cycleDistance", 0.0f);
        tvCycleDistance.setText(mDecimalFormat.format(cycleDistance));
        cycleTime = SharePreferenceUtils.getInt(mContext, "cycleTime", 0);
        float cycleSpeed = cycleTime > 0 ? cycleDistance * 3600 / cycleTime : 0f;
        tvAverageSpeed.setText(mDecimalFormat.format(cycleSpeed));
        tvCurrentSpeed.setText(mDecimalFormat.format(locationEntity.getSpeed()));

        tvMapCycleDistance.setText(mDecimalFormat.format(cycleDistance));
    }

    /**
     * @description: 获取中心点和缩放等级
     */
    private void getZoomLevel(List<LatLng> latLngList, LatLng point, LocationEntity locationEntity) {
        double maxLng = latLngList.get(0).longitude;
        double minLng = latLngList.get(0).longitude;
        double maxLat = latLngList.get(0).latitude;
        double minLat = latLngList.get(0).latitude;
        for (int i = latLngList.size() - 1; i >= 0; i--) {
            LatLng point1 = latLngList.get(i);
            if (point1.longitude > maxLng) {
                maxLng = point1.longitude;
            }
            if (point1.longitude < minLng) {
                minLng = point1.longitude;
            }
            if (point1.latitude > maxLat) {
                maxLat = point1.latitude;
            }
            if (point1.latitude < minLat) {
                minLat = point1.latitude;
            }
        }
        // 各缩放级别对应的距离，单位为米
        Integer distance[] = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
        LatLng northEast = new LatLng(maxLat, maxLng);
        LatLng southWest = new LatLng(minLat, minLng);
        double cenLng = (maxLng + minLng) / 2;
        double cenLat = (maxLat + minLat) / 2;
        centerPoint = new LatLng(cenLat, cenLng);
        GlobalKt.log(TAG, "cenLng=" + cenLng);
        GlobalKt.log(TAG, "cenLat=" + cenLat);
        GlobalKt.log(TAG, "maxLng=" + maxLng);
        GlobalKt.log(TAG, "minLng=" + minLng);
        GlobalKt.log(TAG, "maxLat=" + maxLat);
        GlobalKt.log(TAG, "minLat=" + minLat);
        // 获取一个以northEast、southWest为对角线的矩形范围，从而算出斜线长度
        double min = DistanceUtil.getDistance(northEast, southWest);
        for (int i = 0; i < 16; i++) {
            if ((distance[i] - min) > 0) {
                mCurrentZoom = 18 - i + 3;
                break;
            }
        }

        //更新定位到当前点
        LatLng to = latLngList.get(latLngList.size() - 1);
        GlobalKt.log(TAG, "latitude=" + point.latitude + "longitude=" + point.longitude);

        // The marker gets the entity's own direction here, while the orientation listener
        // overrides it on the next sensor change.
        MyLocationData locData_new = new MyLocationData.Builder()
                .direction(locationEntity.getDirection())
                .accuracy(0)
                .latitude(point.latitude)
                .longitude(point.longitude)
                .build();
        mBaiduMap.setMyLocationData(locData_new);
        //将视图以动画的形式移动到当前点
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(mCurrentZoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Settings, track detail, car selection and the on-screen back button are ignored while the
     * screen is locked; pause, continue, lock and map back are always handled.
     */
    @OnClick({R.id.iv_cycle_suspend, R.id.iv_setting, R.id.iv_cycle_continue, R.id.iv_lock_cycle, R.id.iv_track_detail, R.id.ll_map_back, R.id.tv_map_vehicle_name,R.id.tv_vehicle_name,R.id.iv_cycle_back, 2131296594, 2131297723})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Only pauses and swaps the buttons; the server trail and stored data are untouched.
            case R.id.iv_cycle_suspend:
                if (cycleService != null) {
                        cycleService.pauseCountDown();
                        setCycleStateUI();
                }
                break;
            case R.id.iv_setting:
                if (!isCycleLock){
                    startActivity(TrackExplainActivity.class);
                }
                break;
            case R.id.iv_cycle_continue:
                // Continue goes through the GPS check, so it restarts the countdown only when GPS
                // is on and otherwise pauses and shows the settings prompt.
                changeCycleStateByGpsState();
                break;
            // Hides the operate buttons and shows the slide-to-unlock control; its onUnlocked
            // callback reverses this.
            case R.id.iv_lock_cycle:
                isCycleLock = true;
                llCycleOperate.setVisibility(View.GONE);
                customSlideToUnlockView.setVisibility(View.VISIBLE); 
                break;
            case R.id.iv_track_detail:
                if (!isCycleLock){
                    llCycleData.setVisibility(View.GONE);
                    rlTrackDetail.setVisibility(View.VISIBLE);
                    // Grows the track panel from 10% to full size around a point at 95% of its
                    // width and 36% of its height; showCycle shrinks it around the same point.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.95f, Animation.RELATIVE_TO_SELF, 0.36f);//放大缩小动画
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setFillAfter(true);
                    rlTrackDetail.startAnimation(scaleAnimation);
                }
                break;
            case R.id.ll_map_back:
                showCycle();
                break;
            case R.id.tv_vehicle_name:
                if (!isCycleLock){
                    showCarSelectPopup(tvVehicleName);
                }
                break;
            case R.id.tv_map_vehicle_name:
                if (!isCycleLock){
                    showCarSelectPopup(tvMapVehicleName);
                }
                break;
            case R.id.iv_cycle_back:
                if (!isCycleLock){
                    leaveCycle();
                }
                break;
        }
    }

    /**
     * The data panel is swapped back only when the shrink animation ends, so the track view stays
     * visible while it shrinks.
     */
    private void showCycle() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.95f, Animation.RELATIVE_TO_SELF, 0.36f);//放大缩小动画
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCycleData.setVisibility(View.VISIBLE);
                rlTrackDetail.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlTrackDetail.startAnimation(scaleAnimation);
    }

    /**
     * Does nothing without car data. Both arrow icons turn 180 degrees while the list is open and
     * return to 0 on dismiss. Picking a car updates both name views, selectCarId and the battery
     * panels, then closes the popup.
     */
    private void showCarSelectPopup(TextView anchor) {
        if (!Judge.p(userCarData)) {
            return;
        }

        ivArrow.setRotation(180);
        ivMapArrow.setRotation(180);

        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setBackgroundResource(R.drawable.bg_grey_corner10);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        NewCarSelectAdapter adapter = new NewCarSelectAdapter(mActivity,userCarData, selectedCarIndex,  (selectCarIndex, car_id) -> {
            selectedCarIndex = selectCarIndex;
            tvVehicleName.setText(getCarText(userCarData.get(selectCarIndex)));
            tvMapVehicleName.setText(Judge.p(userCarData.get(selectCarIndex).getRemark()) ? userCarData.get(selectCarIndex).getRemark() : "暂无名称");
            selectCarId = userCarData.get(selectCarIndex).getCarId();
            queryElectricAndSet(selectCarIndex);
            selectCarPopup.dismiss();
        });
        recyclerView.setAdapter(adapter);

        selectCarPopup = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectCarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                ivArrow.setRotation(0);
                ivMapArrow.setRotation(0);
            }
        });
        selectCarPopup.setContentView(recyclerView);
        selectCarPopup.setTouchable(true);
        // Outside touches close the popup; the background drawable is set because older platform
        // versions only dispatch outside touches when a popup has one.
        selectCarPopup.setOutsideTouchable(true);
        selectCarPopup.setBackgroundDrawable(new BitmapDrawable());

        // Shows below the tapped name, 10 px to the left and 6 dp converted to pixels lower.
        selectCarPopup.showAsDropDown(anchor, -10, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
    }

    /**
     * Pressing the stop button shrinks it to 90% and starts the circular progress; releasing
     * restores the size and stops the progress. For any other view the down case falls through to
     * the up case, whose check also fails, so false is returned and the event is not consumed.
     */
    @OnTouch({2131296594, R.id.iv_cycle_stop})
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (view.getId() == R.id.iv_cycle_stop) {
                    isFinishCycleAnimEnd = false;
                    ScaleAnimation animation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    ivCycleStop.startAnimation(animation);

                    cpvCycle.timerStart();
                    // Runs only once the circle completes, i.e. on a long enough press. With
                    // network and a started trail, under 60 s shows the too-short dialog, and
                    // under the maximum opens the finish screen: 45 s gives the dialog, 600 s the
                    // finish screen. Without a started trail the too-short dialog appears; without
                    // network only a toast.
                    cpvCycle.setCircleRun(() -> {
                        isFinishCycleAnimEnd = true;
                        if (NetBroadcastReceiver.netOk){
                            if (startTrack){
                                if (cycleDistance < 0){
                                    if (cycleTime<Constant.MAX_CYCLE_TIME) {
                                        showNotSatisfiedSaveDialog();
                                    }else {
                                        new ConfirmDialog(mContext).show("骑行距离过短，无法保存记录", "退出", false, new Function0<Unit>() {
                                            @Override
                                            public Unit invoke() {
                                                SharePreferenceUtils.setFloat(mContext, "cycleDistance", 0.0f);
                                                SharePreferenceUtils.setInt(mContext, "cycleTime", 0);
                                                finish();
                                                return null;
                                            }
                                        });
                                    }

                                }else {
                                    if (cycleTime < 60) {
                                    //时间过短dialog
                                    showNotSatisfiedSaveDialog();
                                }else if (cycleTime<Constant.MAX_CYCLE_TIME){
                                    turnToFinishActivity();
                                }
                            }
                            }else {
                                showNotSatisfiedSaveDialog();
                            }
                        }else {
                            ToastUtils.showToasts("无网络连接，请先连接网络");
                        }


                    });
                    return true;
                }

            case MotionEvent.ACTION_UP:
                if (view.getId() == R.id.iv_cycle_stop) {
                    Log.e(TAG,"onTouch: up");
                    ScaleAnimation animation = new ScaleAnimation(0.9f, 1, 0.9f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(200);
                    animation.setFillAfter(true);
                    ivCycleStop.startAnimation(animation);



                    cpvCycle.timerStop();
                    // A release before the circle completed means a short tap, so the user is told
                    // to hold the button.
                    if (!isFinishCycleAnimEnd) {
                    ToastUtils.showToasts("长按结束骑行");
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * Opens the finish screen and closes this one, whose onDestroy then stops the service and its
     * countdown.
     */
    private void turnToFinishActivity() {
        Intent intent = new Intent(this, FinishCycleActivity.class);
        intent.putExtra("cycleId", "" + points.size());
        startActivity(intent);
        finish();
    }

    /**
     * One callback resumes the countdown if the trail has started and the timer is paused (status
     * 2), or shows a toast when starting failed; the other zeroes stored distance and time and
     * closes the screen without removing cycleId.
     */
    private void showNotSatisfiedSaveDialog() {
        new InfoDialog(mContext).show("本次骑行时间或距离过短，无法保存记录，确定结束吗？", "", "结束", "继续骑行", false, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (startTrack){
                    if (cycleService != null) {
                        if (MyCycleService.timerStatus == 2) {
                            cycleService.startCountDown();
                            setCycleStateUI();
                        }
                    }
                }else {
                    ToastUtils.showToasts("开启骑行失败，请稍后重新开启");
                }
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                SharePreferenceUtils.setFloat(mContext, "cycleDistance", 0.0f);
                SharePreferenceUtils.setInt(mContext, "cycleTime", 0);
                finish();
                return null;
            }
        });
    }


    /**
     * Back first closes the track panel if it is open, otherwise goes through leaveCycle; the key
     * is always consumed, so the activity never finishes directly from the base handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (rlTrackDetail.getVisibility() == View.VISIBLE) {
                showCycle();
            }else {
                leaveCycle();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * With location enabled a confirmation appears: continuing resumes a paused timer, leaving
     * removes the three ride keys and closes. With location off the screen closes immediately and
     * the stored ride keys stay in place.
     */
    private void leaveCycle() {
        GlobalKt.log(TAG,"leaveCycle");
            //如果直接退出，无法保存记录
        if (isLocationEnabled()) {
                new InfoDialog(mActivity).show("若此时退出将无法保存记录，确定退出吗？", "", "退出", "继续骑行", false, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (startTrack){
                            if (cycleService != null) {
                                if (MyCycleService.timerStatus == 2) {
                                    cycleService.startCountDown();
                                    setCycleStateUI();
                                }
                            }
                        }else {
                            ToastUtils.showToasts("开启骑行失败，请稍后重新开启");
                        }
                        return null;
                    }
                }, () -> {
                    SharePreferenceUtils.remove(mContext, "cycleTime");
                    SharePreferenceUtils.remove(mContext, "cycleId");
                    SharePreferenceUtils.remove(mContext, "cycleDistance");
                    finish();
                    return null;
                });
            }else {
                finish();
            }
    }
    /**
     * Reads the system LOCATION_MODE setting; any mode other than off counts as enabled, and a
     * missing setting counts as disabled.
     */
    private boolean isLocationEnabled() {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * With GPS off, a running timer (status 1) is paused and a dialog offers the location settings
     * screen; with GPS on the countdown is started regardless of its current state. Nothing
     * happens once gpsUtils is null.
     */
    private void changeCycleStateByGpsState() {
        if (gpsUtils == null){
            return;
        }
        isGpsOpened = gpsUtils.isGpsOpened();
        GlobalKt.log(TAG,"gpsOpened="+isGpsOpened);
        if (!isGpsOpened) {
            if (cycleService != null) {
                if (MyCycleService.timerStatus == 1) {
                    cycleService.pauseCountDown();
                    setCycleStateUI();
                }
            }
            new GpsPermissinDialog(getActivity()).show(() -> {
                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
                return null;
            }, () -> null);
        }else {
            if (cycleService !=null){
                cycleService.startCountDown();
                setCycleStateUI();
            }
        }
    }
    /**
     * Cars with relation type 2 are labelled with a fixed prefix plus the part of the VIN that
     * StringUtil.getAfter returns for 6; others use the remark, or the no-name text when it is
     * empty. A car rejected by the Judge check yields an empty string.
     */
    private String getCarText(HaveDeviceUserCarInfoBean.DataBean car) {
        if (Judge.n(car)) {
            return "";
        }

        if (car.getCarRelationType() == 2) {
            return "爱车" + StringUtil.getAfter(car.getVinNumber(),6);
        } else {
            if(TextUtils.isEmpty(car.getRemark())){
                return "暂无名称";
            }else {
                return car.getRemark();
            }

        }


    }
    /**
     * Posts RestartLocationEvent so subscribers can resume their own location work, stops the
     * countdown, and unbinds before stopping the service. The map's location layer is turned off
     * before the map view is destroyed because mBaiduMap belongs to that view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //重新开启车辆坐标定位
        EventBus.getDefault().post(new RestartLocationEvent());
        EventBus.getDefault().unregister(this);
        if (cycleService != null) {
            cycleService.stopCountDown();
            cycleService = null;
        }
        unbindService(mServiceConnection);
        stopService(cycleIntent);
        mBaiduMap.setMyLocationEnabled(false);
        if (ttmvBaiduMap != null) {
            ttmvBaiduMap.onDestroy();
            ttmvBaiduMap = null;
        }
        // Bitmaps are recycled only after the map view is destroyed, so no overlay still draws
        // them.
        startCoverBD.recycle();
        endCoverBD.recycle();
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        // 注销gps状态监听
        if (locationManager != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                locationManager.unregisterGnssStatusCallback(GpsStatusListener);
            } else {
                locationManager.removeGpsStatusListener(listener);
            }
        }
        //注销定位广播
        if (locationReceiver!=null){
            unregisterReceiver(locationReceiver);
        }
        if (kl!=null){
            kl.reenableKeyguard();
        }
        if (gpsUtils!=null){
            gpsUtils = null;
        }

    }

    /**
     * gps状态变化监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GpsStatusEvent event) {
        updateGpsStatus(event.getRadius());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CycleNoticeEvent event) {

    }

    /**
     * Larger radius means weaker signal: below 0 shows no signal, above 70 one bar, above 30 three
     * bars, otherwise full. Example: 50 is not above 70 but is above 30, so three bars; 20 gives
     * full.
     */
    private void updateGpsStatus(float radius){
        if(radius < 0){
            ivGps.setImageResource(R.mipmap.ic_no_single);
            ivMapGps.setImageResource(R.mipmap.ic_no_single);
        }else if(radius > 70){
            ivGps.setImageResource(R.mipmap.ic_single_one);
            ivMapGps.setImageResource(R.mipmap.ic_single_one);
        }else if(radius > 30){
            ivGps.setImageResource(R.mipmap.ic_single_three);
            ivMapGps.setImageResource(R.mipmap.ic_single_three);
        }else {
            ivGps.setImageResource(R.mipmap.ic_full_single);
            ivMapGps.setImageResource(R.mipmap.ic_full_single);
        }
    }

    /**
     * Only logs after the base pause; timer and location updates keep running in the service while
     * the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GlobalKt.log(TAG,"ONPAUSE");
    }
}
