/*
 * Runs a foreground service that records a cycling ride: it keeps a track of map points and a
 * distance total while a static timer counts ride seconds. onCreate posts the foreground
 * notification, and the first bind starts the location client, which delivers fixes to the
 * listener every five seconds. While timerStatus is 1, the listener waits for a first accurate fix
 * and then appends each point that moved more than half a metre. It adds each step to a total kept
 * in shared preferences and broadcasts the location entity inside this app. Bound clients reach
 * the instance through CycleBinder to drive the timer, and stop tears down the client and timer.
 */
package com.solnenix.twowheeler.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.CyclingActivity;
import com.solnenix.twowheeler.bean.LocationEntity;
import com.solnenix.twowheeler.bean.event.GpsStatusEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.CountDownTimerListener;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.utils.NotificationUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MyCycleService extends Service {
    public static final String TAG = "MyCycleService";
    /**
     * Static, so the option object built once by getDefaultLocationClientOption is shared by every
     * instance of the service.
     */
    private static LocationClientOption mOption;
    private LocationClient client;
    /**
     * Starts at (0,0), so the first fix is measured against that origin in
     * getMostAccuracyLocation.
     */
    private LatLng lastPoint = new LatLng(0, 0);
    private LatLng currPoint = new LatLng(0, 0);
    private Object objLock = new Object();
    /**
     * Accepted track points; getPoints hands out this same list, so callers see later additions.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Stays true until getMostAccuracyLocation accepts a fix; each entity carries it so receivers
     * can tell the first fix apart.
     */
    private Boolean isFirstLoc = true;
    private LocationEntity locEntity;
    private Context mContext;
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
    /**
     * Created in initLocation and reused for every broadcast, so an extra put once stays on it for
     * later sends.
     */
    private Intent intentBroad;
    private NotificationUtils mNotificationUtils;
    private Notification notification;
    //计时器
    private Timer timer;
    private MyTimerTask timerTask;
    private String cycleId;
    /**
     * Static, so a listener set through one instance is the one every timer tick notifies;
     * onDestroy clears it.
     */
    private static CountDownTimerListener mCountDownTimerListener;
    public static int timerDuration;//时长(单位S)
    public static int timerStatus;//计时状态(0结束 1开始 2暂停)
    /**
     * Timer period in milliseconds, so each tick adds one second to timerDuration.
     */
    private static final long timer_unit = 1000;
    public static boolean isRunning = false;

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        initNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Because onUnbind returns true, a later bind after an unbind goes to onRebind, so this
        // location setup runs only on a fresh bind.
        isRunning = true;
        initLocation(this.mContext);
        return new CycleBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Removes the notification posted in onCreate; the location client keeps running until
        // stop is called.
        stopForeground(true);
        Log.e("关闭前台定位，同时移除通知栏", "service onUnbind   " + TAG);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        stop();
        if (mCountDownTimerListener != null) {
            mCountDownTimerListener = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        Log.e(TAG, "onStartCommand");
        isRunning = true;
        // START_STICKY asks the system to recreate the service after killing it, possibly with a
        // null intent.
        return START_STICKY;
    }

    public void stop() {
        // objLock is set when the service is constructed and renewed in initLocation.
        synchronized (objLock) {

            GlobalKt.log(TAG, "stop");
            // Teardown runs only while the client is started, so with a stopped client the timer
            // is not cancelled here.
            if (client != null && client.isStarted()) {

                client.disableLocInForeground(true);
                client.unRegisterLocationListener(BDAblistener);
                client.stop();
                notification = null;
                // With the listener nulled, the check in initLocation skips registration on any
                // later call.
                BDAblistener = null;
                timerDuration = 0;
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
            }
        }
    }

    public void setCycleId(String id) {
        this.cycleId = id;
    }

    public void setCountDownTimerListener(CountDownTimerListener mOnCountDownTimerListener) {
        mCountDownTimerListener = mOnCountDownTimerListener;
    }

    /**
     * 定位SDK监听函数
     */
    private BDAbstractLocationListener BDAblistener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            float radius = location.getRadius();    //获取定位精度，默认值为0.0f

            EventBus.getDefault().post(new GpsStatusEvent(radius));

            String addr = location.getLatitude() + "";
            double longitude = location.getLongitude();//获取经度信息

            // A fresh entity per fix keeps the object already broadcast from being changed by the
            // next fix.
            locEntity = new LocationEntity();
            locEntity.setLatitude(location.getLatitude());
            locEntity.setLongitude(location.getLongitude());
            locEntity.setDirection(location.getDirection());
            // Negative speeds are clamped to 0.
            locEntity.setSpeed(location.getSpeed() < 0 ? 0 : location.getSpeed());
            locEntity.setRadius(location.getRadius());
            locEntity.setAltitude(location.getAltitude());

            locEntity.setCity(location.getCity());
            locEntity.setCityCode(location.getCityCode());
            locEntity.setCountry(location.getCountry());
            locEntity.setCountryCode(location.getCountryCode());
            locEntity.setProvince(location.getProvince());
            locEntity.setProvinceCode(location.getAdCode());
            locEntity.setFirstLoc(isFirstLoc);

            // The latitude's text must contain a decimal point and no exponent; any other fix
            // counts as invalid and the client is restarted instead.
            if (addr.contains(".") && !String.valueOf(addr).contains("E")) {
                Float dis = SharePreferenceUtils.getFloat(mContext, "cycleDistance", 0f);
                // Fixes arriving while the ride timer is not running (status 0 or 2) are only
                // logged, so nothing is added to the track.
                if (timerStatus == 1) {
                    if (isFirstLoc) {
                        currPoint = getMostAccuracyLocation(location);
                        // A rejected first fix returns without broadcasting, and isFirstLoc stays
                        // true, so the next fix is tried again.
                        if (currPoint == null) {
                            return;
                        }
                        isFirstLoc = false;
                        points.add(currPoint);
                        lastPoint = currPoint;
                        intentBroad.putExtra("locEntity", locEntity);
                        sendBroadcast(intentBroad);
                    } else {
                        currPoint = new LatLng(location.getLatitude(), location.getLongitude());
                        float distance = (float) DistanceUtil.getDistance(lastPoint, currPoint);

                        // For example, a 3 m step appends the point and adds 0.003 to the stored
                        // total; a 0.4 m jitter is not added.
                        if (distance > 0.5) {
                            points.add(currPoint);
                            //当前点大于0.5米才进行轨迹添加

                            Float aFloat = SharePreferenceUtils.getFloat(mContext, "cycleDistance", 0f);
                            Log.e(TAG, "onReceiveLocation: " + distance);
                            // The distance is in metres and the stored total in kilometres.
                            aFloat = aFloat + (distance / 1000);
                            Log.e(TAG, "onReceiveLocation: " + aFloat);
                            SharePreferenceUtils.setFloat(mContext, "cycleDistance", aFloat);
                            // Only accepted points move lastPoint, so small moves add up until
                            // their total from the last kept point passes half a metre.
                            lastPoint = currPoint;
                            intentBroad.putExtra("locEntity", locEntity);
                            intentBroad.putExtra("pointState", true);
                            sendBroadcast(intentBroad);
                        } else {
                            // Broadcasting with pointState false lets receivers update the current
                            // position without extending the drawn track.
                            intentBroad.putExtra("locEntity", locEntity);
                            intentBroad.putExtra("pointState", false);
                            sendBroadcast(intentBroad);
                        }
                    }
                } else {
                    Log.e(TAG, "onReceiveLocation: 骑行正处于其他状态");
                }
            } else {
                if (client != null) {
                    client.restart();
                }
            }
        }
    };

    /**
     * Asks for an immediate fix, restarting the client first if it is not running; it does nothing
     * before initLocation has built the client.
     */
    public void requestLocation() {
        if (client != null) {
            if (client.isStarted()) {
                client.requestLocation();
            } else {
                GlobalKt.log(TAG, "再次开启定位");
                client.restart();
                client.requestLocation();

            }
        }
    }

    private void initLocation(Context context) {

        // The client is built once; the default option is applied only when construction
        // succeeded.
        objLock = new Object();
        synchronized (objLock) {
            if (client == null) {
                try {
                    client = new LocationClient(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LocationClientOption mOption = getDefaultLocationClientOption();
                if (client != null) {
                    client.setLocOption(mOption);
                }
            }
        }
        if (BDAblistener != null && client != null) {
            client.registerLocationListener(BDAblistener);
        }
        // Starting location before the intent below exists means a fix arriving first would hit a
        // null intentBroad in the listener.
        startLocation();
        intentBroad = new Intent();
        //发送广播需有一个唯一标识属性
        intentBroad.setAction("com.example.maptrack.Service.DownloadService");
        // Setting the package limits delivery of the broadcast to receivers in this app.
        intentBroad.setPackage(getPackageName());
    }


    /**
     * 获取定位SDK默认设置
     * <p>
     * 设置连续定位模式， 设置地址信息， 设置GPS优先，设置是否使用GPS，设置返回海拔高度
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built on first call only; later calls return the same static object.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Requests coordinates in the bd09ll system, the type used by the LatLng points and
            // DistanceUtil.
            mOption.setCoorType("bd09ll");
            // Scan span of 5000 ms gives continuous fixes every five seconds.
            mOption.setScanSpan(5 * 1000);
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setNeedDeviceDirect(true);
            mOption.setLocationNotify(false);
            mOption.setIgnoreKillProcess(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setIsNeedLocationPoiList(true);
            mOption.SetIgnoreCacheException(true);
            mOption.setOpenGps(true);
            mOption.setIsNeedAltitude(true);
        }
        return mOption;
    }

    /**
     * 启动定位
     */

    public void startLocation() {
        synchronized (objLock) {

            // Starting only a stopped client avoids a second start; requestLocation asks for a fix
            // right away.
            if (client != null && !client.isStarted()) {
                client.start();
                client.requestLocation();
            }
        }
    }

    /**
     * 返回到最近精度的位置
     */
    private LatLng getMostAccuracyLocation(BDLocation curLocation) {
        LatLng location = null;

        if (curLocation.getRadius() > 50.0)
            return location;

        LatLng tmpLocation = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());

        if (DistanceUtil.getDistance(lastPoint, tmpLocation) > 10) {
            lastPoint = tmpLocation;
            points.clear();
            return location;
        }

        points.add(tmpLocation);
        lastPoint = tmpLocation;
        points.clear();
        location = tmpLocation;
        return location;
    }

    /**
     * 利用代码方式创建前台通知栏
     */
    private void initNotification() {
        Intent notificationIntent = new Intent(this.mContext, CyclingActivity.class);
        // From Android O a notification must belong to a channel, so the builder comes from
        // NotificationUtils; older versions set title, icon and text directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationUtils = new NotificationUtils(this.mContext);
            Notification.Builder mBuilder = mNotificationUtils.getAndroidChannelNotification("骑行后台定位", "骑行中");
            VdsAgent.onPendingIntentGetActivityShortBefore(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            VdsAgent.onPendingIntentGetActivityShortAfter(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE, pendingIntent);
            mBuilder.setContentIntent(pendingIntent);
            notification = mBuilder.build();
        } else {
            Notification.Builder mBuilder = new Notification.Builder(this.mContext);
            VdsAgent.onPendingIntentGetActivityShortBefore(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            VdsAgent.onPendingIntentGetActivityShortAfter(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE, pendingIntent);
            mBuilder.setContentIntent(pendingIntent)
                    .setContentTitle("骑行后台定位")  //设置通知栏标题
                    .setSmallIcon(R.mipmap.cycle_startimg) //设置通知小ICON
                    .setContentText("骑行中") //设置通知内容
                    .setWhen(System.currentTimeMillis()); //设置通知时间
            notification = mBuilder.build();
        }
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音

        // Entering the foreground in onCreate, before any bind, keeps location running while the
        // app is in the background.
        MyCycleService.this.startForeground(1, notification);

    }

    private void initTimerStatus() {
        timerDuration = 0;
        timerStatus = 0;
    }

    /**
     * 开始计时
     */
    public void startCountDown() {
        // Timing starts only when NetBroadcastReceiver reports a connection; otherwise a toast is
        // shown and the status is left unchanged.
        if (NetBroadcastReceiver.netOk) {
            timerStatus = 1;
            // A cancelled Timer cannot be rescheduled, so the old one is cancelled and a new one
            // built, leaving one timer ticking.
            if (timer != null) {
                timer.purge();
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new MyTimerTask();
            // First tick runs at once, then one every second at a fixed rate.
            timer.scheduleAtFixedRate(timerTask, 0, timer_unit);
        } else {
            ToastUtils.showToasts("无网络连接，请先连接网络");
        }
    }


    /**
     * 暂停计时
     */
    public void pauseCountDown() {
        // Cancels the timer but keeps timerDuration, so startCountDown resumes counting from the
        // same value.
        timer.cancel();
        timerStatus = 2;
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            // Resets the duration and status to 0, which also makes the listener ignore further
            // fixes.
            initTimerStatus();
        }
    }

    public class CycleBinder extends Binder {
        /**
         * Bound clients use this to call the service's public methods directly.
         */
        public MyCycleService getService() {
            return MyCycleService.this;
        }
    }


    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Counts up one second per tick and notifies the listener; once the count equals
            // Constant.MAX_CYCLE_TIME, the next tick pauses timing with status 2.
            if (timerDuration < Constant.MAX_CYCLE_TIME) {
                timerDuration++;
                if (mCountDownTimerListener != null) {
                    mCountDownTimerListener.onChange();
                }

            } else if (timerDuration == Constant.MAX_CYCLE_TIME) {
                pauseCountDown();
            }

        }
    }

}
