/*
 * Finishes a phone number change: it checks the new number's format, sends it an SMS code through
 * BandPhoneActivity.sendCode, and submits the old number, new number and code in one request. On
 * success the stored "phone" preference takes the new number and the screen closes; on failure the
 * server's message is shown.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of changing the phone number: the new number and its SMS code replace the old
 * number (extra "phone") on the account and in the stored "phone".
 */
public class BandPhoneSecondActivity extends BaseActivity {
    private final String TAG = "BandPhoneSecondActivity";
    EditText edBandSecondPhone;
    EditText edBandSecondYzm;
    ImageView imgLeft;
    RelativeLayout relTrue;
    ImageView bandtelIvOk;
    TextView btnBandSecondYzm;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_band_phone_second, true, -1);
    }

    /**
     * Dispatches by view id; the new number is read before the switch, so edBandSecondPhone must
     * be bound for every click, the back button included.
     */
    public void OnClick(View v) {
        String newPhone = edBandSecondPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.bandtel_imgLeft:
                finish();
                break;
            case R.id.bandtel_btnSecondYzm:
                // An invalid number shows a toast and returns before sendCode, so the countdown
                // does not start.
                if (!StringUtil.isMobileNO(newPhone)) {
                    ToastUtils.showToasts("请输入正确的手机号");
                    return;
                }
                BandPhoneActivity.sendCode(this, newPhone, btnBandSecondYzm, TAG);
                break;
            case R.id.bandtel_relTrue:
                String code = edBandSecondYzm.getText().toString().trim();
                // The code is only checked for being non-empty here; whether it is valid is
                // decided by the change request itself, which carries vCode.
                if (!StringUtil.isMobileNO(newPhone) || code.isEmpty()) {
                    ToastUtils.showToasts("请输入正确的手机号和验证码");
                    return;
                }
                changePhone(newPhone, code);
                break;
        }
    }

    private void changePhone(String newPhone, String code) {
        JSONObject params = new JSONObject();
        try {
            // The old number is the one verified in the first step and passed on as its "phone"
            // extra.
            params.put("oldPhoneNumber", getIntent().getStringExtra("phone"));
            params.put("phoneNumber", newPhone);
            params.put("vCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://app-gateway.example/api/membership/changephone", params, TAG + " 更换手机号", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                // The dialog is shown in onBefore and removed in onAfter, pairing them around the
                // request.
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                JSONObject reader = new JSONObject(response);
                if ("0".equals(reader.optString("ret"))) {
                    // The stored number changes only after the server confirms, so the local copy
                    // follows the account.
                    SharePreferenceUtils.setString(mContext, "phone", newPhone);
                    ToastUtils.showToasts("手机号更换成功");
                    finish();
                } else {
                    ToastUtils.showToasts(reader.optString("message"));
                }
            }
        });
    }
}
