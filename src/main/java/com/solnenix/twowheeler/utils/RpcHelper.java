/*
 * Sends JSON POST requests through one shared OkHttp client and GET requests through OkHttpUtils.
 * Each adds a bearer Authorization header built from the stored token when Judge.p accepts it. The
 * two postAction overloads differ only in the optional progress dialog and in how a non-2xx reply
 * is reported. Both run their callbacks on the activity's UI thread and drop the reply if the
 * activity is destroyed by the time it arrives. getAction turns a JSONObject into query parameters
 * and can mute MyStringCallback's error toast. The helper is obtained through getInstance, since
 * the constructor is private.
 */
package com.solnenix.twowheeler.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.solnenix.twowheeler.api.MyStringCallback;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.GlobalKt;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RpcHelper {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built helper.
     */
    private static volatile RpcHelper instance;

    /**
     * Media type of every POST body; the string body is encoded as UTF-8.
     */
    static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Rebuilt in the constructor with 15-second connect, read and write timeouts; the rebuilt
     * client is the one both POST overloads use.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();

    public static RpcHelper getInstance() {
        if (instance == null)
            synchronized (RpcHelper.class) {
                // Second check inside the lock, so two threads that both saw null create only one
                // helper.
                if (instance == null)
                    instance = new RpcHelper();
            }
        return instance;
    }

    private RpcHelper() {
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Results of postAction: onSuccess receives the raw body text of a 2xx reply, and fail is
     * called on a transport error or any other status; both run on the UI thread.
     */
    public interface RpcCallBack {
        void onSuccess(String message);

        void fail();
    }

    /**
     * post异步请求网络访问
     *
     * @param activity
     * @param url
     * @param paramJson
     */
    public void postAction(final Activity activity, final String url, final String paramJson, final RpcCallBack rpcCallBack) {
        // 显示加载进度
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).showProgressDialog();

        // paramJson is sent as-is, so callers pass text that is already serialised JSON.
        RequestBody body = RequestBody.create(JSON, paramJson);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body)
                .header("Content-Type", "application/json");
        // The header is added only when Judge.p accepts the stored value; otherwise the request
        // goes out without Authorization.
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
            builder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }
        Request request = builder.build();


        // enqueue returns at once and both callbacks run on an OkHttp worker thread, which is why
        // every UI step is posted with runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // If the activity is gone, nothing is logged, the dialog is left as it is and
                // rpcCallBack is never called.
                if (activity.isDestroyed()) {
                    return;
                }
                GlobalKt.log(activity.getClass().getSimpleName(), "网络连接错误" + e);
                activity.runOnUiThread(() -> {
                    // 取消加载进度
                    if (activity instanceof BaseActivity)
                        ((BaseActivity) activity).dismissProgressDialog();
                    rpcCallBack.fail();
                    ToastUtils.showToasts("网络出走了，稍后再试");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (activity.isDestroyed()) {
                    // Closed so the connection is released even though the reply is discarded.
                    response.body().close();
                    return;
                }
                // Posted before the result runnables below, so on the main thread the dialog is
                // dismissed before onSuccess or fail runs.
                activity.runOnUiThread(() -> {
                    // 取消加载进度
                    if (activity instanceof BaseActivity)
                        ((BaseActivity) activity).dismissProgressDialog();
                });
                GlobalKt.log(activity.getClass().getSimpleName(), "网络连接成功SettingPwdActivity" + response.toString());
                // string() reads the whole body on this worker thread and can be called only once,
                // so the text is kept for both the log and the callbacks.
                String resultJson = response.body().string();
                GlobalKt.log(activity.getClass().getSimpleName(), "网络连接成功SettingPwdActivity---->" + resultJson);
                // isSuccessful means a 2xx status: 201 goes to onSuccess, while 400 or 500 take
                // the error branch.
                if (response.isSuccessful()) {
                    activity.runOnUiThread(() -> {
                        rpcCallBack.onSuccess(resultJson);
                    });
                } else {
                    activity.runOnUiThread(() -> {
                        if (!TextUtils.isEmpty(resultJson)) {
                            try {
                                // Expects an errorMessage array and shows its first entry, so a
                                // body of {"errorMessage":["bad phone"]} toasts bad phone. A
                                // missing key, a body that is not an object or an empty array
                                // throws and falls through to the generic toast.
                                String strJson = new JsonParser().parse(resultJson).getAsJsonObject().get("errorMessage").toString();
                                JSONArray jsonArray = new JSONArray(strJson);
                                String value = String.valueOf(jsonArray.get(0));
                                if (!TextUtils.isEmpty(value)) {
                                    ToastUtils.showToasts(value);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToasts("请求失败,请稍后重试");
                            }
                        }
                        // fail runs for every non-2xx reply, whether or not a message could be
                        // shown; an empty body skips the toast entirely.
                        rpcCallBack.fail();
                    });
                }
            }
        });
    }


    /**
     * post异步请求网络访问
     *
     * @param activity
     * @param url
     * @param paramJson
     */
    public void postAction(final Activity activity, final String url, final String paramJson, final boolean isShowLoading, final RpcCallBack rpcCallBack) {
        // 显示加载进度
        if (activity instanceof BaseActivity && isShowLoading)
            ((BaseActivity) activity).showProgressDialog();

        // Builds the same request as the four-argument overload; only the dialog handling and the
        // error reporting differ.
        RequestBody body = RequestBody.create(JSON, paramJson);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body)
                .header("Content-Type", "application/json");
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
            builder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }
        Request request = builder.build();


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (activity.isDestroyed()) {
                    return;
                }
                GlobalKt.log(activity.getClass().getSimpleName(), "网络连接错误" + e);
                activity.runOnUiThread(() -> {
                    // 取消加载进度
                    if (activity instanceof BaseActivity && isShowLoading)
                        ((BaseActivity) activity).dismissProgressDialog();
                    rpcCallBack.fail();
                    ToastUtils.showToasts("网络出走了，稍后再试");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (activity.isDestroyed()) {
                    response.body().close();
                    return;
                }
                activity.runOnUiThread(() -> {
                    // 取消加载进度
                    if (activity instanceof BaseActivity && isShowLoading)
                        ((BaseActivity) activity).dismissProgressDialog();
                });
                GlobalKt.log(activity.getClass().getSimpleName(), "网络连接成功SettingPwdActivity" + response.toString());
                String resultJson = response.body().string();
                GlobalKt.log(activity.getClass().getSimpleName(), "网络连接成功SettingPwdActivity---->" + resultJson);
                if (response.isSuccessful()) {
                    activity.runOnUiThread(() -> {
                        rpcCallBack.onSuccess(resultJson);
                    });
                } else {
                    activity.runOnUiThread(() -> {
                        // The body text is not parsed here: only status 500 gets a toast, and
                        // other non-2xx statuses such as 404 call fail with no message.
                        if (response.code() == 500) {
                            ToastUtils.showToasts("服务器出现错误，请稍后重试");
                        }
                        rpcCallBack.fail();
                    });
                }
            }
        });
    }

    /**
     * get异步请求网络访问
     *
     * @param url        请求路径
     * @param paramJson  请求参数
     * @param tag        用于取消请求的标记
     * @param isNoError  是否不显示错误
     * @param stringBack
     */
    public RequestCall getAction(String url, JSONObject paramJson, String tag, boolean isNoError, StringCallback stringBack) {

        // GET uses the OkHttpUtils client rather than mOkHttpClient, so the constructor's timeouts
        // are not applied here.
        GetBuilder getBuilder = OkHttpUtils.get();
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
            getBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }
        GlobalKt.log("httpGet", url);
        if (paramJson != null)
            GlobalKt.log("httpGet " + tag, paramJson.toString());
        // Each key becomes one query parameter whose value is String.valueOf of the JSON value, so
        // {"page":2,"on":true} adds page=2 and on=true, and a nested object is sent as its JSON
        // text.
        if (Judge.p(paramJson)) {
            Iterator<String> iterator = paramJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    getBuilder.addParams(key, String.valueOf(paramJson.get(key)));
                } catch (JSONException e) {
                    // A key that fails is logged and skipped; the remaining keys are still added.
                    e.printStackTrace();
                    GlobalKt.log(tag, "httpGet 解析入参异常 " + url);
                }
            }
        }

        // Muting only affects a MyStringCallback, and other callbacks ignore isNoError. It is set
        // before execute so the flag is already in place when an error arrives.
        if (isNoError && stringBack instanceof MyStringCallback)
            ((MyStringCallback) stringBack).setNoShowError();

        RequestCall client = getBuilder.url(url).tag(tag)
                .build();
        // Starts the request with stringBack as its callback; the returned RequestCall gives the
        // caller a handle on it.
        client.execute(stringBack);
        return client;
    }

}
