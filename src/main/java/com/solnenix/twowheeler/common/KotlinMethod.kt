package com.solnenix.twowheeler.common

import android.app.Activity
import com.google.gson.Gson
import com.solnenix.twowheeler.bean.CarInfo
import com.solnenix.twowheeler.bean.CheckVersionBean
import com.solnenix.twowheeler.bean.ColorTextViewDataBean
import com.solnenix.twowheeler.bean.FenceBean
import com.solnenix.twowheeler.bean.MsgDeviceBean
import com.solnenix.twowheeler.bean.MsgDeviceDateBean
import com.solnenix.twowheeler.bean.MsgFenceDateBean
import com.solnenix.twowheeler.bean.MsgServiceNotificationBean
import com.solnenix.twowheeler.bean.MsgWarnBean
import com.solnenix.twowheeler.bean.MsgWarnDateBean
import com.solnenix.twowheeler.listener.HttpCallback
import com.solnenix.twowheeler.utils.Http
import com.solnenix.twowheeler.utils.JsonUtil
import com.solnenix.twowheeler.utils.Judge
import com.solnenix.twowheeler.utils.SharePreferenceUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * Asks for the newest app version; fn gets it, or null when there is none or the request fails.
 */
fun checkVersion(fn: (CheckVersionBean?) -> Unit, activity: Activity) {
    Http.httpGet("https://app-api.example/app-api/v1/app/last-version", null, "获取最新版本", activity, object : HttpCallback() {
        var bean: CheckVersionBean? = null

        override fun onResponse(response: String?, id: Int) {
            bean = Gson().fromJson(JSONObject(response ?: "{}").optString("data"), CheckVersionBean::class.java)
        }

        override fun onAfter(id: Int) {
            fn(bean)
        }
    })
}

/**
 * The car list cached under "TagCarList"; empty when nothing is cached.
 */
fun getCacheCarList(): List<CarInfo> =
    JsonUtil.json2List(SharePreferenceUtils.getString(appCtx, "TagCarList"), CarInfo::class.java)

/**
 * fn(true) when the newest safety warning differs from the one last listed ("WarnId", its alarm
 * time); fn(false) otherwise or on failure.
 */
fun getFirstDeviceWarning(activity: Activity, fn: (Boolean) -> Unit) {
    val params = JSONObject().put("pageIndex", 1).put("pageSize", 1)
        .put("userId", SharePreferenceUtils.getString(activity, "id"))
    Http.httpGet("https://app-gw.example/api/v1/warningforapp/GetWarningList", params, 0, "最新安全消息", activity, 1, object : HttpCallback() {
        var unread = false

        override fun onResponse(response: String?, id: Int) {
            val list = JsonUtil.getJsonList(response, MsgWarnBean::class.java, "data")
            unread = Judge.p(list) && list[0].alarmTime != SharePreferenceUtils.getString(activity, "WarnId")
        }

        override fun onAfter(id: Int) {
            fn(unread)
        }
    })
}

/**
 * fn(true) when the newest service notification differs from the one last listed ("ServiceId").
 */
fun getFirstServiceNotification(activity: Activity, fn: (Boolean) -> Unit) {
    getFirstNotification(activity, "https://api.example/api/v1/content/messageStatistics/MessageLogList", "4", "ServiceId", fn)
}

/**
 * fn(true) when the newest rental notification differs from the one last listed
 * ("RentalServiceId").
 */
fun getFirstRentalServiceNotification(activity: Activity, fn: (Boolean) -> Unit) {
    getFirstNotification(activity, "https://app-gw.example/api/v1/content/messageStatistics/MessageLogList", "2", "RentalServiceId", fn)
}

/**
 * Asks for the newest message of one created channel sent to the stored phone in the last three
 * months, with the filter the message lists use, and compares its id with the one kept under idKey.
 */
private fun getFirstNotification(activity: Activity, url: String, channel: String, idKey: String, fn: (Boolean) -> Unit) {
    val from = Calendar.getInstance()
    from.add(Calendar.MONTH, -3)
    val rules = JSONArray()
        .put(JSONObject().put("field", "MessageChannel").put("op", "eq").put("data", "15"))
        .put(JSONObject().put("field", "ReceiverChannelName").put("op", "eq").put("data", SharePreferenceUtils.getString(activity, "phone")))
        .put(JSONObject().put("field", "createdAt").put("op", "bt")
            .put("datas", JSONArray().put(sdf.format(from.time) + " 00:00:00").put(sdf.format(Date()) + " 23:59:59")))
        .put(JSONObject().put("field", "CreatedChannel").put("op", "eq").put("data", channel))
    val params = JSONObject().put("filter", JSONObject().put("op", "and").put("rules", rules))
        .put("pageIndex", 1).put("pageSize", 1)
    Http.httpPostString(url, params, 0, "最新通知消息", activity, 1, object : HttpCallback() {
        var unread = false

        override fun onResponse(response: String?, id: Int) {
            val list = JsonUtil.getJsonList(response, MsgServiceNotificationBean::class.java, "data")
            unread = Judge.p(list) && list[0].id != SharePreferenceUtils.getString(activity, idKey)
        }

        override fun onAfter(id: Int) {
            fn(unread)
        }
    })
}

/**
 * Groups device messages by their uiTime (date and weekday), keeping the list order.
 */
fun groupMsgDeviceByDate(dataList: List<MsgDeviceBean>): List<MsgDeviceDateBean> =
    dataList.groupBy { it.uiTime }.map { (date, items) ->
        MsgDeviceDateBean().apply {
            this.date = date
            this.list = items
        }
    }

/**
 * Groups safety warnings by their uiTime, keeping the list order.
 */
fun groupMsgWarnByDate(dataList: List<MsgWarnBean>): List<MsgWarnDateBean> =
    dataList.groupBy { it.uiTime }.map { (date, items) ->
        MsgWarnDateBean().apply {
            this.date = date
            this.list = items
        }
    }

/**
 * Groups fence warnings by their uiTime, keeping the list order.
 */
fun groupMsgFenceWarnByDate(dataList: List<FenceBean>): List<MsgFenceDateBean> =
    dataList.groupBy { it.uiTime }.map { (date, items) ->
        MsgFenceDateBean().apply {
            this.date = date
            this.list = items
        }
    }

/**
 * Cuts text into pieces so that each occurrence of a bean's text is a piece of its own, e.g.
 * "ab12cd" with "12" gives ["ab", "12", "cd"].
 */
fun getTxtList(text: String, dataList: List<ColorTextViewDataBean>): List<String> {
    val result = ArrayList<String>()
    var start = 0
    var i = 0
    while (i < text.length) {
        val hit = dataList.map { it.text }.firstOrNull { it.isNotEmpty() && text.startsWith(it, i) }
        if (hit == null) {
            i++
            continue
        }
        if (i > start) {
            result.add(text.substring(start, i))
        }
        result.add(hit)
        i += hit.length
        start = i
    }
    if (start < text.length) {
        result.add(text.substring(start))
    }
    return result
}
