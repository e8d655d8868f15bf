/*
 * Application class that sets up libraries when the process starts and holds app-wide static
 * state. attachBaseContext installs MultiDex before onCreate runs. onCreate stores the instance,
 * then either returns early in a non-main process or initializes logging, Bluetooth, OkHttp, the
 * image loader and, behind the stored agreement flag, the OSS client. The static car, session and
 * OSS fields are shared across screens and reset by LogoutApi.logoutClearData. A static map keyed
 * by name lets one screen finish another activity through addDestroyActivity and destroyActivity.
 */
package com.solnenix.twowheeler.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.StoreCarBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.ImageLoaderUtils;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.OsUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.inuker.bluetooth.library.BluetoothContext;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
    public static final String TAG = "AppContext";
    /**
     * Set in onCreate, so getInstance returns null before then.
     */
    private static AppContext instance;

    public static Application getInstance() {
        return instance;
    }

    public static CarInfo curCarInfo;//当前操作的车
    public static boolean isHaveCar = false;
    public static boolean isHaveQueryCar = false;
    /**
     * Starts null and becomes an empty string after logoutClearData.
     */
    public static String carUserId;
    public static List<StoreCarBean> storeCarList = new ArrayList<>();
    public static StoreCarBean storeCarBean;
    public static String locCurType = "过滤基站定位";

    public static boolean isHavedAddCarDevice;
    /**
     * Stays null unless initOss runs, and onCreate calls it only when the agreement flag passes
     * Judge.p.
     */
    public static OSS oss ;
    /**
     * Holds strong references to the registered activities until destroyActivity removes them.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();


    @Override
    public void onCreate() {

        super.onCreate();
        instance = this;
        // The instance and the Kotlin global context are set before the early return below, so
        // both are available in every process.
        com.solnenix.twowheeler.common.GlobalKt.setAppCtx(this);


        // When the agreement flag passes Judge.p and this is not the main process, onCreate stops
        // here and skips all of the setup below. If the flag fails Judge.p, every process
        // continues.
        if(Judge.p(SharePreferenceUtils.getString(AppContext.this,"showAgreementAllow",null)) && !isMainProccess()){
            return;
        }
        initLog();

        BluetoothContext.set(this);
        initOkHttp();

        if(Judge.p(SharePreferenceUtils.getString(AppContext.this,"showAgreementAllow",null))){
            initOss(this);
        }


        ImageLoaderUtils.initImageLoader(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

    }

    /**
     * Returns the name of the running process whose pid matches this one. It returns null for a
     * null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Registers a default OkHttpClient, with no custom timeouts or interceptors, as the client
     * that OkHttpUtils uses.
     */
    private void initOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }


    /**
     * Adds two Logger adapters, both tagged with the app name: a Logcat adapter without thread
     * info or method lines, and a disk adapter that writes CSV.
     */
    private void initLog() {
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .tag(getString(R.string.app_name))
                .methodCount(0)
                .methodOffset(1)
                .build()));
        Logger.addLogAdapter(new DiskLogAdapter(CsvFormatStrategy.newBuilder()
                .tag(getString(R.string.app_name))
                .build()));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during
        // onCreate.
        MultiDex.install(this);
    }

    public void initOss(Context context){
        // The OSS SDK calls this provider when it needs credentials. Each call opens a connection
        // to the STS URL, reads the JSON body and builds a token from AccessKeyId,
        // AccessKeySecret, SecurityToken and Expiration.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                HttpURLConnection conn = null;
                try {
                    URL stsUrl = new URL("https://sts.example:8080/");
                    GlobalKt.log(TAG, "url=======" + "https://sts.example:8080/");
                    conn = (HttpURLConnection) stsUrl.openConnection();
                    InputStream input = conn.getInputStream();
                    String jsonText = IOUtils.readStreamAsString(input, "utf-8");
                    JSONObject jsonObjs = new JSONObject(jsonText);
                    String ak = jsonObjs.getString("AccessKeyId");
                    String sk = jsonObjs.getString("AccessKeySecret");
                    String token = jsonObjs.getString("SecurityToken");
                    String expiration = jsonObjs.getString("Expiration");
                    return new OSSFederationToken(ak, sk, token, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalKt.log(TAG, "getFederationToken------->" + e.getMessage());
                    return null;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };
        ClientConfiguration  conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 15); // 连接超时15秒
        conf.setSocketTimeout(1000 * 15); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // Assigning the static field replaces any earlier client, so a second initOss call swaps
        // the shared instance.
        oss = new OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com/zcs_mobile_avatar", credentialProvider,conf);

    }

    private boolean isMainProccess() {
        String proccess = OsUtils.getProcessName(this, android.os.Process.myPid());
        // True only when the process name is known and equals the package name. A null name counts
        // as not main.
        return !(proccess == null || !proccess.equals(this.getPackageName()));

    }

    /**
     * A later registration under the same key overwrites the earlier activity without finishing
     * it.
     */
    public static void addDestroyActivity(Activity activity, String keyName) {
        destroyMap.put(keyName, activity);
    }

    /**
     * Finishes the activity registered under keyName; does nothing when no entry matches. The map
     * entry is removed on finish().
     */
    public static void destroyActivity(String keyName) {
        Set<String> destroyClass = destroyMap.keySet();
        if (destroyClass.size() > 0) {
            for (String key : destroyClass) {
                if (keyName.equals(key)) {
                    // remove returns the registered activity, which is then finished. Breaking
                    // right after the removal stops iteration over a key set that has just
                    // changed. A null keyName throws at equals once the map is non-empty.
                    destroyMap.remove(key).finish();
                    break;
                }
            }
        }
    }




}
