/*
 * Shows the safety-alarm detail page in an X5 WebView. It loads index.html from the offline web
 * package on internal storage when that file exists, and the remote page otherwise, both at the
 * alarm_trajectory route. When the page finishes loading, it passes one JSON string to the page's
 * GetWarningInfo function. That string comes from the push payload, parsed by
 * getNotificationParam, which also reports the notification open to JPush. If no payload is found,
 * the "json" intent extra is used instead. JSInterface is exposed to page scripts as
 * NativeInterface, and onDestroy unbinds it and tears the WebView down.
 */
package com.solnenix.twowheeler.activity

import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.api.JSInterface
import com.solnenix.twowheeler.base.BaseActivity
import com.solnenix.twowheeler.bean.MsgDeviceRemindBean
import com.solnenix.twowheeler.utils.Judge
import com.solnenix.twowheeler.utils.SharePreferenceUtils
import com.solnenix.twowheeler.utils.webviewutils.MultWebOfflinePkgUtil
import com.google.gson.Gson
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.File
import kotlinx.android.synthetic.main.activity_msg_remind_detail.*
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description 安全提醒详情
 */
class MsgSafeRemindDetailActivity : BaseActivity() {
    /**
     * Created in setContentView before being bound to the page, and set to null again in
     * onDestroy.
     */
    private var jsInterface: JSInterface? = null
    private val TAG = "MsgSafeRemindDetailActivity"
    override fun setContentView() {
        setView(R.layout.activity_msg_remind_detail, false, -1)
        window.setFormat(PixelFormat.TRANSLUCENT)
        jsInterface = JSInterface(mActivity)
        // This dialog stays up until onPageFinished dismisses it.
        showProgressDialog()
        webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webview.settings.loadWithOverviewMode = true
        webview.settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webview.settings.setSupportMultipleWindows(false)
        webview.settings.setAppCacheEnabled(true)
        webview.settings.setGeolocationEnabled(true)
        webview.settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        webview.settings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        webview.settings.defaultTextEncodingName = "utf-8"
        webview.settings.javaScriptEnabled = true
        //启动js脚本
        webview.settings.blockNetworkLoads = false
        webview.settings.blockNetworkImage = false
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        webview.settings.domStorageEnabled = true
        webview.settings.databaseEnabled = true
        webview.settings.allowFileAccess = true
        //开启缓存机制
        webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Page scripts call native code under this name, and onDestroy removes it under the same
        // name, so both strings must stay equal.
        webview.addJavascriptInterface(jsInterface!!, "NativeInterface")
        webview.view.isClickable = true
        webview.setWebChromeClient(WebChromeClient())
        webview.setWebViewClient(object : WebViewClient() {
            // The call to GetWarningInfo happens here because that function exists only once the
            // loaded page has run.
            override fun onPageFinished(view: WebView, url: String) {
                dismissProgressDialog()
                val messageInfoJsonStr = getNotificationParam()
                // When Judge.n holds for the notification result, the "json" extra that the caller
                // put on the intent is used instead.
                var finalMessageInfoJsonStr =
                    if (Judge.n(messageInfoJsonStr)) intent.getStringExtra("json") else messageInfoJsonStr

                // JSONObject.quote escapes the text into one JavaScript string literal. If both
                // sources are null, toString() yields "null", and the page receives that word as a
                // string.
                webview.evaluateJavascript(
                    "GetWarningInfo(" + JSONObject.quote(finalMessageInfoJsonStr.toString()) + ")",
                    null
                )

            }
        })
        //隐藏X5内核显示的“QQ浏览器”标识
        window.decorView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val views = ArrayList<View>()
            // Runs on every layout pass of the decor view. When Judge.p holds for the matches,
            // only the first matching view is hidden.
            window.decorView.findViewsWithText(views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT)
            if (Judge.p(views)) {
                views[0].visibility = View.GONE
            }

        }
        //读内部存储
        var url = MultWebOfflinePkgUtil.getWebPkgPath(this, "carNet")
        // The package path is joined to "index.html" with no separator added, so it must already
        // end with one.
        var path = url + "index.html"
        val fromUrl = "file://$path"
        val file = File(path)
        var webUrlLocal = file.exists()
        // Both branches open the same hash route, so the page behaves alike whether it is served
        // locally or remotely.
        if (webUrlLocal) {
            val version = SharePreferenceUtils.getString(mContext, "WebPkgVersion")
            webview.loadUrl("$fromUrl#/alarm_trajectory")
        } else {
            //加载原来的
            webview.loadUrl(
                "https://h5-host.example/#/alarm_trajectory"
            )
        }

    }

    /**
     * 解析通知参数，上报极光通知打开事件，返回安全提醒或电子围栏的信息
     * @return
     */
    private fun getNotificationParam(): String? {
        var result: String? = null
        // Payload lookup order: first the intent's data URI as a string, then the "JMessageExtra"
        // bundle extra.
        var intent = if (this.intent.data != null) {
            this.intent.data.toString()
        } else {
            null
        }
        if (TextUtils.isEmpty(intent) && this.intent.getExtras() != null) {
            val bundle: Bundle = this.intent.getExtras()!!
            val jMessageExtra = bundle.getString("JMessageExtra")
            intent = jMessageExtra
        }
        // A null return makes onPageFinished fall back to the "json" intent extra.
        if (TextUtils.isEmpty(intent)) {
            return null
        }
        if (!TextUtils.isEmpty(intent)) {
            try {
                // The payload must be a JSON object with an "n_extras" object. If that key is
                // missing, getJSONObject throws, the catch below handles it, and null is returned.
                var obj = JSONObject(intent)
                var message_id = obj.optString("msg_id")
                // optInt yields 0 when "rom_type" is absent, and the value is narrowed to the Byte
                // that reportNotificationOpened takes.
                val romType: Byte = obj.optInt("rom_type").toByte()
                //上报通知打开事件
                JPushInterface.reportNotificationOpened(this, message_id, romType)
                val nExtras = obj.getJSONObject("n_extras")
                //极光自定义消息中的字段extras_index
                val indexStr =
                    nExtras?.getString("extras_index")
                // The "extras_index" value names the n_extras key that holds the payload, and a
                // safety notice payload is returned unchanged.
                if (indexStr == "zcs_safe_noti") {
                    result = nExtras?.getString(indexStr)
                } else if (indexStr == "zcs_fencing_noti") {
                    //电子围栏的字段处理
                    var isNull =
                        Judge.p(nExtras?.getString(indexStr))
                    if (isNull) {
                        result = nExtras?.getString(indexStr)

                        // The fencing payload is parsed into MsgDeviceRemindBean and serialized
                        // again, so the output holds that bean's fields as Gson writes them.
                        val deviceInfoBean =
                            if (result.isNullOrEmpty()) null else Gson().fromJson(
                                result,
                                MsgDeviceRemindBean::class.java
                            )
                        result = JSONObject(
                            Gson().toJson(deviceInfoBean!!)
                        ).toString()
                    }
                }
            } catch (e: JSONException) {
                // JSON errors are swallowed, and the method returns whatever result held at the
                // point of failure.
                e.message
            }
        }
        return result

    }

    override fun onDestroy() {
        // The loader is stopped, the interface unbound and the clients detached before destroy().
        // Any exception is printed so that super.onDestroy() still runs.
        try {
            jsInterface = null
            webview.stopLoading()
            // 移除绑定的JS接口
            webview.removeJavascriptInterface("NativeInterface")
            webview.removeAllViewsInLayout()
            webview.removeAllViews()
            webview.setWebViewClient(null)
            webview.setWebChromeClient(null)
            webview.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
