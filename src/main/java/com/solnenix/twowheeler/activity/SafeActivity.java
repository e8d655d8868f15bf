/*
 * Shows the account and security screen: it reads the stored phone number and a saved flag that
 * tells whether a password exists, and fills the title, phone and password rows with them. Row
 * clicks go to the phone-change screen, the password screen or the account-cancel screen, or go
 * back. The flag is read in setContentView and again in onResume, and OnClick uses the latest
 * value to tell the password screen whether to create or change a password.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.acccancel.AccCancelActivity;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

public class SafeActivity extends BaseActivity {
    @BindView(R.id.tvPwdUpdate)
    TextView tvPwdUpdate;
    @BindView(R.id.tvSafePhone)
    TextView tvSafePhone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private  String phone;
    private boolean isSetPassword;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_safe, true, -1);
        tvTitle.setText("账号与安全");
        // Phone is kept in a field so the click handler can pass it on; when nothing is stored,
        // the row keeps its layout text.
        phone = SharePreferenceUtils.getString(this,"phone");
        if (!TextUtils.isEmpty(phone)){
            tvSafePhone.setText(phone);
        }

        isSetPassword = SharePreferenceUtils.getBoolean(this,"isSetPassword",false);

        GlobalKt.log("","isSetPassword---->" + isSetPassword + "  是否设置过密码：" + isSetPassword);
        if (isSetPassword){
            tvPwdUpdate.setText("更改密码");
        }else {
            tvPwdUpdate.setText("设置密码");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so the row label and the CreatPwd extra follow a value saved
        // while another screen was in front.
        isSetPassword = SharePreferenceUtils.getBoolean(this,"isSetPassword",false);
        if (isSetPassword){
            tvPwdUpdate.setText("更改密码");
        }else {
            tvPwdUpdate.setText("设置密码");
        }
    }

    @OnClick({R.id.relPhone, R.id.relUpdatePwd,R.id.rel_cancel,R.id.ivBack})
    public void OnClick(View view) {
        // Built on every click but only sent from the password branch.
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        switch (view.getId()){
            case R.id.rel_cancel://注销账号
                startActivity(AccCancelActivity.class);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.relPhone:
                //更换手机号
                Intent intentPhone = new Intent(this,BandPhoneActivity.class);
                intentPhone.putExtra("phone",phone);
                startActivity(intentPhone);
                break;
            case R.id.relUpdatePwd:
                //跳转 更改密码
                if (isSetPassword){
                    intent.putExtra("CreatPwd",false);
                    intent.putExtra("phone",phone);
                    startActivity(intent);
                }else {
                    intent.putExtra("CreatPwd",true);
                    intent.putExtra("phone",phone);
                    startActivity(intent);
                }
                break;
        }
    }

}
