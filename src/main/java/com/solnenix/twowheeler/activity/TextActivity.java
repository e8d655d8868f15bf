/*
 * Fills a message detail screen's name, time and content from one of two extras. A
 * MsgServiceNotificationBean under "bean" supplies all three. Otherwise, a push JSON string under
 * "JMessageExtra" supplies the name and content, and the time stays empty.
 */
package com.solnenix.twowheeler.activity;

import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.MsgServiceNotificationBean;

import org.json.JSONObject;

/**
 * One message: a listed service or rental notification (extra "bean") or an opened push
 * (extra "JMessageExtra", the JPush payload with n_title and n_content).
 */
public class TextActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_text, true, -1);
        setPageTitle("消息详情");
        String name = "", time = "", content = "";
        // "bean" is read as a plain Object, so the instanceof test decides the branch. A missing
        // or different extra falls through to the push branch.
        Object bean = getIntent().getExtras() == null ? null : getIntent().getExtras().get("bean");
        if (bean instanceof MsgServiceNotificationBean) {
            MsgServiceNotificationBean msg = (MsgServiceNotificationBean) bean;
            name = msg.getMessageTile();
            // The "T" between the date and time parts is shown as a space; a null time shows as
            // empty.
            time = msg.getCreatedAt() == null ? "" : msg.getCreatedAt().replace("T", " ");
            content = msg.getMessageContent();
        } else {
            try {
                // If the extra is missing or is not valid JSON, this throws. The catch then leaves
                // the name and content empty.
                JSONObject push = new JSONObject(getIntent().getStringExtra("JMessageExtra"));
                name = push.optString("n_title");
                content = push.optString("n_content");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((TextView) findViewById(R.id.tvName)).setText(name);
        ((TextView) findViewById(R.id.tvTime)).setText(time);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
    }
}
