/*
 * Checks the new password and its repeat, then posts the number, password and code to the
 * change-password endpoint, with a progress dialog shown during the request. The number, the code
 * and the success step come from three overridable hooks, so a subclass such as
 * SettingPwd2Activity can reuse the screen with other sources. On success it stores
 * "isSetPassword" as true, runs the hook and closes.
 */
package com.solnenix.twowheeler.activity;

import android.widget.EditText;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.SetPasswordSuccessClose;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password (typed twice, 6-18 characters) for the number whose SMS code was just
 * checked: Constant.phone and Constant.vCode. Success posts SetPasswordSuccessClose, which
 * closes the code and phone screens of the forgot-password flow.
 */
public class SettingPwdActivity extends BaseActivity {
    /**
     * getClass() returns the runtime class, so requests logged from SettingPwd2Activity carry its
     * own name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_setting_pwd, true, -1);
        setPageTitle("设置密码");
        findViewById(R.id.tvConfirm).setOnClickListener(v -> submit());
    }

    /**
     * The default source is the static set by SetPasswordActivity just before it opens this
     * screen.
     */
    protected String getPhone() {
        return Constant.phone;
    }

    protected String getVCode() {
        return Constant.vCode;
    }

    /**
     * Default success step: posts SetPasswordSuccessClose so the earlier screens can close.
     */
    protected void onPasswordSet() {
        EventBus.getDefault().post(new SetPasswordSuccessClose());
    }

    private void submit() {
        String pwd = ((EditText) findViewById(R.id.edPwd)).getText().toString().trim();
        // Only the trimmed length is checked. "12345" (5 characters) and any 19-character entry
        // are rejected; "abc123" passes.
        if (pwd.length() < 6 || pwd.length() > 18) {
            ToastUtils.showToasts("密码格式不正确，仅支持6-18位英文、数字");
            return;
        }
        // Both fields are trimmed before comparing, so "abc123 " and "abc123" count as equal.
        if (!pwd.equals(((EditText) findViewById(R.id.edPwdAgain)).getText().toString().trim())) {
            ToastUtils.showToasts("两次输入的密码不一致");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("phoneNumber", getPhone());
            params.put("password", pwd);
            params.put("vCode", getVCode());
        } catch (JSONException e) {
            // On a failed put the request is still sent, carrying only the fields added before the
            // failure.
            e.printStackTrace();
        }
        Http.httpPostString("https://app-gateway.example/api/membership/changepwd", params, TAG + " 设置密码", mActivity, new HttpCallback() {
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
                // optString turns a number into text, so both "ret": 0 and "ret": "0" count as
                // success.
                if ("0".equals(reader.optString("ret"))) {
                    SharePreferenceUtils.setBoolean(mContext, "isSetPassword", true);
                    ToastUtils.showToasts("密码设置成功");
                    // The hook runs before finish, so the other screens are closed or notified
                    // while this one is still in place.
                    onPasswordSet();
                    finish();
                } else {
                    // If "message" is absent, optString returns "" and an empty toast appears.
                    ToastUtils.showToasts(reader.optString("message"));
                }
            }
        });
    }
}
