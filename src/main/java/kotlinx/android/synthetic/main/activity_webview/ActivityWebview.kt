/* What the kotlin-android-extensions plugin generated for activity_webview: its views looked up by id. */
package kotlinx.android.synthetic.main.activity_webview

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solnenix.twowheeler.R

val Activity.tvRefresh: TextView
    get() = findViewById<TextView>(R.id.tvRefresh)!!

val Activity.iv_back: ImageView
    get() = findViewById<ImageView>(R.id.iv_back)!!

val Activity.webview: WebView
    get() = findViewById<WebView>(R.id.webview)!!

val Activity.llNetError: LinearLayout
    get() = findViewById<LinearLayout>(R.id.llNetError)!!
