/* What the kotlin-android-extensions plugin generated for activity_msg_remind_detail: its views looked up by id. */
package kotlinx.android.synthetic.main.activity_msg_remind_detail

import android.app.Activity
import com.solnenix.twowheeler.R
import com.tencent.smtt.sdk.WebView

val Activity.webview: WebView
    get() = findViewById<WebView>(R.id.webview)!!
