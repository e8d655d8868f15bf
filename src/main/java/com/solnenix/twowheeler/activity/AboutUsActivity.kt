/*
 * Shows the about screen: it sets the title, shows "V" followed by the app version from
 * CommonUtil, and closes on back. The back listener is cleared in onDestroy.
 */
package com.solnenix.twowheeler.activity

import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.base.BaseActivity
import com.solnenix.twowheeler.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {
    override fun setContentView() {
        setView(R.layout.activity_about_us, true, -1)
        tv_title.text = "关于我们"
        tvVersion.text = "V" + CommonUtil.getVersionName(mContext)
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        iv_back.setOnClickListener(null)
        super.onDestroy()
    }
}
