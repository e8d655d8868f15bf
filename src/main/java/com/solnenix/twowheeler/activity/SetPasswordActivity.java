/*
 * Shows the account number and lets the user request an SMS code and then submit it, using
 * BandPhoneActivity's sendCode and checkCode. When the check passes, the number and code go into
 * Constant and SettingPwdActivity opens; that screen reads them back from Constant.
 */
package com.solnenix.twowheeler.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

/**
 * Proves the account's number (extra "phone", else the stored one) with an SMS code before
 * SettingPwdActivity sets the password.
 */
public class SetPasswordActivity extends BaseActivity {
    private final String TAG = "SetPasswordActivity";
    TextView tvUpdatePhone;
    Button btnBandSecondYzm;
    EditText edBandSecondYzm;
    RelativeLayout relTrue;
    ImageView imgLeft;
    TextView tvPwdOrSetting;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_set_password, true, -1);
        String extra = getIntent().getStringExtra("phone");
        // Falls back to the stored "phone" when the extra is null or empty. The chosen number is
        // captured by all the click handlers below.
        String phone = TextUtils.isEmpty(extra) ? SharePreferenceUtils.getString(this, "phone") : extra;
        tvPwdOrSetting.setText("设置密码");
        tvUpdatePhone.setText(phone);
        imgLeft.setOnClickListener(v -> finish());
        btnBandSecondYzm.setOnClickListener(v -> BandPhoneActivity.sendCode(this, phone, btnBandSecondYzm, TAG));
        relTrue.setOnClickListener(v -> {
            // Trimmed before checking, so " 123456 " is sent as "123456".
            String code = edBandSecondYzm.getText().toString().trim();
            BandPhoneActivity.checkCode(this, phone, code, TAG, () -> {
                // These must be set before SettingPwdActivity starts, because its getPhone and
                // getVCode read these statics.
                Constant.phone = phone;
                Constant.vCode = code;
                startActivity(SettingPwdActivity.class);
                // This screen closes only after a successful check; a failed check leaves it open
                // for another try.
                finish();
            });
        });
    }
}
