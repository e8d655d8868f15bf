package com.solnenix.twowheeler.activity.login;

import com.solnenix.twowheeler.activity.SettingPwdActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

/**
 * Password screen of the newer flows (forgot password, code registration): the number and code
 * are the stored "mobilephone" and "vcode"; success also closes the forgot-password screen.
 */
public class SettingPwd2Activity extends SettingPwdActivity {

    @Override
    protected String getPhone() {
        return SharePreferenceUtils.getString(this, "mobilephone");
    }

    @Override
    protected String getVCode() {
        return SharePreferenceUtils.getString(this, "vcode");
    }

    @Override
    protected void onPasswordSet() {
        AppContext.destroyActivity("ForgetActivity");
    }
}
