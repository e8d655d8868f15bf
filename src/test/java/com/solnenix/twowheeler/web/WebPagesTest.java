/*
 * Checks the app's H5 screens under Robolectric. Two shadows make each WebView report a finished
 * page and record every evaluated script in scripts, and another keeps address parsing numeric.
 * setUp signs in u29 and binds store S001 of merchant M01 to that user. The helpers tap an entry,
 * move to the web screen and fire onPageFinished. The tests then call the page's NativeInterface
 * bridge directly and feed activity results back. They check the URL loaded, the scripts sent,
 * toasts, dialogs and the server's stored state.
 */
package com.solnenix.twowheeler.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.permissions.Permission;
import com.huawei.hms.ml.scan.HmsScan;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.WebviewActivity;
import com.solnenix.twowheeler.activity.WebviewOtherActivity;
import com.solnenix.twowheeler.api.JSInterface;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.NetEvent;
import com.solnenix.twowheeler.bean.StoreCarBean;
import com.solnenix.twowheeler.utils.webviewutils.MultWebOfflinePkgUtil;
import com.solnenix.twowheeler.widget.hwscan.HwScanActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.GatewayServer;
import server.Routes;

/**
 * Config applies both shadows to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WebPagesTest.LoadedWebView.class, WebPagesTest.NumericAddresses.class})
public class WebPagesTest {

    /** The scripts the app ran in its pages, in order. */
    static final List<String> scripts = new ArrayList<>();

    /** Robolectric's WebView loads nothing; this one reports each page as fully loaded and keeps every script. */
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            // Reporting 100 means any progress check the app makes always sees the page as
            // complete.
            return 100;
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script is recorded before delegating, so scripts keeps the full ordered history
            // while getLastEvaluatedJavascript and its callback still work.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** Android parses only numeric addresses here; Robolectric's stand-in resolves host names too, which the OSS client refuses. */
    @Implements(className = "libcore.net.InetAddressUtils", minSdk = 29)
    public static class NumericAddresses {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) throws Exception {
            return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // scripts is static, so it is emptied here or earlier tests' scripts would satisfy later
        // contains checks.
        scripts.clear();
        AppHost.login("u29", "13800000029");
        // This single default store is the source of the merchantId M01 and storeId S001 that
        // pages later receive through GetStoreInfo.
        Routes.boundStores.put("u29", new JSONArray().put(new JSONObject().put("storeId", "S001").put("merchantId", "M01").put("isDefaultStore", true)));
    }

    static ShadowWebView page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    static Dialog progress() {
        // Returns the first shown ProgressDialog, or null, and callers call isShowing on the
        // result directly.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) return dialog;
        }
        return null;
    }

    static Activity loaded(Activity web) {
        // The callback is fired by hand with the last loaded URL, then the main looper is drained
        // so work the app posts in response, such as the scripts it evaluates, runs before
        // asserting.
        page(web).getWebViewClient().onPageFinished((WebView) web.findViewById(R.id.webview), page(web).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        return web;
    }

    /** Taps the entry, follows to the H5 screen and lets its page finish loading. */
    static Activity open(Activity from, int entry) throws Exception {
        from.findViewById(entry).performClick();
        // follow returns the screen the tap opened, which must be the H5 screen.
        Activity web = StartApp.follow(from);
        assertTrue(web instanceof WebviewActivity);
        return loaded(web);
    }

    @Test
    public void eachTypeOpensFromItsTabEntry() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.id_tab_tab2).performClick();
        StartApp.follow(main);
        // The car picked on the car-net tab (the car list is another screen's).
        AppContext.storeCarBean = new Gson().fromJson("{\"carId\":\"C29\",\"carUserId\":\"CU29\"}", StoreCarBean.class);
        Activity trace = open(main, R.id.rlTrace);
        assertEquals("https://vehicle-pages.example/#/replay_runing", page(trace).getLastLoadedUrl());
        // The pattern allows other fields around carId, so only the function name and the car id
        // are pinned.
        assertTrue(page(trace).getLastEvaluatedJavascript().matches("sendCarInfo\\('\\{.*\"carId\":\"C29\".*'\\)"));
        assertEquals("https://vehicle-pages.example/#/history", page(open(main, R.id.rlHistoryStop)).getLastLoadedUrl());

        main.findViewById(R.id.rlCarSetting).performClick();
        Activity settings = StartApp.follow(main);
        // The fence page opens from the car-settings screen, so that screen is followed first.
        WebView fence = (WebView) open(settings, R.id.rl_pen_set).findViewById(R.id.webview);
        assertEquals("https://vehicle-pages.example/#/fencing_list", shadowOf(fence).getLastLoadedUrl());
        assertTrue(shadowOf(fence).getLastEvaluatedJavascript().startsWith("GetCarsInfo('{\"carId\":\"C29\""));

        main.findViewById(R.id.id_tab_tab3).performClick();
        StartApp.follow(main);
        Activity rights = open(main, R.id.ll_mine_paper);
        assertEquals("https://mall-pages.example/#/", page(rights).getLastLoadedUrl());
        main.findViewById(R.id.id_tab_tab4).performClick();
        StartApp.follow(main);
        Activity insurance = open(main, R.id.ll_my_rights_and_interests);
        assertEquals("https://mall-pages.example/#/my_insurance", page(insurance).getLastLoadedUrl());
        assertTrue(page(insurance).getLastEvaluatedJavascript().startsWith("GetStoreInfo('{\"merchantId\":\"M01\",\"storeId\":\"S001\""));
        // contains is used because these scripts were sent at some point across all pages opened,
        // not necessarily last.
        assertTrue(scripts.contains("GetToken('Bearer token-u29')"));
        assertTrue(scripts.contains("GetUserInfo('{\"userId\":\"u29\",\"userTel\":\"\",\"zcpCustId\":\"\"}')"));
    }

    /** The rights shop as the service tab opens it. */
    static Activity rightsShop() throws Exception {
        // Type 222 with these extras selects the rights shop, and the token extra is what the page
        // later receives through GetToken.
        return loaded(StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("type", 222).putExtra("token", "Bearer token-u30").putExtra("userInfo", "{}").putExtra("storeInfo", "{}")));
    }

    static void scanned(Activity web, String code) throws Exception {
        ((JSInterface) page(web).getJavascriptInterface("NativeInterface")).scanCode();
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(HwScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's answer is handed back as an HmsScan under "scanResult", and follow then
        // lets the resulting request and dialog appear.
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scanResult", new HmsScan(code)));
        StartApp.follow(web);
    }

    @Test
    public void pageScansStorePicksPhotoAndGoesBack() throws Exception {
        // u30 has no bound stores, unlike u29 from setUp, so scanning S001 leads to a new binding.
        AppHost.login("u30", "13800000030");
        Activity web = rightsShop();
        assertTrue(scripts.contains("GetToken('Bearer token-u30')"));

        scanned(web, "S001");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您即将绑定城东服务站", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.tvOk).performClick();
        StartApp.follow(web);
        assertEquals("您已成功绑定门店", ShadowToast.getTextOfLatestToast());
        // The binding must also reach the server's record for u30.
        assertEquals("S001", Routes.boundStores.get("u30").getJSONObject(0).getString("storeId"));
        assertTrue(page(web).getLastEvaluatedJavascript().startsWith("getAppBindInf('{\"id\":\"S001\""));

        // The OSS client as a start after the consent builds it.
        ((AppContext) RuntimeEnvironment.getApplication()).initOss(web);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            File photo = new File(web.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Heights 31 and 32 make the two PNGs differ, so the byte comparison below also
                // proves the URLs come back in pick order.
                Bitmap.createBitmap(40, 30 + i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(new LocalMedia());
            picked.get(i - 1).setRealPath(photo.getPath());
        }
        ((JSInterface) page(web).getJavascriptInterface("NativeInterface")).selectImage(2);
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        // 666 is the request code the picker must be started with.
        assertEquals(666, pick.requestCode);
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The progress dialog is up while the photos are being uploaded.
        assertTrue(progress().isShowing());
        StartApp.follow(web);
        String sent = page(web).getLastEvaluatedJavascript();
        assertTrue(sent.startsWith("receiveImgList("));
        // The argument after "receiveImgList(" is a quoted JavaScript string; JSONTokener reads it
        // as a String, which is then parsed as the JSON array of images.
        JSONArray images = new JSONArray((String) new JSONTokener(sent.substring("receiveImgList(".length())).nextValue());
        assertEquals(2, images.length());
        for (int i = 0; i < 2; i++) {
            String url = images.getJSONObject(i).getString("url");
            assertTrue(url.startsWith("https://example-bucket.oss-cn-hangzhou.aliyuncs.com/"));
            // Each uploaded object is downloaded again and must match the ith local file byte for
            // byte.
            assertArrayEquals(Files.readAllBytes(new File(picked.get(i).getRealPath()).toPath()),
                    new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
        }
        // The progress dialog is dismissed only after the page answers the receiveImgList call, so
        // the evaluation callback is invoked and the looper drained.
        page(web).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        ShadowLooper.idleMainLooper();
        assertFalse(progress().isShowing());

        ((JSInterface) page(web).getJavascriptInterface("NativeInterface")).goBack();
        assertTrue(web.isFinishing());
    }

    @Test
    public void scanOfBoundOrWrongCode() throws Exception {
        // The last login is setUp's u29, who already has S001 bound, so confirming the scan gives
        // the already-bound toast.
        Activity web = rightsShop();
        scanned(web, "S001");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        StartApp.follow(web);
        assertEquals("您已经绑定过该门店", ShadowToast.getTextOfLatestToast());

        // The request count is taken before scanning a malformed code.
        int calls = GatewayServer.received.size();
        scanned(web, "S 001?");
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows the malformed code is rejected with a toast and sends no
        // gateway request.
        assertEquals(calls, GatewayServer.received.size());
    }

    @Test
    public void fileInputOfflinePackageAndLoadFailures() throws Exception {
        // An index.html in the carNet offline package makes type 333 load the local file plus the
        // "#/history" route instead of a remote URL.
        File index = new File(MultWebOfflinePkgUtil.getWebPkgPath(RuntimeEnvironment.getApplication(), "carNet"), "index.html");
        index.getParentFile().mkdirs();
        Files.write(index.toPath(), "<html></html>".getBytes());
        Activity web = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("type", 333));
        WebView view = web.findViewById(R.id.webview);
        assertEquals("file://" + index.getPath() + "#/history", page(web).getLastLoadedUrl());

        List<Uri[]> answers = new ArrayList<>();
        ((JSInterface) page(web).getJavascriptInterface("NativeInterface")).setNotImage(true);
        page(web).getWebChromeClient().onShowFileChooser(view, answers::add, null);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        // Without the permission the chooser still answers, with an empty array.
        assertEquals(0, answers.get(0).length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.MANAGE_EXTERNAL_STORAGE);
        page(web).getWebChromeClient().onShowFileChooser(view, answers::add, null);
        // Once the permission is granted the picker is started with request code 1001.
        assertEquals(1001, LFilePicker.lastStarted.requestCode);
        // The picker's "paths" list is returned, and the page gets a file Uri for it.
        shadowOf(web).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList("/sdcard/a.pdf"))));
        assertEquals(Uri.fromFile(new File("/sdcard/a.pdf")), answers.get(1)[0]);

        // A weixin URL is kept out of the WebView and started as an activity whose data is the
        // same URL.
        assertTrue(page(web).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(web).getNextStartedActivity().getDataString());
        // A load error must not leave the progress dialog showing.
        page(web).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", page(web).getLastLoadedUrl());
        assertFalse(progress().isShowing());

        // Posting an offline NetEvent hides the WebView and shows the error layout; the refresh
        // button reverses that and reloads.
        EventBus.getDefault().post(new NetEvent(false));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.llNetError).getVisibility());
        web.findViewById(R.id.tvRefresh).performClick();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(page(web).getReloadInvocations() > 0);
    }

    @Test
    public void feedbackPageAsSettingsOpensIt() throws Exception {
        String url = "https://feedback-center.example/index.html?applicationId=YOUR_FEEDBACK_APPLICATION_ID&userId=u29&originDevice=2";
        Activity other = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), WebviewOtherActivity.class)
                .putExtra("url", url).putExtra("title", "意见反馈"));
        assertEquals("意见反馈", ((TextView) other.findViewById(R.id.tvTitleTxt)).getText().toString());
        assertEquals(url, page(other).getLastLoadedUrl());
        // After the page finishes, the screen loads a "javascript:" URL into it and hides its
        // progress dialog.
        page(other).getWebViewClient().onPageFinished((WebView) other.findViewById(R.id.webview), page(other).getLastLoadedUrl());
        assertTrue(page(other).getLastLoadedUrl().startsWith("javascript:"));
        assertFalse(progress().isShowing());
    }
}
