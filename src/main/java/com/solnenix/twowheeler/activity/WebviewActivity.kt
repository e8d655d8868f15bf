/*
 * Hosts an H5 page in a WebView and connects it to native features: the intent's "type" extra
 * picks either a remote page or a page from a local offline package, and a JSInterface registered
 * as NativeInterface lets page scripts call into the app. The first time a page finishes at full
 * progress, handler pushes token, user, store or car data into the page through
 * evaluateJavascript. File inputs in the page go through onShowFileChooser to an image or file
 * picker, and onActivityResult hands the result back through the saved ValueCallback. EventBus
 * events and the shared NetBroadcastReceiver.netOk flag switch between the WebView and an error
 * panel. A QR scan result leads to a store detail lookup and then to a bind request.
 */
package com.solnenix.twowheeler.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebHistoryItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.api.JSInterface
import com.solnenix.twowheeler.base.BaseActivity
import com.solnenix.twowheeler.bean.BindStoreEvent
import com.solnenix.twowheeler.bean.FileUploadAllResultBean
import com.solnenix.twowheeler.bean.FileUploadResultBean
import com.solnenix.twowheeler.bean.JsInterfaceEvent
import com.solnenix.twowheeler.bean.NetEvent
import com.solnenix.twowheeler.bean.StatusBarSuspensionEvent
import com.solnenix.twowheeler.bean.StoreCarBean
import com.solnenix.twowheeler.listener.HttpCallback
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver
import com.solnenix.twowheeler.utils.GlideEngine
import com.solnenix.twowheeler.utils.Http
import com.solnenix.twowheeler.utils.Judge
import com.solnenix.twowheeler.utils.OSSUtils
import com.solnenix.twowheeler.utils.PermissionUtils
import com.solnenix.twowheeler.utils.SharePreferenceUtils
import com.solnenix.twowheeler.utils.StringUtil
import com.solnenix.twowheeler.utils.ToastUtils
import com.solnenix.twowheeler.utils.Utils
import com.solnenix.twowheeler.utils.WebviewKeyboardUtil
import com.solnenix.twowheeler.utils.fileUtils.FileUpdateUtils
import com.solnenix.twowheeler.utils.webviewutils.MultWebOfflinePkgUtil
import com.solnenix.twowheeler.widget.InfoDialog
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huawei.hms.ml.scan.HmsScan
import com.leon.lfilepickerlibrary.LFilePicker
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_webview.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers with EventBus in setContentView and unregisters in onDestroy, so the three onEvent
 * subscribers only receive events between those two calls.
 */
class WebviewActivity : BaseActivity() {
    private val TAG = "WebviewActivity"
    /**
     * Holds the "data" object of the last store detail response; bind4S is only reached from the
     * dialog opened after this is set, and it passes this value to the page.
     */
    private var carInfo: JSONObject? = null
    /**
     * Real paths from the multi-image result with request code 666; cleared before each refill so
     * that an upload never mixes two selections.
     */
    private val picResult = ArrayList<String?>()
    /**
     * Every result that FileUpdateUtils reports is appended here, while uploadList below is
     * replaced by the list from the most recent result.
     */
    private val uploadResList: MutableList<FileUploadAllResultBean> = ArrayList()
    private var uploadList: List<FileUploadResultBean>? = null
    private var jsInterface: JSInterface? = null
    /**
     * Ids passed to Http with each request and handed back to the callbacks; they are not activity
     * request codes.
     */
    private val DETAIL_4S_MSG = 1000
    private val BIND_4S_MSG = 1001
    /**
     * Pending file chooser callback from the page, set in onShowFileChooser; picker and permission
     * paths answer it with the chosen Uri or an empty array.
     */
    private var mUploadMessageForAndroid5: ValueCallback<Array<Uri>>? = null //js文件上传result(新方法，api>=21才能用)
    /**
     * Passed to forResult in selectImage and matched in onActivityResult to route the picked image
     * back to the page.
     */
    private val REQ_CODE_SELECT_IMAGE = 888 //选择图片请求码
    private val SELECT_FILE = 890

    /**
     * OSS helper handed to FileUpdateUtils for uploads; set to null in onDestroy.
     */
    private var instance: OSSUtils? = OSSUtils.getInstance()

    /**
     * Store id taken from a QR scan; getStoreDetail looks it up and bind4S sends it in the request
     * body.
     */
    private var mStoreId: String? = ""

    /**
     * Bean taken from the launching intent; handler serializes it with Gson and sends it to the
     * page through sendCarInfo.
     */
    private var storeCarBean: StoreCarBean? = null
    /**
     * Makes onPageFinished send message 0 to handler only once per cycle; onEvent(NetEvent) resets
     * it to false before reloading so that the data is pushed again after connectivity returns.
     */
    private var isUse: Boolean = false //防止多次发送

    /**
     * Wires the screen in a fixed order: EventBus registration, click listeners, WebView settings,
     * the JS interface, both clients and finally the first loadUrl, so that every client and
     * interface is in place before the first page starts loading.
     */
    override fun setContentView() {
        EventBus.getDefault().register(this)
        setView(R.layout.activity_webview, true)

        WebviewKeyboardUtil.assistActivity(this)

        // 这是从原生进入到h5(带参数)
        val bundle = intent.getSerializableExtra("StoreCarBean")
        // The extra may be absent, so the cast is to a nullable type; a null bean later makes
        // handler send an empty argument to sendCarInfo.
        storeCarBean = bundle as StoreCarBean?

        tvRefresh.setOnClickListener { v ->
            VdsAgent.lambdaOnClick(v)
            // checkNet sets NetBroadcastReceiver.netOk and posts a NetEvent before the flag is
            // read, so the retry decision uses a fresh connectivity check rather than a stale
            // value.
            checkNet()
            if (NetBroadcastReceiver.netOk) {
                webview.reload()
            } else {
                ToastUtils.showToasts("请查看网络状态，稍后再试")
            }
        }

        iv_back.setOnClickListener { v ->
            VdsAgent.lambdaOnClick(v)
            finish()
        }
        // 加载中Dialog
        showProgressDialog()

        var webSettings: WebSettings? = null
        // mixedContentMode is only set from API 21 upward; on older devices webSettings stays null
        // and the default mixed content handling applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings = webview.settings
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // 不支持多窗口
        webview.settings.setSupportMultipleWindows(false)
        webview.settings.setAppCacheEnabled(true)

        webview.settings.setGeolocationEnabled(true)
        webview.settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        webview.settings.defaultTextEncodingName = "utf-8"
        // WebView和页面中的Js交互需要设置setJavaScriptEnabled为true
        webview.settings.javaScriptEnabled = true // 设置支持Javascript
        webview.settings.loadWithOverviewMode = true  // 缩放至屏幕的大小
        webview.settings.blockNetworkLoads = false // 允许从网络加载资源
        //是否阻止从网络获取网络图片资源 ,默认为false
        webview.settings.blockNetworkImage = false
        //支持js弹出框
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        // 是否开启通过主机缓存并访问其存储数据，默认值 false。
        webview.settings.domStorageEnabled = true
        // 是否开启数据表存储并访问其存储数据，默认值 false。
        webview.settings.databaseEnabled = true
        webview.settings.allowFileAccess = true
        webview.settings.allowContentAccess = true
        // 不使用缓存
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // 为js添加接口类支持
        jsInterface = JSInterface(mActivity)
        // The name given here must match the one removed in onDestroy and the object name that
        // page scripts call.
        webview.addJavascriptInterface(jsInterface!!, "NativeInterface")

        val chromeClient = object : WebChromeClient() {
            // Keeps the page's callback and opens the file picker when JSInterface.notImage is
            // set, otherwise the image picker. Returning true tells the WebView that the app will
            // answer the callback itself, and this holds even when uploadMsg is null.
            override fun onShowFileChooser(
                webView: WebView?,
                uploadMsg: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // 上传文件需要的操作
                if (null != uploadMsg) {
                    mUploadMessageForAndroid5 = uploadMsg
                    if (JSInterface.notImage) {
                        selectFile()
                    } else {
                        selectImage()
                    }
                }
                return true
            }

            // Wraps the default progress handling between the VdsAgent start and end hooks.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                VdsAgent.onProgressChangedStart(view, newProgress)
                super.onProgressChanged(view, newProgress)
                VdsAgent.onProgressChangedEnd(view, newProgress)
            }
        }
        webview.webChromeClient = chromeClient
        VdsAgent.setWebChromeClient(webview, chromeClient)

        webview.webViewClient = object : WebViewClient() {

            // The WeChat pay scheme is handed to the system with ACTION_VIEW, and returning true
            // stops the WebView from trying to load that scheme itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                } else {
                    view.loadUrl(url)
                    VdsAgent.loadUrl(view, url)
                }
                return false
            }

            // onPageFinished can fire several times for one load. Data is pushed only when
            // progress is 100 and isUse is false; isUse then becomes true. For example, the first
            // full load sends message 0, and later finishes are ignored until a NetEvent resets
            // the flag.
            override fun onPageFinished(view: WebView, url: String) {
                val progress = webview.progress
                if (progress == 100) {
                    if (!isUse) {
                        isUse = !isUse
                        // handler is non-null until onDestroy clears it, and no page callback is
                        // expected after the WebView is destroyed there.
                        handler!!.sendEmptyMessage(0)
                    }
                }
            }

            // Cancelling makes the WebView stop loading a page whose certificate fails validation,
            // instead of continuing with it.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // 证书校验失败时取消加载
                handler.cancel()
            }

            // The request-based overload (API 23 and up) is also called for failed subresources,
            // so one broken image or script is enough to dismiss the loading dialog.
            override fun onReceivedError(
                view: WebView, request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                dismissProgressDialog()
            }

            // The older errorCode overload is the one called on devices below API 23; it dismisses
            // the dialog in the same way.
            override fun onReceivedError(
                view: WebView?, errorCode: Int,
                description: String?, failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                dismissProgressDialog()
            }
        }

        // 根据type加载页面
        intent.getIntExtra("type", 0).let {
            when (it) {
                TYPE_RIGHTS_SHOP -> {
                    webview.loadUrl("https://mall-pages.example/#/")
                    VdsAgent.loadUrl(webview, "https://mall-pages.example/#/")
                }
                TYPE_MY_INSURANCE -> {
                    webview.loadUrl("https://mall-pages.example/#/my_insurance")
                    VdsAgent.loadUrl(webview, "https://mall-pages.example/#/my_insurance")
                }
                else -> {
                    val dir = MultWebOfflinePkgUtil.getWebPkgPath(this, "carNet")
                    // Plain concatenation, so the directory returned by getWebPkgPath must end
                    // with a path separator for indexPath to point inside it.
                    val indexPath = dir + "index.html"
                    val indexUrl = "file://$indexPath"
                    val isExists = File(indexPath).exists()
                    if (isExists) {
                        // 本地离线包存在时加载本地页面
                        when (it) {
                            TYPE_VEHICLE_PRODUCTS_SHOP -> {
                                val url = "$indexUrl#/home_list"
                                webview.loadUrl(url)
                                VdsAgent.loadUrl(webview, url)
                            }
                            TYPE_HISTORY_STOP -> { // 查看历史
                                val url = "$indexUrl#/history"
                                webview.loadUrl(url)
                                VdsAgent.loadUrl(webview, url)
                            }
                            TYPE_TRACE_REVIEW -> {
                                val url = "$indexUrl#/replay_runing"
                                webview.loadUrl(url)
                                VdsAgent.loadUrl(webview, url)
                            }
                            TYPE_SAFE_FENCE -> {
                                val url = "$indexUrl#/fencing_list"
                                webview.loadUrl(url)
                                VdsAgent.loadUrl(webview, url)
                            }
                        }
                    } else {
                        when (it) {
                            TYPE_VEHICLE_PRODUCTS_SHOP -> {
                                webview.loadUrl("https://vehicle-pages.example/#/home_list")
                                VdsAgent.loadUrl(webview, "https://vehicle-pages.example/#/home_list")
                            }
                            TYPE_HISTORY_STOP -> { // 查看历史
                                webview.loadUrl("https://vehicle-pages.example/#/history")
                                VdsAgent.loadUrl(webview, "https://vehicle-pages.example/#/history")
                            }
                            TYPE_TRACE_REVIEW -> {
                                webview.loadUrl("https://vehicle-pages.example/#/replay_runing")
                                VdsAgent.loadUrl(webview, "https://vehicle-pages.example/#/replay_runing")
                            }
                            TYPE_SAFE_FENCE -> {
                                webview.loadUrl("https://vehicle-pages.example/#/fencing_list")
                                VdsAgent.loadUrl(webview, "https://vehicle-pages.example/#/fencing_list")
                            }
                        }
                    }
                }
            }
        }
    }

    // 选择文件
    private fun selectFile() {
        // Asks for MANAGE_EXTERNAL_STORAGE. If every permission is granted, it opens LFilePicker
        // for one pdf or mp4 file with request code 1001, which onActivityResult handles. A
        // partial grant or a denial answers the page's callback with an empty array so that the
        // page's chooser does not stay waiting.
        XXPermissions.with(mActivity)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String?>, allGranted: Boolean) {
                    if (allGranted) {
                        LFilePicker()
                            .withActivity(mActivity)
                            .withMaxNum(1)
                            .withRequestCode(1001)//请求码，与onActivityResult中requestCode相同
                            .withFileFilter(
                                arrayOf(
                                    ".pdf", ".mp4"
                                )
                            )// 指定要显示的文件格式
                            .start()
                    } else {
                        // Reached when only some permissions were granted; the callback is
                        // answered but the field stays set.
                        mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())
                    }
                }

                override fun onDenied(permissions: MutableList<String?>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        PermissionUtils.popPermissionDenied(activity, "文件读取")
                        mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())
                    } else {
                        ToastUtils.showToasts("获取权限失败")
                        mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())
                    }
                }
            })
    }

    /**
     * Only the event name dismissProgressDialog has an effect here; any other name is ignored. No
     * threadMode is given, so the method runs on the thread that posts the event.
     */
    @Subscribe
    fun onEvent(event: JsInterfaceEvent) {
        if ("dismissProgressDialog" == event.name) {
            dismissProgressDialog()
        }
    }

    /**
     * Reads the shared netOk flag without checking again and switches panels only when the state
     * has changed. A reload here does not reset isUse, so the finish of this reload does not push
     * data again unless a NetEvent reset the flag earlier.
     */
    override fun onResume() {
        super.onResume()
        if (NetBroadcastReceiver.netOk) {
            if (webview.visibility == View.GONE) {
                webview.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(webview, View.VISIBLE)
                llNetError.visibility = View.GONE
                VdsAgent.onSetViewVisibility(llNetError, View.GONE)
                webview.reload()
            }
        } else {
            if (webview.visibility == View.VISIBLE) {
                webview.visibility = View.GONE
                VdsAgent.onSetViewVisibility(webview, View.GONE)
                llNetError.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(llNetError, View.VISIBLE)
            }
        }
    }


    /**
     * Unregisters from EventBus first so that no event reaches the WebView while it is being torn
     * down. Its messages are then removed from handler so that a pending message 0 cannot call
     * evaluateJavascript on the destroyed WebView. An exception skips the remaining teardown
     * steps, but super.onDestroy still runs.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        try {
            jsInterface = null
            webview.stopLoading()
            webview.removeJavascriptInterface("NativeInterface")
            webview.removeAllViewsInLayout()
            webview.removeAllViews()
            webview.webChromeClient = null
            VdsAgent.setWebChromeClient(webview, null)
            webview.destroy()
            instance = null
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Back steps through the WebView history when a previous entry exists and consumes the key.
     * For example, at history index 2 the entry at index 1 exists, so goBack runs and true is
     * returned. Without history the activity finishes and the key still falls through to super.
     * Other keys go straight to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                val webViewBack: WebBackForwardList = webview.copyBackForwardList()
                val backWebItem: WebHistoryItem? = webViewBack.getItemAtIndex(webViewBack.currentIndex - 1)
                if (null != backWebItem) {
                    webview.goBack()
                    return true
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Online means that either the mobile or the Wi-Fi network reports connected; any other
     * network type counts as offline. The result is both posted as a NetEvent and stored in the
     * shared netOk flag.
     */
    private fun checkNet() {
        var hasNet = false
        val manager = mContext!!.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        hasNet = if (gprs?.isConnected == true || wifi?.isConnected == true) {
            EventBus.getDefault().post(NetEvent(true))
            true
        } else {
            EventBus.getDefault().post(NetEvent(false))
            false
        }
        NetBroadcastReceiver.netOk = hasNet
    }

    /**
     * Routes results by request code. Code 666 uploads gallery picks and needs RESULT_OK. The
     * image picker code, SELECT_FILE and 1001 answer the page's file chooser whatever the
     * resultCode. Code 667 handles a QR scan and needs RESULT_OK.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        var path: String? = null
        if (data != null && resultCode == RESULT_OK && requestCode == 666) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (Judge.p(selectList)) {
                picResult.clear()
                for (media in selectList) {
                    picResult.add(media.realPath)
                }
                // The dialog is shown before the upload starts; each finished upload result is
                // appended to uploadResList, and uploadList is replaced by that result's list.
                showProgressDialog()
                FileUpdateUtils.processImgList(mActivity, picResult, webview, instance) { uploadResList.add(it); uploadList = it.list }
            }
        } else if (requestCode == REQ_CODE_SELECT_IMAGE) {
            if (null != mUploadMessageForAndroid5) {
                if (null != data) {
                    val select = PictureSelector.obtainMultipleResult(data)
                    // A cancelled or empty pick answers with an empty array so that the page's
                    // input is released.
                    if (select.isNullOrEmpty()) {
                        mUploadMessageForAndroid5?.onReceiveValue(arrayOf())
                    } else {
                        // Only the first item is used, which matches maxSelectNum(1) in
                        // selectImage; the real path is turned into a file Uri for the page.
                        val result = Uri.fromFile(File(select[0].realPath))
                        mUploadMessageForAndroid5?.onReceiveValue(arrayOf(result))
                    }
                } else {
                    mUploadMessageForAndroid5?.onReceiveValue(arrayOf())
                }
                // Cleared after answering, so a later result with the same code finds no callback
                // and leaves the page alone.
                mUploadMessageForAndroid5 = null
            }
        } else if (requestCode == SELECT_FILE) {
            if (null != mUploadMessageForAndroid5) {
                if (null != data) {
                    val select = data.data
                    val result = select.toString()
                    if (null == result) {
                        mUploadMessageForAndroid5?.onReceiveValue(arrayOf())
                    } else {
                        val uri = Uri.fromFile(File(result))
                        mUploadMessageForAndroid5?.onReceiveValue(arrayOf(uri))
                    }
                } else {
                    mUploadMessageForAndroid5?.onReceiveValue(arrayOf())
                }
            } else {
                mUploadMessageForAndroid5 = null
            }
        } else if (requestCode == 1001) {
            if (null != mUploadMessageForAndroid5) {
                // LFilePicker returns its choices in the "paths" string list; only the first entry
                // is used, matching withMaxNum(1), and a missing or empty path gives an empty
                // array.
                if (null != data && null != data.getStringArrayListExtra("paths")) {
                    val list = data.getStringArrayListExtra("paths")
                    var result: String? = null
                    if (list != null) {
                        result = list[0]
                    }
                    if (result.isNullOrEmpty()) {
                        mUploadMessageForAndroid5?.onReceiveValue(arrayOf())
                    } else {
                        val uri = Uri.fromFile(File(result))
                        mUploadMessageForAndroid5?.onReceiveValue(arrayOf(uri))
                    }
                } else {
                    mUploadMessageForAndroid5?.onReceiveValue(arrayOf())
                }
            } else {
                mUploadMessageForAndroid5 = null
            }
        } else if (requestCode == 667 && resultCode == RESULT_OK) {
            // The scan activity returns an HmsScan under "scanResult", and its originalValue is
            // the scanned text.
            var hmsScanResult: HmsScan? = null
            if (data != null) {
                hmsScanResult = data.getParcelableExtra<HmsScan>("scanResult")
            }
            path = hmsScanResult?.originalValue
            // A non-empty value that Utils.isStoreId rejects stops here with a toast. A null value
            // keeps the previous mStoreId, which is then looked up again.
            if (!StringUtil.isEmpty(path) && !Utils.isStoreId(path)) {
                ToastUtils.showToasts("请扫描正确的二维码")
                return
            }
            if (path != null) {
                mStoreId = path
            }
            if (mStoreId != null) {
                getStoreDetail(mStoreId!!)
            }
        }
    }

    /**
     * Fetches store details by appending the id to the request path. Both callbacks return early
     * once the activity is destroyed. A ret of 0 with a data object opens a confirm dialog that
     * shows the store name and address, and confirming calls bind4S. A missing data object shows a
     * toast, and any other ret shows nothing.
     */
    private fun getStoreDetail(id: String) {
        val url = "https://service-api.example/api/v1/storeforapp/detail/$id"
        Http.httpGet(url, null, DETAIL_4S_MSG, "绑定门店详情", mActivity, object : HttpCallback() {
            override fun onError(errMsg: String, errCode: String, id: Int) {
                if (isDestroyed) {
                    return
                }
            }

            override fun onResponse(response: String, id: Int) {
                if (isDestroyed) {
                    return
                }
                val resultObj = JSONObject(response)
                // optString turns a numeric ret of 0 into the text 0, so this test accepts ret
                // sent either as a number or as a string.
                if (Judge.p(resultObj) && resultObj.optString("ret") == "0") {
                    carInfo = resultObj.optJSONObject("data")
                    if (Judge.p(carInfo)) {
                        val address = carInfo!!.optString("address")
                        val storeName = carInfo!!.optString("storeName")
                        val dialog = InfoDialog(mActivity)
                        val title = "您即将绑定$storeName"
                        dialog.show(
                            title, address, "取消", "确定",
                            { bind4S() }, null
                        )
                    } else {
                        ToastUtils.showToasts("很抱歉，您访问的内容不存在")
                    }
                }
            }
        })
    }

    /**
     * Posts the store id and the user id saved in shared preferences under "id". A JSONException
     * while building the body is only logged, and the request is sent anyway. On success the user
     * gets a toast, a BindStoreEvent is posted and getAppBindInf is called in the page. On failure
     * a specific toast is shown when the message says the store is already bound; otherwise the
     * server's own message is shown.
     */
    fun bind4S() {
        val url = "https://service-api.example/api/v1/customer/bind"
        val body = JSONObject()
        try {
            body.put("storeId", mStoreId)
            body.put("userId", SharePreferenceUtils.getString(mActivity, "id"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Http.httpPostString(url, body, BIND_4S_MSG, "$TAG 绑定4S店", mActivity, object : HttpCallback() {
            override fun onError(errMsg: String, errCode: String, id: Int) {
                showToast("图片上传失败，请重新上传")
            }

            override fun onResponse(response: String, id: Int) {
                val resultObj = JSONObject(response)
                // optInt converts a string ret such as the text 0 into the number 0, so the test
                // accepts either form, as in getStoreDetail.
                if (Judge.p(resultObj) && resultObj.optInt("ret") == 0) {
                    ToastUtils.showToasts("您已成功绑定门店")
                    EventBus.getDefault().post(BindStoreEvent())
                    // carInfo's JSON text is placed inside a single-quoted JavaScript string; a
                    // null carInfo becomes the text null.
                    webview.evaluateJavascript("getAppBindInf('$carInfo')", null)
                } else {
                    if (Judge.p(resultObj) && resultObj.optString("message").contains("已经绑定本门店")) {
                        ToastUtils.showToasts("您已经绑定过该门店")
                    } else {
                        ToastUtils.showToasts(resultObj.optString("message"))
                    }
                }
            }
        })
    }

    /**
     * Delivered on the main thread because ImmersionBar changes the window. The status bar is red
     * while the page reports suspension and white otherwise, with dark text in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StatusBarSuspensionEvent) {
        if (event.suspension) {
            ImmersionBar.with(this)
                .statusBarDarkFont(true, 1f) //状态栏字体为黑色
                .statusBarColor(R.color.red_statusbar)
                .init()
        } else {
            ImmersionBar.with(this)
                .statusBarDarkFont(true, 1f)
                .statusBarColor(R.color.white)
                .init()
        }
    }

    /**
     * Shows the WebView and reloads only when it was hidden, resetting isUse first so that the
     * finished page receives its data again. Going offline hides the WebView only when it was
     * visible, but the loading dialog is dismissed on every offline event.
     */
    @Subscribe
    fun onEvent(netEvent: NetEvent) {
        if (netEvent.net) {
            if (webview.visibility == View.GONE) {
                webview.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(webview, View.VISIBLE)
                llNetError.visibility = View.GONE
                VdsAgent.onSetViewVisibility(llNetError, View.GONE)
                isUse = false
                webview.reload()
            }
        } else {
            if (webview.visibility == View.VISIBLE) {
                webview.visibility = View.GONE
                VdsAgent.onSetViewVisibility(webview, View.GONE)
                llNetError.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(llNetError, View.VISIBLE)
            }
            dismissProgressDialog()
        }
    }

    // 调用系统相册 - 选择图片
    private fun selectImage() {
        XXPermissions.with(mActivity)
            .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String?>, allGranted: Boolean) {
                    if (allGranted) {
                        // An empty list, so the gallery opens with nothing preselected.
                        val selectionMedias = ArrayList<LocalMedia>()
                        PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                            .minSelectNum(1)
                            .maxSelectNum(1)
                            .isCamera(true)
                            .isAndroidQTransform(false)
                            .compress(false)
                            .enableCrop(false)
                            .selectionData(selectionMedias)
                            .minimumCompressSize(2048)// 小于2048kb的图片不压缩
                            .synOrAsy(false)
                            .isPageStrategy(true, 40, true)
                            .forResult(REQ_CODE_SELECT_IMAGE)//结果回调onActivityResult code
                    } else {
                        mUploadMessageForAndroid5?.onReceiveValue(arrayOf())
                        mUploadMessageForAndroid5 = null
                    }
                }

                override fun onDenied(permissions: MutableList<String?>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        PermissionUtils.popPermissionDenied(activity, "相机/文件存储")
                        mUploadMessageForAndroid5?.onReceiveValue(arrayOf())
                    } else {
                        ToastUtils.showToasts("获取权限失败")
                        mUploadMessageForAndroid5?.onReceiveValue(arrayOf())
                    }
                    mUploadMessageForAndroid5 = null
                }
            })
    }

    /**
     * Values of the intent's "type" extra, read both in setContentView to choose the page and in
     * handler to choose which data to push; they must stay distinct for each when to choose one
     * branch.
     */
    companion object {
        const val TYPE_VEHICLE_PRODUCTS_SHOP = 111 // 车辆产品门店
        const val TYPE_RIGHTS_SHOP = 222 // 权益商城
        const val TYPE_MY_INSURANCE = 666 // 我的保险
        const val TYPE_SAFE_FENCE = 555 // 安全围栏
        const val TYPE_TRACE_REVIEW = 444 // 轨迹回放
        const val TYPE_HISTORY_STOP = 333 // 历史停车
    }

    /**
     * 页面加载完成后向H5传递token、用户信息及车辆信息
     */
    private var handler: Handler? = Handler {
        try {
            var json: Any? = null
            // json is either an empty string or a JSONObject; when it is interpolated below, its
            // toString text is what reaches the page.
            if (storeCarBean == null) {
                json = ""
            } else {
                val gson = Gson()
                // Gson turns the bean into JSON text, and JSONObject parses that text so the
                // interpolation below gives compact JSON.
                json = JSONObject(gson.toJson(storeCarBean))
            }
            // ======= 原生向H5传输token=======
            val token = intent.getStringExtra("token")
            if (!token.isNullOrEmpty()) {
                webview?.evaluateJavascript(
                    "GetToken('$token')"
                ) { dismissProgressDialog() }
            }

            // ======= 原生向H5传输用户信息=======
            val from: Int = intent.getIntExtra("type", 0)
            // The same "type" extra that chose the page in setContentView, so the data pushed here
            // matches the page that was loaded.
            when (from) {
                TYPE_RIGHTS_SHOP -> { // 权益商城
                    val userInfoStr = intent.getStringExtra("userInfo")
                    if (!userInfoStr.isNullOrEmpty()) {
                        webview?.evaluateJavascript(
                            "GetUserInfo('$userInfoStr')"
                        ) { dismissProgressDialog() }
                    }
                    val storeInfoStr = intent.getStringExtra("storeInfo")
                    if (!storeInfoStr.isNullOrEmpty()) {
                        webview?.evaluateJavascript(
                            "GetStoreInfo('$storeInfoStr')"
                        ) { dismissProgressDialog() }
                    }
                }
                TYPE_MY_INSURANCE -> { // 我的保险
                    val userInfoStr = intent.getStringExtra("userInfo")
                    if (!userInfoStr.isNullOrEmpty()) {
                        webview?.evaluateJavascript(
                            "GetUserInfo('$userInfoStr')"
                        ) { dismissProgressDialog() }
                    }
                    val storeInfoStr = intent.getStringExtra("storeInfo")
                    if (!storeInfoStr.isNullOrEmpty()) {
                        webview?.evaluateJavascript(
                            "GetStoreInfo('$storeInfoStr')"
                        ) { dismissProgressDialog() }
                    }
                }
                TYPE_SAFE_FENCE -> { // 安全围栏
                    val paramStr = intent.getStringExtra("param")
                    if (!paramStr.isNullOrEmpty()) {
                        webview?.evaluateJavascript(
                            "GetCarsInfo('$paramStr')"
                        ) { dismissProgressDialog() }
                    }
                }
                else -> {
                    // Covers the vehicle shop, history, trace review and any type not listed in
                    // the companion object.
                    webview.evaluateJavascript(
                        "sendCarInfo('$json')"
                    ) { dismissProgressDialog() }
                    // Called at once as well as in the callback, so the dialog closes even if the
                    // page's sendCarInfo never returns.
                    dismissProgressDialog()
                }
            }
        } catch (e: Exception) {
            e.message
        }
        // Returning false marks the message as not handled by the callback, so Handler goes on to
        // call its own handleMessage.
        return@Handler false
    }


}
