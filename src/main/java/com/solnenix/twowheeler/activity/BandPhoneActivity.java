/*
 * Verifies the account's current phone number with an SMS code before the number can be changed.
 * setContentView wires the send button to sendCode and the next button to checkCode, whose success
 * callback opens the second step with the same number and closes this screen. Both static helpers
 * post to the server through Http and report back only through toasts or the callback, so
 * BandPhoneSecondActivity can reuse sendCode for the new number.
 */
package com.solnenix.twowheeler.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of changing the phone number: an SMS code proves the current number (extra
 * "phone"), then BandPhoneSecondActivity takes the new one.
 */
public class BandPhoneActivity extends BaseActivity {
    /**
     * Passed to both helpers as the start of the label string given to Http.
     */
    private final String TAG = "BandPhoneActivity";
    private String phone;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_bandphone, true, -1);
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.titleTvCenter)).setText("更换手机号");
        ((TextView) findViewById(R.id.tvCommit)).setText("下一步");
        ((TextView) findViewById(R.id.tvBandPhone)).setText(phone);
        findViewById(R.id.titleImgLeft).setOnClickListener(v -> finish());
        findViewById(R.id.btnBandYzm).setOnClickListener(v -> sendCode(this, phone, (TextView) v, TAG));
        // The code is read and trimmed when the button is tapped; an empty code is still sent and
        // the server's reply decides.
        findViewById(R.id.bandphone_relNext).setOnClickListener(v ->
                checkCode(this, phone, ((EditText) findViewById(R.id.edBandYzm)).getText().toString().trim(), TAG, () -> {
                    startActivity(BandPhoneSecondActivity.class, "phone", phone);
                    // Finishing here means backing out of the second step skips past this screen.
                    finish();
                }));
    }

    /**
     * Sends an SMS code to phone and counts btn down 60 s before it can ask again.
     */
    static void sendCode(Context context, String phone, TextView btn, String tag) {
        // The countdown starts before the request is sent and runs whatever the outcome, so a
        // failed send still locks the button for 60 s.
        btn.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left shows as 59s.
                btn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                btn.setText("重新发送");
                btn.setEnabled(true);
            }
        }.start();
        JSONObject params = new JSONObject();
        try {
            params.put("phoneNumber", phone);
            params.put("functionType", "0");
            params.put("channelType", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://app-gateway.example/api/common/sendsms", params, tag + " 获取验证码", context, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                ToastUtils.showToasts("验证码已发送");
            }
        });
    }

    /**
     * Checks code against phone; ok runs when the server accepts it, otherwise its message shows.
     */
    static void checkCode(Context context, String phone, String code, String tag, Runnable ok) {
        JSONObject params = new JSONObject();
        try {
            params.put("vCode", code);
            params.put("phoneNumber", phone);
            params.put("functionType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gateway.example/api/common/checkvcode", params, tag + " 验证码", context, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                JSONObject reader = new JSONObject(response);
                // Only a ret of "0" counts as accepted; a missing ret reads as an empty string and
                // falls through to the message toast.
                if ("0".equals(reader.optString("ret"))) {
                    ok.run();
                } else {
                    ToastUtils.showToasts(reader.optString("message"));
                }
            }
        });
    }
}
