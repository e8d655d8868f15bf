/*
 * Shows a web page given by the "url" and "title" intent extras in a WebView, and swaps it with
 * the llNetError layout depending on connectivity. The shared flag NetBroadcastReceiver.netOk
 * decides the swap. onResume and the EventBus NetEvent handler only read it, while checkNet, run
 * when rlOk is tapped, first rewrites it from ConnectivityManager. Each path shows the WebView and
 * reloads when it was hidden, or hides it when it was visible. JavaScript alert, confirm and
 * prompt calls go to an InfoDialog and are confirmed at once. The EventBus registration made in
 * setContentView is undone in onDestroy.
 */
package com.solnenix.twowheeler.activity

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.base.BaseActivity
import com.solnenix.twowheeler.bean.NetEvent
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver
import com.solnenix.twowheeler.utils.Judge
import com.solnenix.twowheeler.utils.ToastUtils
import com.solnenix.twowheeler.utils.WebviewKeyboardUtil
import com.solnenix.twowheeler.widget.InfoDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WebviewOtherActivity : BaseActivity() {

    private val TAG: String = WebviewOtherActivity::class.java.simpleName

    override fun setContentView() {
        // Registering here, before any view work, lets onEvent run from this point on; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        setView(R.layout.activity_webview_other)
        val title = intent.getStringExtra("title")
        val tvTitleTxt = findViewById<TextView>(R.id.tvTitleTxt)
        // A missing title extra leaves the title empty.
        tvTitleTxt.text = title ?: "";
        WebviewKeyboardUtil.assistActivity(this)

        findViewById<ImageView>(R.id.imgLeft).setOnClickListener() {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rlOk).setOnClickListener() {
            // checkNet rewrites netOk from ConnectivityManager before it is read, so the retry
            // does not go by the last broadcast value alone.
            checkNet()
            if (NetBroadcastReceiver.netOk) {
                findViewById<WebView>(R.id.webview).reload()
            } else {
                ToastUtils.showToasts("请查看网络状态，稍后再试")
            }
        }
        // The progress dialog stays up until onPageFinished dismisses it.
        showProgressDialog()
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Hide the page's own title bar
                view!!.loadUrl("javascript:(function() { document.getElementsByClassName('title')[0].style.display=\"none\"; })()")
                // This runs on every finished load, including the reloads from the network
                // handlers, after the title-hiding script is injected.
                dismissProgressDialog()
            }
        }
        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            // The handler returns true and always confirms, so the WebView shows no dialog of its
            // own and the page script resumes at once. InfoDialog only appears when
            // Judge.p(message) returns true.
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                if (Judge.p(message)) {
                    InfoDialog(mActivity).show(message)
                }
                result.confirm()
                return true
            }

            // Because result.confirm() is always called, the page's confirm() sees an accept
            // whatever the user does with the InfoDialog.
            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult
            ): Boolean {
                if (Judge.p(message)) {
                    InfoDialog(mActivity).show(message!!)
                }
                result.confirm()
                return true
            }

            // The prompt is confirmed without a value, and defaultValue is never used.
            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult
            ): Boolean {
                if (Judge.p(message)) {
                    InfoDialog(mActivity).show(message!!)
                }
                result.confirm()
                return true
            }
        }
        val URL = intent.getStringExtra("url")
        // Without a url extra, no page is loaded.
        URL?.let { findViewById<WebView>(R.id.webview).loadUrl(it) }
    }

    override fun onResume() {
        super.onResume()
        // The cached flag is used here without a new query. Checking visibility first means a
        // reload happens only on a hidden-to-shown switch, so resuming while already shown does
        // not reload.
        if (NetBroadcastReceiver.netOk) {
            if (findViewById<WebView>(R.id.webview).visibility == View.GONE) {
                findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llNetError).visibility = View.GONE
                findViewById<WebView>(R.id.webview).reload()
            }

        } else {
            if (findViewById<WebView>(R.id.webview).visibility == View.VISIBLE) {
                findViewById<WebView>(R.id.webview).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llNetError).visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun checkNet() {
        val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Either mobile or Wi-Fi being connected counts as online. A null NetworkInfo for a type
        // counts as offline through "?.isConnected == true".
        val NetGprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val NetWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // This writes the static flag that onResume and onEvent later read.
        NetBroadcastReceiver.netOk = NetGprs?.isConnected == true || NetWifi?.isConnected == true
        if (NetBroadcastReceiver.netOk) {
            if (findViewById<WebView>(R.id.webview).visibility == View.GONE) {
                findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llNetError).visibility = View.GONE
                findViewById<WebView>(R.id.webview).reload()
            }

        } else {
            if (findViewById<WebView>(R.id.webview).visibility == View.VISIBLE) {
                findViewById<WebView>(R.id.webview).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llNetError).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The event's contents are ignored; the decision uses whatever NetBroadcastReceiver.netOk
     * holds when the event arrives.
     */
    @Subscribe
    fun onEvent(netEvent: NetEvent) {
        val netOk = NetBroadcastReceiver.netOk
        if (netOk) {
            if (findViewById<WebView>(R.id.webview).visibility == View.GONE) {
                findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llNetError).visibility = View.GONE
                findViewById<WebView>(R.id.webview).reload()
            }

        } else {
            if (findViewById<WebView>(R.id.webview).visibility == View.VISIBLE) {
                findViewById<WebView>(R.id.webview).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llNetError).visibility = View.VISIBLE
            }
        }
    }
}
