/* What the kotlin-android-extensions plugin generated for activity_home_service_info: its views looked up by id. */
package kotlinx.android.synthetic.main.activity_home_service_info

import android.app.Activity
import android.widget.ImageView
import com.solnenix.twowheeler.R

val Activity.iv_back: ImageView
    get() = findViewById<ImageView>(R.id.iv_back)!!
