/*
 * Shows a static home-service info layout whose back button closes the screen.
 */
package com.solnenix.twowheeler.activity

import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.base.BaseActivity
import kotlinx.android.synthetic.main.activity_home_service_info.*

class HomeServiceInfoActivity : BaseActivity() {
    override fun setContentView() {
        setView(R.layout.activity_home_service_info, false, -1)

        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
