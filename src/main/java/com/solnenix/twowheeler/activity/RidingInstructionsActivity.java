/*
 * Shows the riding-instructions layout with a fixed page title; its tv_jump view opens
 * ProtocolsWebviewActivity and passes a fixed "title" extra.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.view.View;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class RidingInstructionsActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_riding_instructions, false, -1);
        setPageTitle("控车须知");
        findViewById(R.id.tv_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(RidingInstructionsActivity.this, ProtocolsWebviewActivity.class);
                intent.putExtra("title", "免责声明");
                startActivity(intent);
            }
        });
    }
}
