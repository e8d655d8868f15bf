package com.solnenix.twowheeler.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's HTTP helper over the OkHttp client that AppContext gives to OkHttpUtils.
 * <p>
 * Arguments: url; params (GET and httpDelete: query string; httpPostString, httpPut and
 * httpDeleteString: JSON body; httpPost: form fields; may be null); id, handed back to every
 * callback (0 when omitted); desc, a label for the log; the calling Context, whose stored "token"
 * is sent as "Authorization: Bearer ..." and as "token"; quiet, 0 to toast the error message, 1
 * when the caller shows errors itself (0 when omitted).
 * <p>
 * The callback runs on the main thread: onBefore, then onResponse with the body of a 2xx answer or
 * onError(message, detail, id), then onAfter. For a non-2xx answer the message is the first entry
 * of the body's "errorMessage" array and detail the body; for a failed call they are a fixed
 * network text and the exception.
 */
public class Http {
    private static final String TAG = "Http";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final int QUERY = 0, BODY = 1, FORM = 2;

    public static void httpGet(String url, JSONObject params, String desc, Context context, HttpCallback callback) {
        httpGet(url, params, 0, desc, context, 0, callback);
    }

    public static void httpGet(String url, JSONObject params, int id, String desc, Context context, HttpCallback callback) {
        httpGet(url, params, id, desc, context, 0, callback);
    }

    public static void httpGet(String url, JSONObject params, int id, String desc, Context context, int quiet, HttpCallback callback) {
        request("GET", QUERY, url, params, null, id, desc, context, quiet, callback);
    }

    public static void httpPost(String url, JSONObject params, String desc, Context context, HttpCallback callback) {
        request("POST", FORM, url, params, null, 0, desc, context, 0, callback);
    }

    public static void httpPostString(String url, JSONObject params, String desc, Context context, HttpCallback callback) {
        httpPostString(url, params, null, 0, desc, context, 0, callback);
    }

    public static void httpPostString(String url, JSONObject params, int id, String desc, Context context, HttpCallback callback) {
        httpPostString(url, params, null, id, desc, context, 0, callback);
    }

    public static void httpPostString(String url, JSONObject params, int id, String desc, Context context, int quiet, HttpCallback callback) {
        httpPostString(url, params, null, id, desc, context, quiet, callback);
    }

    /**
     * headers: extra request headers, each key with its value as text.
     */
    public static void httpPostString(String url, JSONObject params, JSONObject headers, int id, String desc, Context context, int quiet, HttpCallback callback) {
        request("POST", BODY, url, params, headers, id, desc, context, quiet, callback);
    }

    public static void httpPut(String url, JSONObject params, String desc, Context context, HttpCallback callback) {
        httpPut(url, params, 0, desc, context, callback);
    }

    public static void httpPut(String url, JSONObject params, int id, String desc, Context context, HttpCallback callback) {
        request("PUT", BODY, url, params, null, id, desc, context, 0, callback);
    }

    public static void httpDelete(String url, JSONObject params, String desc, Context context, HttpCallback callback) {
        request("DELETE", QUERY, url, params, null, 0, desc, context, 0, callback);
    }

    public static void httpDeleteString(String url, JSONObject params, int id, String desc, Context context, int quiet, HttpCallback callback) {
        request("DELETE", BODY, url, params, null, id, desc, context, quiet, callback);
    }

    private static void request(String method, int mode, String url, JSONObject params, JSONObject headers, int id,
                                String desc, Context context, int quiet, HttpCallback callback) {
        GlobalKt.log(TAG, desc + " " + method + " " + url + (params == null ? "" : " " + params));
        onMain(() -> callback.onBefore(id));
        Request request;
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            RequestBody body = null;
            if (mode == BODY) {
                body = RequestBody.create(JSON, params == null ? "{}" : params.toString());
            } else if (mode == FORM) {
                FormBody.Builder form = new FormBody.Builder();
                for (Iterator<String> it = keys(params); it.hasNext(); ) {
                    String key = it.next();
                    form.add(key, String.valueOf(params.opt(key)));
                }
                body = form.build();
            } else {
                for (Iterator<String> it = keys(params); it.hasNext(); ) {
                    String key = it.next();
                    urlBuilder.addQueryParameter(key, String.valueOf(params.opt(key)));
                }
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build()).method(method, body);
            String token = SharePreferenceUtils.getString(context, "token");
            if (Judge.p(token)) {
                // The gateway reads Authorization; the two-wheeler-hdc services read "token".
                builder.header("Authorization", "Bearer " + token).header("token", token);
            }
            for (Iterator<String> it = keys(headers); it.hasNext(); ) {
                String key = it.next();
                builder.header(key, headers.optString(key));
            }
            request = builder.build();
        } catch (Exception e) {
            fail(desc, "请求失败,请稍后重试", e.toString(), id, quiet, callback);
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(desc, "网络出走了，稍后再试", e.toString(), id, quiet, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body() == null ? "" : response.body().string();
                GlobalKt.log(TAG, desc + " " + response.code() + " " + result);
                if (!response.isSuccessful()) {
                    fail(desc, errorMessage(result), result, id, quiet, callback);
                    return;
                }
                HANDLER.post(() -> {
                    try {
                        callback.onResponse(result, id);
                    } catch (Exception e) {
                        GlobalKt.log(TAG, desc + " onResponse " + e);
                    }
                    callback.onAfter(id);
                });
            }
        });
    }

    private static void fail(String desc, String msg, String detail, int id, int quiet, HttpCallback callback) {
        GlobalKt.log(TAG, desc + " error " + msg + " " + detail);
        HANDLER.post(() -> {
            if (quiet == 0) {
                ToastUtils.showToasts(msg);
            }
            callback.onError(msg, detail, id);
            callback.onAfter(id);
        });
    }

    /**
     * The first entry of {"errorCode":..., "errorMessage":[...]}; a fixed text for other bodies.
     */
    private static String errorMessage(String body) {
        try {
            JSONArray messages = new JSONObject(body).optJSONArray("errorMessage");
            if (messages != null && messages.length() > 0 && Judge.p(messages.optString(0))) {
                return messages.optString(0);
            }
            return "网络出错了，请稍后重试";
        } catch (Exception e) {
            return "请求失败,请稍后重试";
        }
    }

    private static Iterator<String> keys(JSONObject object) {
        return object == null ? new JSONObject().keys() : object.keys();
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
