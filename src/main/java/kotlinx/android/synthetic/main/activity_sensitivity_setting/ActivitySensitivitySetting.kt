/* What the kotlin-android-extensions plugin generated for activity_sensitivity_setting: its views looked up by id. */
package kotlinx.android.synthetic.main.activity_sensitivity_setting

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.solnenix.twowheeler.R

val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)!!

val Activity.iv_back: ImageView
    get() = findViewById<ImageView>(R.id.iv_back)!!
