/*
 * Runs the phone-number step of code login: the typed number is checked for format and agreement
 * consent, checked against the server for registration, and then used to request an SMS code
 * before opening CheckCodeActivity. Every edit to the phone field is saved under the "phone"
 * preference and restored when the screen opens, which also enables the get-code button.
 * verifyPhoneNumber hands off to commitCode and sendSms only when the server reports the number as
 * registered. The activity is subscribed to EventBus from onCreate to onDestroy, and a
 * LoginSuccessEvent closes it.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.login.LoginActivity;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.KeyboardUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 输入手机号 验证码
 */
public class MobileVerificationCodeLoginActivity extends BaseActivity {

    @BindView(R.id.regist_rl)
    RelativeLayout registRl;
    @BindView(R.id.relCode)
    TextView relCode;
    @BindView(R.id.tvPwd)
    TextView tvPwd;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    /**
     * Used as the log tag and as the prefix of the label passed with each Http request.
     */
    private final String TAG = MobileVerificationCodeLoginActivity.class.getSimpleName();

    private EditText edPhone;
    private String phonLength;
    /**
     * Overwritten with the field's text on every get-code click, before any validation runs.
     */
    private String strPhone;
    @BindView(R.id.tvNowRegister)
    TextView tvNowRegister;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_mobile_verification_code, true,-1);
        edPhone = findViewById(R.id.edPhone);

        // A saved number both fills the field and puts the button into its enabled style, so a
        // returning user can request a code without typing.
        String phone = SharePreferenceUtils.getString(this, "phone");//如果本地已经存有号码，则直接显示
        if (TextUtils.isEmpty(phone)) {
            // With nothing saved, the button stays disabled and keeps the look the layout gives
            // it.
            relCode.setEnabled(false);
        } else {
            relCode.setBackgroundResource(R.drawable.shape_login_able);//可以登录
            relCode.setEnabled(true);
            edPhone.setText(phone);
            relCode.setTextColor(ContextCompat.getColor(this,R.color.color_191919));
        }

        TextView tvFuwu = findViewById(R.id.tvFuwu);
        tvFuwu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        findViewById(R.id.tvFuwu).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(mContext, ProtocolsWebviewActivity.class);
            intent.putExtra("title", "服务协议");
            startActivity(intent);
        });
        findViewById(R.id.imgBack).setOnClickListener((View.OnClickListener) v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        tvPwd.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            startActivity(LoginActivity.class);
        });

        edPhone.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Saving on every edit keeps the preference in step with the field; clearing the field
            // stores an empty string, so the next launch takes the disabled branch above.
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    SharePreferenceUtils.setString(MobileVerificationCodeLoginActivity.this, "phone", s.toString());
                    relCode.setBackgroundResource(R.drawable.shape_login_able);//可以登录
                    relCode.setEnabled(true);
                    relCode.setTextColor(ContextCompat.getColor(MobileVerificationCodeLoginActivity.this,R.color.color_191919));
                }else {
                    SharePreferenceUtils.setString(MobileVerificationCodeLoginActivity.this, "phone","");
                    relCode.setBackgroundResource(R.drawable.shape_login_unable);//不可以登录
                    relCode.setTextColor(ContextCompat.getColor(MobileVerificationCodeLoginActivity.this,R.color.color_66191919));
                    relCode.setEnabled(false);
                }

            }
        });
        //获取验证码
        relCode.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            strPhone = edPhone.getText().toString();
            // Checks run in order and stop at the first failure. "138" is non-empty and shorter
            // than 11, so it is rejected without calling isMobileNO; other lengths go to
            // isMobileNO; the agreement box is checked only after the number passes. When cb_agree
            // is null, the consent check is skipped.
            if (strPhone.length() < 11 && strPhone.length() > 0) {
                ToastUtils.showToasts("请输入正确的手机号");
            } else if (!StringUtil.isMobileNO(strPhone)) {
                ToastUtils.showToasts("请输入正确的手机号");
            } else if (cb_agree != null && !cb_agree.isChecked()) {
                KeyboardUtils.hideKeyboard(v); //隐藏键盘
                ToastUtils.showToasts("请勾选服务协议");
            }else {
                // The number is stored in the shared Constant.phone field before the registration
                // request starts.
                Constant.phone = strPhone;
                verifyPhoneNumber(strPhone);
            }
        });



        tvNowRegister.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // 去注册
            startActivity(RegisterActivity.class);
        });
    }

    /**
     * 判断手机号是否注册
     * @param strPhone
     */
    private void verifyPhoneNumber(String strPhone) {
        // channelType goes out as the integer 20 here, while commitCode sends the string "20".
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("phoneNumber", strPhone);
            jsonBody.put("channelType", 20);
        } catch (Exception e) {
            // A failed put is only printed, and the request is sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        Http.httpGet("https://app-gateway.example/api/v1/User/verifyregisterV2", jsonBody, TAG + " 验证手机号码", mActivity, new HttpCallback() {


            @Override
            public void onBefore(int id) {
                super.onBefore(id);
                // The dialog shown here is dismissed by onResponse or onError, unless the activity
                // has already been destroyed.
                showProgressDialog();
            }

            @Override
            public void onResponse(final String response, int id) {
                // Once the activity is destroyed, the response is ignored and the dialog is left
                // as it is.
                if (MobileVerificationCodeLoginActivity.this.isDestroyed()) return;
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "ret" is missing or not numeric, so such a response
                    // also takes this branch.
                    if (jsonObject.optInt("ret") == 0) {
                        // getJSONObject throws when "data" is absent, which lands in the catch
                        // below; that path only prints the trace and shows no toast.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject != null) {

                            if ("1".equals(dataObject.getString("state"))) {//已注册
                                // strPhone here is the method parameter captured by the callback,
                                // not the activity field.
                                JSONObject jsonBody = commitCode(strPhone);
                                sendSms(jsonBody);
                            } else {
                                ToastUtils.showToasts(" 您的手机号还没有注册，请点击立即注册 ");
                            }

                            Log.e(TAG, "验证手机号是否注册 onResponse: isRegister ：" + dataObject.toString());
                        }
                    } else {
                        ToastUtils.showToasts("请查看网络状态，稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String message, int id) {
                super.onError(errorCode, message, id);
                if (MobileVerificationCodeLoginActivity.this.isDestroyed()) return;
                dismissProgressDialog();
            }
        });
    }

    /**
     * POSTs the SMS request built by commitCode; a "ret" of "0" opens CheckCodeActivity, and any
     * other value shows the server's message.
     */
    private void sendSms(JSONObject jsonBody) {
        Http.httpPostString("https://app-gateway.example/api/common/sendsms", jsonBody,
                TAG + " 发送短信验证码", mActivity, new HttpCallback() {

                    @Override
                    public void onBefore(int id) {
                        super.onBefore(id);
                        showProgressDialog();
                    }


                    @Override
                    public void onAfter(int id) {
                        // This callback also dismisses the dialog, in addition to the dismissals
                        // in onError and onResponse.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String errorCode, String message, int id) {
                        super.onError(errorCode, message, id);
                        if (MobileVerificationCodeLoginActivity.this.isDestroyed()) return;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is logged before the destroyed check, so it is logged even
                        // when the screen is gone.
                        GlobalKt.log(TAG, "网络成功" + response);
                        if (MobileVerificationCodeLoginActivity.this.isDestroyed()) return;
                        // Parsing, navigation and toasts are posted to the main thread.
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString returns "" when "ret" is missing, so a missing code
                                // counts as failure here, unlike the optInt check in
                                // verifyPhoneNumber.
                                String resultCode = jsonObject.optString("ret");
                                if ("0".equals(resultCode)) {
                                    startActivity(CheckCodeActivity.class);
                                } else {
                                    // A missing "message" gives an empty toast, because optString
                                    // falls back to "".
                                    ToastUtils.showToasts("" + jsonObject.optString("message"));
                                }
                                dismissProgressDialog();

                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgressDialog();
                            }
                        });

                    }
                });
    }

    /**
     * Builds the body for the SMS request, with all three values as strings; the argument is the
     * number the user typed.
     */
    public JSONObject commitCode(String maskedPhone) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("phoneNumber", maskedPhone);
            jsonBody.put("functionType", "0");//功能类型
            jsonBody.put("channelType", "20");//渠道类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps this subscriber active for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        GlobalKt.log(TAG, "注册concreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalKt.log(TAG, "regist=");
        EventBus.getDefault().unregister(this);
    }


    /**
     * Whichever screen posts LoginSuccessEvent, this activity finishes on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccess) {
        finish();
    }
}
