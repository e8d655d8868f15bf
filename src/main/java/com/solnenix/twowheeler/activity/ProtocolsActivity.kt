/*
 * Shows a protocol text screen whose title comes from the launching intent's "title" extra. The
 * title picks one of three SharedPreferences keys. A progress dialog is shown and cacheProtocols
 * is called, and the block passed to it dismisses the dialog, reads the stored string and renders
 * it as HTML in tv. The back icon finishes the activity.
 */
package com.solnenix.twowheeler.activity

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.base.BaseActivity
import com.solnenix.twowheeler.common.cacheProtocols
import com.solnenix.twowheeler.utils.SharePreferenceUtils

open class ProtocolsActivity : BaseActivity() {
    override fun setContentView() {
        setView(R.layout.activity_protocols, false, -1)
        // The same "title" extra is both shown here and compared below, so a missing extra leaves
        // the title blank and falls through to the last branch.
        findViewById<TextView>(R.id.tvTitleName).text = intent.getStringExtra("title")
        // Exact string match: 隐私政策 reads key protocol3, 免责声明 reads protocol6, and any other title
        // reads protocol4.
        if ("隐私政策" == intent.getStringExtra("title")) {
            showProgressDialog()
            // The dialog is dismissed only inside this block, so it stays visible until
            // cacheProtocols invokes the block.
            cacheProtocols(mActivity) {
                dismissProgressDialog()
                var protocol = SharePreferenceUtils.getString(mContext, "protocol3", "")
                // An empty or absent stored value leaves tv with its layout text.
                if (!TextUtils.isEmpty(protocol)) {
                    // From API 24 the flag-taking fromHtml is used, and older devices fall back to
                    // the deprecated one-argument form.
                    val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(protocol, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(protocol);
                    }
                    findViewById<TextView>(R.id.tv).text = text
                }
            }
        } else if ("免责声明" == intent.getStringExtra("title")) {
            showProgressDialog()
            cacheProtocols(mActivity) {
                dismissProgressDialog()
                var protocol = SharePreferenceUtils.getString(mContext, "protocol6", "")
                if (!TextUtils.isEmpty(protocol)) {
                    val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(protocol, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(protocol);
                    }
                    findViewById<TextView>(R.id.tv).text = text
                }
            }
        } else {
            showProgressDialog()
            cacheProtocols(mActivity) {
                dismissProgressDialog()
                var protocol = SharePreferenceUtils.getString(mContext, "protocol4", "")
                if (!TextUtils.isEmpty(protocol)) {
                    val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(protocol, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(protocol);
                    }
                    findViewById<TextView>(R.id.tv).text = text
                }
            }
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }
}
