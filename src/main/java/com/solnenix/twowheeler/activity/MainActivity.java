/*
 * Hosts the app's main screen: a four-tab bottom bar whose tabs swap fragments in one container,
 * plus start-up work for location, push, crash reporting, analytics, web engines and remote
 * settings. onCreate first filters launcher starts, then loads saved alarm tab settings, binds
 * views, initialises the SDKs, registers for EventBus and network broadcasts, handles any push
 * payload and selects the first tab. Login state, update flags and remote rules are kept in
 * SharePreferenceUtils storage and read back by several methods. Events posted elsewhere arrive
 * through the @Subscribe methods, which rerun push setup, throttle toasts or refresh the update
 * dot, and onDestroy undoes the registrations.
 */
package com.solnenix.twowheeler.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.api.InterfaceImpl;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.CheckVersionBean;
import com.solnenix.twowheeler.bean.ExitEvent;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.bean.NetEvent;
import com.solnenix.twowheeler.bean.PushSetAliasSuccessEvent;
import com.solnenix.twowheeler.bean.RefreshVersionUpdateStatusEvent;
import com.solnenix.twowheeler.bean.VersionUpdateCancelEvent;
import com.solnenix.twowheeler.bean.VersionUpdateEvent;
import com.solnenix.twowheeler.bean.WarmTabBean;
import com.solnenix.twowheeler.bean.carmanage.ApolloDeviceTypeBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.fragment.CarNetFragment;
import com.solnenix.twowheeler.fragment.HomePageFragment;
import com.solnenix.twowheeler.fragment.MyFragment;
import com.solnenix.twowheeler.fragment.ServiceFragment;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultDataListener;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.service.VersionUpdateService;
import com.solnenix.twowheeler.utils.CommonUtil;
import com.solnenix.twowheeler.utils.FileUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.permission.PermissionDialogUtils;
import com.solnenix.twowheeler.utils.webviewutils.MultWebOfflinePkgUtil;
import com.solnenix.twowheeler.version.VersionUtils;
import com.solnenix.twowheeler.widget.VersionUpdateDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each of the four tab layouts routes its clicks to onClick, wired up in initEvent.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tab1)
    ImageView img1;
    @BindView(R.id.tab2)
    ImageView img2;
    @BindView(R.id.tab3)
    ImageView img3;
    @BindView(R.id.tab4)
    ImageView img4;
    @BindView(R.id.id_tab_tab1)
    RelativeLayout mTabtab1;
    @BindView(R.id.id_tab_tab2)
    RelativeLayout mTabtab2;
    @BindView(R.id.id_tab_tab3)
    RelativeLayout mTabtab3;
    @BindView(R.id.id_tab_tab4)
    RelativeLayout mTabtab4;
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.tvTwo)
    TextView tvTwo;
    @BindView(R.id.tvThree)
    TextView tvThree;
    @BindView(R.id.tvFour)
    TextView tvFour;
    /**
     * Red-dot marker on the fourth tab; only refreshVersionUpdateStatus changes its visibility,
     * from the stored VersionUpdate flag.
     */
    @BindView(R.id.vPointMine)
    View vPointMine;

    /**
     * Time of the last back press or ExitEvent that showed the exit toast; a second one within
     * 2000 ms of it finishes the activity.
     */
    private long exitTime;
    private Context mContext;
    private Activity mActivity;
    private HomePageFragment homePageFragment;
    private CarNetFragment carNetFragment;
    private ServiceFragment serviceFragment;
    private MyFragment myFragment;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * One-second window with two uses: the delay before the push alias is set, and the minimum gap
     * between network-lost toasts in getIsNet.
     */
    private final long TIME_INTERVAL = 1 * 1000L;
    /**
     * Times of the last network-lost toast and the last connected event, both compared against
     * TIME_INTERVAL in getIsNet.
     */
    private long mLastClickTime = 0;
    private long mLastConnectTime = 0;
    private final String TAG = "MainActivity";
    private final int PERMISSION_REQUEST = 1;
    /**
     * Created lazily by startLocation and reused by later calls; stopped and cleared in onDestroy.
     */
    private LocationClient mLocationClient;
    private boolean isLaterRemind;
    /**
     * Default alarm types with their codes, shared statically. onCreate replaces the whole list
     * when a JSON copy is stored under the tab key, so these defaults apply only until one is
     * saved.
     */
    public static List<WarmTabBean> tabList = new ArrayList() {
        {
            add(new WarmTabBean("围栏", "100", false, true));
            add(new WarmTabBean("震动", "10", false, true));
            add(new WarmTabBean("断电", "2", false, true));
            add(new WarmTabBean("非法移动", "11", false, true));
            add(new WarmTabBean("非法点火", "37", false, true));
            add(new WarmTabBean("低电压", "1", false, true));
            add(new WarmTabBean("超速", "8", false, true));
        }
    };
    public static boolean hasWarnMsg = false;
    /**
     * Index of the visible tab; starting at -1 lets the first setSelect(0) get past the same-tab
     * check.
     */
    private int currentPage = -1;
    /**
     * JSON keys read from a push payload in getPushData.
     */
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields point at this activity and serve as the context for storage, dialogs and SDK
        // calls below.
        mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task yet was started as the launcher entry,
        // the app is already running in that task, so this copy closes and leaves the existing
        // screens as they were.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                GlobalKt.log(TAG, "界面关闭");
                finish();
                return;
            }
        }
        // A launcher start goes through the ad page (and, on the first start, the consent), which
        // then opens this screen again without the launcher category.
        if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            startActivity(new Intent(this, AdPageActivity.class));
            finish();
            return;
        }

        // A translucent status bar lets the layout draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        isLaterRemind = SharePreferenceUtils.getBoolean(mActivity, "PermissionLaterRemind", false);
        // A stored tab JSON overrides the static default alarm list; an empty or missing string
        // keeps the defaults.
        String tabStr = SharePreferenceUtils.getString(mContext, "tab");
        if (!TextUtils.isEmpty(tabStr)) {
            Gson gson = new Gson();
            tabList = gson.fromJson(tabStr, new TypeToken<List<WarmTabBean>>() {
            }.getType());
        }

        // Views must be inflated and bound before initEvent, setSelect and
        // refreshVersionUpdateStatus touch the bound fields.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Location and map SDKs are initialised here, before showLocationAllow can request a
        // location.
        initBaiduMap();

        initBugly();

        initWebView();
        initX5Webview();
        initEvent();
        // Registering also delivers any sticky LoginSuccessEvent or PushSetAliasSuccessEvent
        // already posted, and each of those runs initPush.
        EventBus.getDefault().register(this);
        lookNetStatus();
        // Handles a push payload carried by the launching intent; onNewIntent repeats this for
        // later intents.
        getPushData();
        initPush();
        // Shows the home tab; this first call always goes through because currentPage starts at
        // -1.
        setSelect(0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));


        // isFirstInHome defaults to true, so the very first start skips the version check and sets
        // it false; on the second start getBoolean returns false and checkVersion runs, as on
        // every start after that.
        if (!SharePreferenceUtils.getBoolean(MainActivity.this, "isFirstInHome", true)) {
            checkVersion();
        }
        SharePreferenceUtils.setBoolean(MainActivity.this, "isFirstInHome", false);

        initGrowingIO();

        QueryApolloSettings();
        QueryApolloDevicePic();

        MultWebOfflinePkgUtil.initWebOfflinePath(this, "carNet", "carNet", null, 1);
    }

    /**
     * Asks the remote settings service for per-car-type configuration and stores the VIN and
     * plate-number validation rules of one fixed car type code in preferences. The request is
     * asynchronous, so the stored rules are absent until the response arrives; a JSONException
     * while building the query only prints a stack trace.
     */
    private void QueryApolloSettings() {
        try {
            JSONObject carDataObj = new JSONObject();
            carDataObj.put("spaceName", "ZCS.Setting");
            carDataObj.put("key", "CarTypeIndividualConfig");

            Http.httpGet("https://app-gateway.example/api/v1/QueryApolloSettings", carDataObj, 0, TAG + " 获取两轮车车牌号、车架号", MainActivity.this, 0, new HttpCallback() {
                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    if (Judge.p(response)) {
                        List<ApolloDeviceTypeBean> apolloDeviceTypeBeanList = JsonUtil.json2List(response, ApolloDeviceTypeBean.class);
                        // Every entry with the matching car type is written in turn, so if several
                        // match, the rules of the last one remain stored.
                        for (int i = 0; i < apolloDeviceTypeBeanList.size(); i++) {
                            if (apolloDeviceTypeBeanList.get(i).getCarType().equals("DT0000000370")) {
                                ApolloDeviceTypeBean.ConfigsBean configsBean = apolloDeviceTypeBeanList.get(i).getConfigs();
                                String vinnumber_Validating = configsBean.getVINNUMBER_VALIDATING();
                                SharePreferenceUtils.setString(MainActivity.this, "vinnumber_validating", vinnumber_Validating);
                                String platenumber_Validating = configsBean.getPLATENUMBER_VALIDATING();
                                SharePreferenceUtils.setString(MainActivity.this, "platenumber_validating", platenumber_Validating);

                                GlobalKt.log(TAG, "规则-车架号=" + SharePreferenceUtils.getString(MainActivity.this, "vinnumber_validating"));
                                GlobalKt.log(TAG, "规则-车牌号=" + SharePreferenceUtils.getString(MainActivity.this, "platenumber_validating"));
                            }
                        }

                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the device type image settings and stores the raw response string under devicePic
     * without parsing it; a response that fails Judge.p leaves any previously stored value in
     * place.
     */
    private void QueryApolloDevicePic() {
        try {
            JSONObject carDataObj = new JSONObject();
            carDataObj.put("spaceName", "SenkeSetting");
            carDataObj.put("key", "deviceTypeImg");

            Http.httpGet("https://app-gateway.example/api/v1/QueryApolloSettings", carDataObj, 0, TAG + " 获取设备图片", MainActivity.this, 0, new HttpCallback() {
                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    if (Judge.p(response)) {
                        GlobalKt.log(TAG, TAG + " 获取设备图片" + response);
                        SharePreferenceUtils.setString(MainActivity.this, "devicePic", response);
                    }
               
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Does nothing unless isUser is true. Otherwise, after a 100 ms delay on the calling thread's
     * looper, it asks PermissionDialogUtils for the location permission and starts a location
     * request with the caller's listener once the check reports success.
     */
    public void showLocationAllow(boolean isUser, BDAbstractLocationListener myListener) {

        if (!isUser) return;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionDialogUtils.checkPermission(MainActivity.this, true, new ResultDataListener() {
                    @Override
                    public void onResult(boolean isSuccess, String resultData) {
                        // isUser is known to be true at this point, so a reported success alone
                        // starts location.
                        if (isSuccess && (Constant.lat == 0 || isUser)) {
                            startLocation(myListener);
                        }
                    }
                });
            }
        }, 100);
    }

    //百度地图开始定位
    private void startLocation(BDAbstractLocationListener myListener) {
        // An existing client gets the listener registered in addition to any earlier ones; a
        // running client is stopped and restarted so a fresh fix is requested.
        if (mLocationClient != null) {
            mLocationClient.registerLocationListener(myListener);
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
                mLocationClient.restart();
            } else {
                mLocationClient.start();
            }
        } else {
            // If the constructor throws, the client stays null and no location is requested on
            // this call; the next call tries to build it again.
            try {
                mLocationClient = new LocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mLocationClient != null) {
                mLocationClient.registerLocationListener(myListener);
                LocationClientOption option = new LocationClientOption();

                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                //可选，设置定位模式，默认高精度，LocationMode.Hight_Accuracy：高精度；
                // LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；

                option.setCoorType("bd09ll");
                //可选，设置返回经纬度坐标类型，默认QQ,
                // gcj02：国测局坐标；
                // bd09ll：百度经纬度坐标；
                // bd09：百度墨卡托坐标；
                // QQ：仅在gps定位结果时，对定位结果进行解密，
                // 非gps定位结果时，按照gcj02进行返回，以适用于年检助手、违章助手；
                // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

                option.setScanSpan(0);
                //可选，设置发起定位请求的间隔，int类型，单位ms
                //如果设置为0，则代表单次定位，即仅定位一次，默认为0
                //如果设置非0，需设置1000ms以上才有效

                option.setIsNeedAddress(true);
                //可选，设置是否使用地址信息，默认不使用地址信息

                option.setOpenGps(true);
                //可选，设置是否使用gps，默认使用gps

                option.setLocationNotify(true);
                //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

                option.setIgnoreKillProcess(true);
                //可选，定位SDK内部是一个service，并放到了独立进程。
                //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

                option.SetIgnoreCacheException(false);
                //可选，设置是否收集Crash信息，默认收集，即参数为false

                option.setWifiCacheTimeOut(5 * 60 * 1000);
                //可选
                //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位

                option.setEnableSimulateGps(false);
                //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

                mLocationClient.setLocOption(option);
                //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
                mLocationClient.start();
            }
        }
    }

    /**
     * 检测当前定位服务是否开启
     *
     * @return true-开启系统定位
     * false-关闭系统定位
     */
    private boolean isLocationEnabled() {
        // Reads the system location mode; a missing setting counts as disabled, and any mode other
        // than off counts as enabled.
        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GlobalKt.log(TAG, "[onNewIntent]");
        // Replacing the stored intent makes getIntent inside getPushData return this new push
        // intent instead of the one that first created the activity.
        setIntent(intent);
        getPushData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the update flag each time the screen comes back, so the dot reflects a check
        // that finished while it was away.
        refreshVersionUpdateStatus();
        GlobalKt.log(TAG, "[onResume] ");
    }

    @Override
    protected void onDestroy() {
        // onCreate may have finished early without registering the receiver or setting the layout
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        EventBus.getDefault().unregister(this);
        clearFragment();
        /*百度地图定位重置*/
        AppContext.locCurType = "过滤基站定位";
        // Stopping the client and dropping the reference makes the next startLocation build a new
        // one.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }

        // The container is emptied so fragment views go with the activity; findViewById can return
        // null when onCreate finished before setContentView.
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }

        System.gc();
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /*home*/
            case R.id.id_tab_tab1:
                setSelect(0);
                break;
            /*车联网*/
            case R.id.id_tab_tab2:
                // For device type 3 the second tab cannot open: a toast is shown and the current
                // tab stays selected.
                if (Constant.deviceType == 3) {
                    ToastUtils.showToasts("当前车辆暂不支持车联网功能");
                } else {
                    setSelect(1);
                }
                break;
            /*热点*/
            case R.id.id_tab_tab3:
                setSelect(2);
                break;
            /*我的*/
            case R.id.id_tab_tab4:
                setSelect(3);
                break;
        }
    }

    //退出程序，再按一次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms are needed. A press at t=10000 ms sets exitTime and
        // returns true to consume the key; a next press at t=11500 (gap 1500) finishes, while one
        // at t=12100 (gap 2100) only restarts the window. After finish the method returns false,
        // so default back handling also runs, as it does for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
                ToastUtils.showToasts("再按一次退出");
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    //监听网络状态
    private void lookNetStatus() {
        // Listens for the connectivity change broadcast through NetBroadcastReceiver; the receiver
        // is kept in a field so onDestroy can unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netBroadcastReceiver = new NetBroadcastReceiver();
        this.registerReceiver(netBroadcastReceiver, filter);
    }

    /**
     * A user counts as logged in when the stored id passes Judge.p; checkVersion and the credit
     * submission both depend on this.
     */
    public boolean isLogin() {
        String string = SharePreferenceUtils.getString(mContext
                , "id");
        return Judge.p(string);
    }

    /**
     * Both version names go through CommonUtil.version2Int, and an update is reported only when
     * the server's number is strictly greater, so an equal version means no update.
     */
    protected boolean isUpdate(CheckVersionBean checkVersionBean) {
        String version = checkVersionBean.getVersionName();
        int latestVersion = CommonUtil.version2Int(version);
        int returnCurrentVersion = CommonUtil.version2Int(CommonUtil.getVersionName(mContext));
        return latestVersion > returnCurrentVersion;
    }

    /**
     * For a logged-in user, asks the server for the latest release and either offers it in a
     * VersionUpdateDialog or, when it is not newer, clears the update flag and deletes previously
     * downloaded installers. Both paths end by posting RefreshVersionUpdateStatusEvent so the red
     * dot is refreshed.
     */
    private void checkVersion() {
        if (!isLogin()) return;

        Http.httpGet("https://app-api.example/app-api/v1/app/last-version", null, 101, "获取当前应用最新版本信息(APP对外接口)", MainActivity.this, 0, new HttpCallback() {
            @Override
            public void onResponse(String data, int id) throws JSONException {
                super.onResponse(data, id);
                // The response may arrive after the activity is destroyed, when showing a dialog
                // is no longer possible.
                if (isDestroyed()) {
                    return;
                }
                if (data == null) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(data);
                // The release details sit under the data field; a missing field gives an empty
                // string, which Gson turns into null, so the null check below stops there.
                String jsonStr = jsonObject.optString("data");

                Gson gson = new Gson();
                CheckVersionBean checkVersionBean = gson.fromJson(jsonStr, CheckVersionBean.class);
                if (checkVersionBean == null) {
                    return;
                }
                GlobalKt.log(TAG, "版本=" + checkVersionBean.getVersionName());
                

                if (isUpdate(checkVersionBean)) {//判断网络版本号是否大于本地版本号
                    //开始不忽略，然后弹出新版本提示框
                    Long last_version_time = SharePreferenceUtils.getlong(mContext, "last_version_time_key");
                    String last_version = SharePreferenceUtils.getString(mContext, "last_version_key"
                    );

                    // Records when, and which version, was last offered to the user.
                    SharePreferenceUtils.setlong(mContext, "last_version_time_key", System.currentTimeMillis());
                    SharePreferenceUtils.setString(mContext, "last_version_key", checkVersionBean.getVersionName());

                    // This flag drives the red dot on the fourth tab through
                    // refreshVersionUpdateStatus.
                    SharePreferenceUtils.setBoolean(mContext, "VersionUpdate", true);

                    // Installer file name, for example the app name followed by 2.0.1.apk; the
                    // download event and the install callback both use this same field, so install
                    // looks for the file the download was told to write.
                    mApkName = getResources().getString(R.string.app_name) + checkVersionBean.getVersionName() + ".apk";

                    VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(mContext);
                    // When the upgrade type is 1, the dialog gets true as its third argument and
                    // no cancel action; otherwise a cancel action posts VersionUpdateCancelEvent.
                    if (Judge.p(checkVersionBean.getUpgradeType() == 1)) {
                        versionUpdateDialog.show("V" + checkVersionBean.getVersionName(), checkVersionBean.getPublishTips(), checkVersionBean.getUpgradeType() == 1, () -> {
                            //更新
                            startService(new Intent(MainActivity.this, VersionUpdateService.class));
                            // The download request is posted sticky, so a subscriber that
                            // registers after this post, such as a service just started, still
                            // receives it.
                            VersionUpdateEvent versionUpdateEvent = new VersionUpdateEvent();
                            versionUpdateEvent.setVersionUrl(checkVersionBean.getPublishAddress());
                            versionUpdateEvent.setVersionName(mApkName);
                            versionUpdateEvent.setShowDownload(true);
                            EventBus.getDefault().postSticky(versionUpdateEvent);
                            ToastUtils.showToasts("新版本正在后台下载，请稍候");
                            return null;
                        }, null, () -> {
                            //安装
                            VersionUtils.gotoInstall(MainActivity.this, mApkName);
                            return null;
                        });
                    } else {
                        versionUpdateDialog.show("V" + checkVersionBean.getVersionName(), checkVersionBean.getPublishTips(), false, () -> {
                            //更新
                            startService(new Intent(MainActivity.this, VersionUpdateService.class));
                            VersionUpdateEvent versionUpdateEvent = new VersionUpdateEvent();
                            versionUpdateEvent.setVersionUrl(checkVersionBean.getPublishAddress());
                            versionUpdateEvent.setVersionName(mApkName);
                            versionUpdateEvent.setShowDownload(true);
                            EventBus.getDefault().postSticky(versionUpdateEvent);
                            ToastUtils.showToasts("新版本正在后台下载，请稍候");
                            return null;
                        }, () -> {
                            //取消
                            EventBus.getDefault().post(new VersionUpdateCancelEvent());
                            return null;
                        }, () -> {
                            //安装
                            VersionUtils.gotoInstall(MainActivity.this, mApkName);
                            return null;
                        });
                    }

                } else {//不更新
                    // No newer version: the dot flag is cleared and the apk folder under the app's
                    // external downloads directory is deleted, removing installers left from
                    // earlier updates.
                    SharePreferenceUtils.setBoolean(mContext, "VersionUpdate", false);

                    PackageManager manager = getPackageManager();
                    try {
                        PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                        String version = info.versionName;
                        mApkName = getResources().getString(R.string.app_name) + version + ".apk";


                        String rootPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/apk";
                        File rootFile = new File(rootPath);
                        FileUtils.deleteDirWihtFile(rootFile);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Sent on both paths so subscribers, this activity included, refresh the dot.
                EventBus.getDefault().post(new RefreshVersionUpdateStatusEvent());
            }
        });

    }

    private void refreshVersionUpdateStatus() {
        // INVISIBLE rather than GONE keeps the dot's space in the tab layout.
        boolean shouldShowDot = SharePreferenceUtils.getBoolean(mContext, "VersionUpdate");
        if (shouldShowDot) {
            vPointMine.setVisibility(View.VISIBLE);
        } else {
            vPointMine.setVisibility(View.INVISIBLE);
        }
    }


    public File getPathFile(String path) {
        return new File(path);
    }

    /**
     * Installer file name set by checkVersion and read by the dialog's download and install
     * callbacks.
     */
    private String mApkName = null;

    private void initEvent() {
        /*底部各个tab的监听*/
        mTabtab1.setOnClickListener(this);
        mTabtab2.setOnClickListener(this);
        mTabtab3.setOnClickListener(this);
        mTabtab4.setOnClickListener(this);
    }

    //隐藏所有fragment
    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments already created are hidden; a null field means that tab was never added.
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }

        if (carNetFragment != null) {
            transaction.hide(carNetFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    /**
     * Clears the four fragment references so the activity no longer holds them.
     */
    private void clearFragment() {
        if (homePageFragment != null) {
            homePageFragment = null;
        }
        if (carNetFragment != null) {
            carNetFragment = null;
        }
        if (serviceFragment != null) {
            serviceFragment = null;
        }
        if (myFragment != null) {
            myFragment = null;
        }
    }

    /*切换底部tab*/
    public void setSelect(int i) {
        // Reselecting the visible tab returns early, so repeated taps do not rebuild a
        // transaction.
        if (i == currentPage) {
            return;
        }
        currentPage = i;
        resetImgs();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // All fragments are hidden first, then the chosen one is added on first use or shown
        // again, so each tab keeps its state between switches.
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    transaction.add(R.id.frameLayout, homePageFragment);
                } else {
                    transaction.show(homePageFragment);
                }
                img1.setImageResource(R.mipmap.ic_home_page_selected);
                tvOne.setTextColor(Color.parseColor("#2D2F3C"));
                break;
            case 1:
                if (carNetFragment == null) {
                    carNetFragment = new CarNetFragment();
                    transaction.add(R.id.frameLayout, carNetFragment);
                } else {
                    transaction.show(carNetFragment);
                }
                img2.setImageResource(R.mipmap.ic_car_net_selected);
                tvTwo.setTextColor(Color.parseColor("#2D2F3C"));
                break;
            case 2:
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    transaction.add(R.id.frameLayout, serviceFragment);
                } else {
                    transaction.show(serviceFragment);
                }
                img3.setImageResource(R.mipmap.ic_service_selected);
                tvThree.setTextColor(Color.parseColor("#2D2F3C"));
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.frameLayout, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                img4.setImageResource(R.mipmap.ic_mine_selected);
                tvFour.setTextColor(Color.parseColor("#2D2F3C"));
                break;


        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of this change being lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    //切换tab时，将所有fragment的icon置为未选中状态
    private void resetImgs() {
        img1.setImageResource(R.mipmap.ic_home_page);
        img2.setImageResource(R.mipmap.ic_car_net);
        img3.setImageResource(R.mipmap.ic_service);
        img4.setImageResource(R.mipmap.ic_mine);

        // Every tab gets grey text and the default typeface here; setSelect then colours the
        // chosen one dark.
        tvOne.setTextColor(Color.parseColor("#A6A6A6"));
        tvTwo.setTextColor(Color.parseColor("#A6A6A6"));
        tvThree.setTextColor(Color.parseColor("#A6A6A6"));
        tvFour.setTextColor(Color.parseColor("#A6A6A6"));

        tvOne.setTypeface(Typeface.DEFAULT);
        tvTwo.setTypeface(Typeface.DEFAULT);
        tvThree.setTypeface(Typeface.DEFAULT);
        tvFour.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 第三方推送服务
     */
    private Handler pushAliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Uses the stored login id as the JPush alias and takes the sequence number from its
            // last six characters when they are all digits: id ab123456 gives seq 123456. An id
            // shorter than six characters makes substring throw and a null id fails on length;
            // both are caught, leaving seq 0, and setAlias still runs.
            String tag = SharePreferenceUtils.getString(mContext, "id");
            int seq = 0;
            try {
                String seqStr = tag.substring(tag.length() - 6, tag.length());
                GlobalKt.log(TAG, "setAlias seqStr=" + seqStr);

                if (!TextUtils.isEmpty(seqStr) && StringUtil.isNumber(seqStr)) {
                    seq = Integer.parseInt(seqStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            GlobalKt.log(TAG, "极光 tag=" + tag);
            JPushInterface.setAlias(mContext, seq, tag);
            GlobalKt.log(TAG, "极光 注册ID是  : " + JPushInterface.getRegistrationID(mContext));
        }
    };

    /**
     * Runs only for a logged-in user: records the login, starts JPush and sets the alias one
     * TIME_INTERVAL later through pushAliasHandler. It can run several times per activity, from
     * onCreate and from each login or alias event, repeating all of these steps.
     */
    private void initPush() {
        String loginId = SharePreferenceUtils.getString(this, "id");
        if (!TextUtils.isEmpty(loginId)) {
            sendLoginMsg();
            //初始化极光推送
            JPushInterface.setDebugMode(false);
            JPushInterface.init(mContext);
            JPushInterface.resumePush(mContext);
            pushAliasHandler.sendEmptyMessageDelayed(0, TIME_INTERVAL);
        }
    }

    private void submitCreditPlatformAgreementAllow() {

        // State flag: 1 means a submission is pending, and 2 is stored after success so later
        // calls skip it; the default 0 does nothing.
        int submitAgreementAllow = SharePreferenceUtils.getInt(mContext, "submitAgreementAllow", 0);

        if (submitAgreementAllow == 1) {

            if (!isLogin()) return;

            // The token is refreshed first and the submission happens only if that refresh
            // succeeds; a failure at either step leaves the flag at 1 for a later try.
            InterfaceImpl.scopeChangeRefreshToken(mActivity, TAG, isRefreshToken -> {

                if (isRefreshToken) {
                    InterfaceImpl.submitCreditPlatform(mActivity, "Twowheeler", TAG, isSubmitCreditPlatform -> {
                        if (isSubmitCreditPlatform) {
                            SharePreferenceUtils.setInt(mActivity, "submitAgreementAllow", 2);
                        }
                    });
                }
            });
        }
    }

    /**
     * Sticky, so a login posted before this activity registered still triggers push setup and the
     * pending submission.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        initPush();

        submitCreditPlatformAgreementAllow();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PushSetAliasSuccessEvent pushSetAliasSuccessEvent) {
        initPush();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIsNet(NetEvent netDto) {
        // Network-lost toasts are throttled to one per TIME_INTERVAL: after a toast at time T, a
        // loss at T+600 ms shows nothing and one at T+1200 ms shows another.
        boolean isNet = netDto.getNet();
        GlobalKt.log(TAG, "getIsNet: " + isNet);
        long currentTime = System.currentTimeMillis();
        if (!isNet) {
            if (currentTime - mLastClickTime > TIME_INTERVAL) {
                mLastClickTime = currentTime;
                ToastUtils.showToasts("请查看网络状态，稍后再试");
            }
        } else {
            // A connected event records its time only when more than a second has passed since the
            // last recorded one.
            if (currentTime - mLastConnectTime > TIME_INTERVAL) {
                mLastConnectTime = currentTime;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent eventBusEvent) {
        // Shares exitTime with onKeyDown, so a back press followed by an ExitEvent within 2000 ms
        // also closes the screen.
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            ToastUtils.showToasts("再按一次退出");
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshVersionUpdateStatusEvent refreshVersionUpdateStatusEvent) {
        refreshVersionUpdateStatus();
    }

    @Override
    public Resources getResources() {
        // A fresh default Configuration is applied on every call, so the font scale stays at its
        // default whatever the system setting.
        Resources resources = super.getResources();
        Configuration config = new Configuration();//防止系统字体放大
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Posts a record of this login: app version, OS release, device brand and model, ids from
     * storage and the time formatted by GlobalKt.getSdf3, with an AppKey header. Responses and
     * errors are only logged, and any exception while building the request is printed and
     * swallowed, so login continues regardless.
     */
    private void sendLoginMsg() {
        try {
            JSONObject params = new JSONObject();
            params.put("versionName", "1.5.9");
            params.put("systemVersion", "Android " + Build.VERSION.RELEASE);
            params.put("phoneModel", Build.BRAND + " " + Build.MODEL);
            params.put("userId", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "userCenterId"));
            params.put("loginName", SharePreferenceUtils.getString(MainActivity.this, "phone"));
            params.put("userName", SharePreferenceUtils.getString(MainActivity.this, "phone"));
            params.put("loginAt", GlobalKt.getSdf3().format(new Date()));

            JSONObject headers = null;
            try {
                headers = new JSONObject();
                headers.put("AppKey", "YOUR_APP_KEY");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Http.httpPostString("https://app-api.example/app-api/v1/app/login-record", params, headers, 101, "登录信息记录(APP对外接口)", MainActivity.this, 0, new HttpCallback() {
                @Override
                public void onError(String msg, String detail, int id) {
                    super.onError(msg, detail, id);
                    Log.e("Http", "登录信息记录(APP对外接口) " + (msg == null ? "异常信息为空" : msg));
                }

                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    Log.e("Http", "登录信息记录(APP对外接口)" + response);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /****************  极光推送  *****************/
    private void getPushData() {
        // The payload comes from the intent's data URI when there is one, otherwise from the
        // JMessageExtra extra; with neither, nothing happens.
        String content = null;
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject content_json = new JSONObject(content);
            Intent intentt = new Intent();
            Bundle bundle = new Bundle();
            String msg_id = content_json.optString(KEY_MSGID);
            int platform = content_json.optInt(KEY_WHICH_PUSH_SDK);
            String title = content_json.optString(KEY_TITLE);
            String splashContent = content_json.optString(KEY_CONTENT);
            String extras_str = content_json.optString(KEY_EXTRAS);
            // The whole payload is forwarded to the target screen under the same JMessageExtra
            // key.
            bundle.putString("JMessageExtra", content_json.toString());
            intentt.putExtras(bundle);
            if (!TextUtils.isEmpty(extras_str)) {
                JSONObject extras_json = new JSONObject(extras_str);
                // getString throws when extras_index is missing, which lands in the catch below
                // and opens nothing; an unrecognised value also opens nothing.
                String extras_index = extras_json.getString("extras_index");
                if ("device_sensor".equals(extras_index)) {
                    gotoDeviceNotify();

                } else if ("zcs_fencing_noti".equals(extras_index) || "zcs_safe_noti".equals(extras_index)) {
                    intentt.setClass(this, MsgSafeRemindDetailActivity.class);
                    startActivity(intentt);

                } else if ("zcs_4s_service_noti".equals(extras_index)) {
                    intentt.setClass(this, TextActivity.class);
                    startActivity(intentt);

                } else if ("zcs_rent_noti".equals(extras_index)) {
                    intentt.setClass(this, TextActivity.class);
                    startActivity(intentt);
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    private void gotoDeviceNotify() {
        startActivity(new Intent(mContext, MsgDeviceActivity.class));
    }

    /************ GrowingIO ***************/
    private void initGrowingIO() {
        // Analytics start with automatic tracking of every fragment, on each onCreate that gets
        // this far.
        GrowingIO.startWithConfiguration(getApplication(), new com.growingio.android.sdk.collection.Configuration()
                .trackAllFragments()
                .setTestMode(false)
                .setDebugMode(false)
                .setChannel("XXX应用商店"));
    }

    /**
     * Crash reports upload only from the app's main process: the process name read from /proc must
     * equal the package name, and a name that cannot be read is treated as the main process.
     */
    private void initBugly() {
        Context appCtx = getApplicationContext();
        String packageName = appCtx.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appCtx);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(appCtx, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, which holds the process name; trim also strips
     * the trailing NUL characters that file can carry. Any failure returns null, and the reader is
     * closed in every case.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Accepts the map and location SDK privacy terms before initialising them, then fixes map
     * coordinates to BD09LL, the same type startLocation asks for.
     */
    private void initBaiduMap() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        /**同意隐私策略*/
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        SDKInitializer.initialize(getApplicationContext());
        LocationClient.setAgreePrivacy(true);
        //设置使用的坐标类型，包括BD09LL和GCJ02两种坐标
        SDKInitializer.setCoordType(CoordType.BD09LL);

    }

    /**
     * From API 28 each process that uses WebView needs its own data directory, so a process other
     * than the main one gets its process name as a suffix.
     */
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(android.os.Process.myPid());
            if (!"com.solnenix.twowheeler".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Allows the X5 web engine core to download over mobile data and starts its asynchronous
     * initialisation; the callback only logs whether the X5 view loaded.
     */
    private void initX5Webview() {
        //x5内核初始化接口
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Success) {
                //isX5Success x5加载成功
                Log.d(TAG, "QbSdk onViewInitFinished is " + isX5Success);
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }
}
