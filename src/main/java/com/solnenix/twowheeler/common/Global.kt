package com.solnenix.twowheeler.common

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.solnenix.twowheeler.listener.HttpCallback
import com.solnenix.twowheeler.utils.Http
import com.solnenix.twowheeler.utils.SharePreferenceUtils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/** The application, set first thing in AppContext.onCreate. */
lateinit var appCtx: Context

/** Date only, e.g. 2024-05-01. */
val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

/** Date shown on bills, e.g. 2024.05.01. */
val sdf1 = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

/** Date heading of message groups, followed by the weekday, e.g. 2024年05月01日. */
val sdf2 = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)

/** Server date and time once its "T" is replaced by a space, e.g. 2024-05-01 08:30:15. */
val sdf3 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

/** Message time shown in lists, e.g. 2024-05-01 08:30. */
val sdf4 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

/**
 * Logs at debug level, only while the app is debuggable.
 */
fun log(tag: String?, msg: Any?) {
    if (::appCtx.isInitialized && (appCtx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        Log.d(tag, msg.toString())
    }
}

/**
 * Fetches the agreement texts and keeps them under "protocol3" (privacy policy), "protocol4"
 * (service agreement) and "protocol6" (disclaimer); fn runs on the main thread once the request
 * ends, whether or not it succeeded.
 */
fun cacheProtocols(activity: Activity, fn: () -> Unit) {
    val params = JSONObject().put("spaceName", "ZCS.Setting").put("key", "Protocols")
    Http.httpGet("https://app-gateway.example/api/v1/QueryApolloSettings", params, "协议内容", activity, object : HttpCallback() {
        override fun onResponse(response: String?, id: Int) {
            val json = JSONObject(response ?: "{}")
            for (key in listOf("protocol3", "protocol4", "protocol6")) {
                if (json.has(key)) {
                    SharePreferenceUtils.setString(activity, key, json.optString(key))
                }
            }
        }

        override fun onAfter(id: Int) {
            if (!activity.isDestroyed) {
                fn()
            }
        }
    })
}
