/*
 * Shows the phone number from Constant.phone and waits for a six-box code entry, then sends the
 * number and code to the register call as soon as the entry completes. On success it stores the
 * returned user data and the code, posts a login event and moves on to password setting. On
 * failure it shows the server's message.
 */
package com.solnenix.twowheeler.activity;

import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.api.login.LoginApiUtils;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.VerificationCodeView.VerificationCodeView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code entry of registration: the code sent to Constant.phone registers the number (extra "state"
 * 2, a number the user centre already holds, registers with checkUc 1), then SettingPwdActivity
 * sets its password.
 */
public class RegistVerifyCodeActivity extends BaseActivity {
    private final String TAG = "RegistVerifyCodeActivity";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_check_code, true, -1);
        // The number is read once here and captured by the listener, so register sends this value
        // even if Constant.phone changes later.
        String phone = Constant.phone;
        ((TextView) findViewById(R.id.tvPhone)).setText(phone);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        VerificationCodeView codeView = findViewById(R.id.icv_1);
        codeView.setEtNumber(6);
        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // There is no separate submit button, so completing the entry is the only thing
                // that starts registration, using whatever getInputContent returns at that moment.
                register(phone, codeView.getInputContent());
            }

            @Override
            public void deleteContent() {
            }
        });
    }

    private void register(String phone, String code) {
        // Only state 2 gives checkUc 1. A missing extra defaults to 0, and 0, 1 or any other value
        // gives checkUc 0.
        int checkUc = getIntent().getIntExtra("state", 0) == 2 ? 1 : 0;
        LoginApiUtils.doRegister(this, phone, "", code, checkUc, TAG, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                JSONObject reader = new JSONObject(response);
                // optString returns an empty string when ret is absent, so a response without ret
                // takes the error branch and shows its message.
                if ("0".equals(reader.optString("ret"))) {
                    LoginApiUtils.saveUserInfoFromServerJSON(RegistVerifyCodeActivity.this, phone, reader.optJSONObject("data"));
                    // Kept in the shared Constant holder, where later screens can read the code
                    // that was just accepted.
                    Constant.vCode = code;
                    startActivity(SettingPwdActivity.class);
                    // Posted sticky, so subscribers that register after this point still receive
                    // the event. It is posted before finish, while this activity is still alive.
                    EventBus.getDefault().postSticky(new LoginSuccessEvent());
                    finish();
                } else {
                    ToastUtils.showToasts(reader.optString("message"));
                }
            }
        });
    }
}
