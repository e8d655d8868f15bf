package com.solnenix.twowheeler.activity;

import android.webkit.WebView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import kotlin.Unit;

/**
 * Shows the agreement named by the "title" extra in a WebView: "隐私政策" the stored protocol3,
 * "免责声明" protocol6, any other title (the service agreement) protocol4, as ProtocolsActivity
 * picks them. cacheProtocols fetches them first.
 */
public class ProtocolsWebviewActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_protocols_webview, true, -1);
        String title = getIntent().getStringExtra("title");
        setPageTitle(title);
        String key = "隐私政策".equals(title) ? "protocol3" : "免责声明".equals(title) ? "protocol6" : "protocol4";
        showProgressDialog();
        GlobalKt.cacheProtocols(mActivity, () -> {
            dismissProgressDialog();
            ((WebView) findViewById(R.id.webview)).loadDataWithBaseURL(null,
                    SharePreferenceUtils.getString(mContext, key, ""), "text/html", "utf-8", null);
            return Unit.INSTANCE;
        });
    }
}
