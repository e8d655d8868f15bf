/*
 * Runs the second step of a password reset. The user enters a phone number, requests an SMS code,
 * then submits the code to be checked before moving on to SettingPwd2Activity. Requesting a code
 * runs a chain of callbacks: GetCheckPhone confirms the number is registered, isLogout asks
 * whether the account is logged out, and sendSms sends the code and starts a 60-second countdown.
 * If the account is logged out, a dialog leads to cancelLogout, which restarts the chain at
 * GetCheckPhone. Text watchers on both fields, and a Handler fed by the countdown, decide which
 * buttons are enabled, while every network response and error handler stops once the activity is
 * destroyed.
 */
package com.solnenix.twowheeler.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.api.login.LoginApiUtils;
import com.solnenix.twowheeler.api.login.LogoutApi;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.CommonUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class Forget2Activity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "Forget2Activity";
    private ImageView imgLeft;
    private EditText edForgetPhone;
    EditText edForgetCode;
    ImageView ivForgetOk;
    TextView tvForgetOk;
    RelativeLayout relphone;
    TextView tvSendCode;
    /**
     * Replaced in setContentView by a client built from this one with 15-second connect, read and
     * write timeouts.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Created in initListener and nulled in onDestroy; sendSms starts it only after a successful
     * send reply.
     */
    private CountDownTimer countDownTimer;
    /**
     * Overwritten from the phone field on each tap of either button, and read again by the
     * code-check callback when its reply arrives, so it holds the number from the latest tap.
     */
    private String strPhone;
    private boolean hasRegister;
    private String strParams;
    /**
     * Passed through unchanged to SettingPwd2Activity when the code check succeeds.
     */
    private String forget;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_forget2, true, R.id.rlForget);
        tvSendCode = (TextView) findViewById(R.id.tvSendCode);
        edForgetCode = (EditText) findViewById(R.id.edForgetCode);
        ivForgetOk = (ImageView) findViewById(R.id.ivForgetOk);
        tvForgetOk = (TextView) findViewById(R.id.tvForgetOk);
        relphone = (RelativeLayout) findViewById(R.id.relphone);
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .build();
        initView();
        forget = getIntent().getStringExtra("forget");
        // Both action views start disabled: the phone watcher enables the send button once the
        // phone field has text, and updataSubmitBtnUI enables submit once both fields have text.
        relphone.setEnabled(false);
        tvSendCode.setEnabled(false);
        GlobalKt.log(TAG, "forget 1代表忘记密码过来===" + forget);
        initListener();
    }

    private void initView() {
        imgLeft = (ImageView) findViewById(R.id.img_left);

        RelativeLayout rlForget = (RelativeLayout) findViewById(R.id.rlForget);
        rlForget.setBackgroundResource(R.mipmap.loginbg);

        edForgetPhone = (EditText) findViewById(R.id.edForgetPhone);
    }

    private void initListener() {
        imgLeft.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        relphone.setOnClickListener(this);

        // Only an insertion that is exactly one space is dropped; pasted text with spaces inside
        // it, such as "138 0000", passes through unchanged.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                if (charSequence.equals(" ")) return "";
                return null;
            }
        };

        // Counts 60 seconds in 1-second steps, and each tick shows the whole seconds left, so
        // 42,500 ms remaining shows 42 before the suffix.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick re-disables the send button through the handler, which overrides the
                // phone watcher re-enabling it when the user edits the number mid-countdown.
                handler.sendEmptyMessage(1);
                tvSendCode.setTextColor(getResources().getColor(R.color.color_80677587));
                tvSendCode.setText((millisUntilFinished / 1000) + "s后重发");
            }

            @Override
            public void onFinish() {
                // Message 2 re-enables the send button once the full minute has passed.
                handler.sendEmptyMessage(2);
                tvSendCode.setText("重新发送");
                tvSendCode.setTextColor(getResources().getColor(R.color.color_FF44D7B6));
            }
        };
        edForgetPhone.setFilters(new InputFilter[]{filter});
        edForgetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Removing the character at index 11 edits the Editable, which fires this watcher
                // again, so a 13-character paste is trimmed to 12 and then to 11 over two passes.
                if (s.length() > 11) {
                    s.replace(11, 12, "");
                }
                // Passes the phone text as typed and the trimmed code, so submit becomes available
                // only when both are non-empty.
                updataSubmitBtnUI(s, edForgetCode.getText().toString().trim());
                if (s.length() > 0) {
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_FF44D7B6));
                    tvSendCode.setEnabled(true);
                } else {
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_80677587));
                    tvSendCode.setEnabled(false);
                }
            }
        });

        edForgetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here the arguments are swapped, with the code text first and the trimmed phone
                // second, but the emptiness check treats both the same way.
                updataSubmitBtnUI(s, edForgetPhone.getText().toString().trim());
            }
        });
    }

    /**
     * 登录按钮状态
     */
    private void updataSubmitBtnUI(Editable s, String strCode) {
        // Submit is enabled only while both values are non-empty; the format of each is checked
        // later, in onClick.
        if (s.length() > 0 && strCode.length() > 0) {
            ivForgetOk.setImageResource(R.mipmap.loginbtnbg_c);
            tvForgetOk.setTextColor(getResources().getColor(R.color.color_191919));
            relphone.setEnabled(true);
        } else {
            ivForgetOk.setImageResource(R.mipmap.icon_loginbtnbg);
            tvForgetOk.setTextColor(getResources().getColor(R.color.color_66191919));
            relphone.setEnabled(false);
        }
    }

    /**
     * 验证手机号是否注册
     */
    private void GetCheckPhone(final String strPhone) {

        // The caller has already shown a progress dialog, and both callbacks here dismiss it.
        LoginApiUtils.verifyPhoneNumberNew(getActivity(), strPhone, TAG, new HttpCallback() {
            @Override
            public void onError(String errString, String errStack, int id) {
                super.onError(errString, errStack, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
                try {
                    JSONObject obj = new JSONObject(response);
                    int ret = obj.optInt("ret");
                    if (ret == 0) {
                        // optInt returns 0 when data is absent or not a number, so such a reply is
                        // treated as an unregistered number and shows the register prompt.
                        Integer data = obj.optInt("data");
                        if (data != null) {
                            if (data == 1) {
                                hasRegister = true;
                                // The dialog was just dismissed, so it is shown again to cover the
                                // logout-status request that follows.
                                showProgressDialog();
                                SharePreferenceUtils.setString(mContext, "mobilephone", strPhone);
                                isLogout(strPhone);
                            } else {
                                ToastUtils.showToasts("该手机号还未注册，请先注册");
                            }
                        } else {
                            ToastUtils.showToasts(Judge.p(obj.optString("message")) ? obj.optString("message") : "");
                        }
                    } else {
                        ToastUtils.showToasts(Judge.p(obj.optString("message")) ? obj.optString("message") : "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendSms(String phone) {
        // Posts the JSON body from commitCode; this callback dismisses a dialog but never shows
        // one, relying on the one opened earlier in the chain.
        Http.httpPostString("https://app-gw.example/api/common/sendsms", commitCode(phone), TAG + "获取验证码", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString turns a numeric ret of 0 into "0", so both forms count as success,
                // while an unparseable reply shows an empty toast and leaves the countdown
                // stopped.
                if (obj == null || !"0".equals(obj.optString("ret"))) {
                    ToastUtils.showToasts(obj != null && Judge.p(obj.optString("message")) ? obj.optString("message") : "");
                    return;
                }
                // The countdown starts only on a successful reply, so after an error or a failure
                // code the send button stays usable.
                countDownTimer.start();
                ToastUtils.showToasts("验证码已发送");
            }

            @Override
            public void onError(String errString, String errStack, int id) {
                super.onError(errString, errStack, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the send-code request body from the phone number plus fixed functionType and
     * channelType values; a JSONException while filling it is only printed.
     */
    public JSONObject commitCode(String strPhone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber", strPhone);
            jsonObject.put("functionType", "0");
            jsonObject.put("channelType",20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.relphone:

                // The phone is read untrimmed, so StringUtil.isMobileNO sees exactly what the
                // field holds.
                strPhone = edForgetPhone.getText().toString();
                boolean registerPhone = StringUtil.isMobileNO(strPhone);
                String strVcode = edForgetCode.getText().toString().trim();
                if (registerPhone) {
                    // trim never returns null, so this rejects the submit whenever
                    // StringUtil.isNumber6 returns false for the trimmed code.
                    if (strVcode != null && !StringUtil.isNumber6(strVcode)) {
                        ToastUtils.showToasts("请输入正确的验证码");
                        return;
                    }

                    showProgressDialog();
                    final String vCode = edForgetCode.getText().toString().trim();//短信验证码
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("vCode", vCode);
                        jsonObject.put("phoneNumber", strPhone);
                        jsonObject.put("functionType", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sends the code, phone and functionType through Http.httpGet; the dialog
                    // shown just before is dismissed in both callbacks.
                    Http.httpGet("https://app-gw.example/api/common/checkvcode", jsonObject, TAG + "验证验证码", getActivity(), new HttpCallback() {
                        @Override
                        public void onError(String errString, String errStack, int id) {
                            super.onError(errString, errStack, id);
                            if (isDestroyed()) return;
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (isDestroyed()) return;
                            dismissProgressDialog();
                            GlobalKt.log(TAG, "验证验证码" + response);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // An unparseable reply ends here silently, with the dialog already
                            // dismissed.
                            if (obj == null) {
                                return;
                            }
                            String ret = obj.optString("ret");
                            String message = obj.optString("message");
                            // On success this activity is not finished; it is registered with
                            // AppContext under "ForgetActivity" and left on the back stack while
                            // the next screen opens.
                            if ("0".equals(ret)) {
                                //成功
                                SharePreferenceUtils.setString(mContext, "mobilephone", strPhone);
                                SharePreferenceUtils.setString(mContext, "vcode", vCode);

                                Intent  intent = new Intent(Forget2Activity.this, SettingPwd2Activity.class);
                                intent.putExtra("forget", forget);
                                AppContext.addDestroyActivity(Forget2Activity.this, "ForgetActivity");
                                startActivity(intent);
                            } else {
                                //失败
                                showToast(message);

                            }
                        }
                    });
                } else {
                    ToastUtils.showToasts("请输入正确的手机号");
                }
                break;
            case R.id.tvSendCode:
                // Taps that CommonUtil.isFastClick reports as too quick are ignored before any
                // validation or request.
                if (CommonUtil.isFastClick()) {
                    return;
                }
                strPhone = edForgetPhone.getText().toString();
                if (!StringUtil.isMobileNO(strPhone)) {
                    ToastUtils.showToasts("请输入正确的手机号");
                    return;
                }
                // This dialog is dismissed by the GetCheckPhone callbacks, or kept up for the
                // logout check when the number is registered.
                showProgressDialog();

                GetCheckPhone(strPhone);
                break;
            default:
                break;
        }
    }

    private void isLogout(String phoneNumber) {
        // The dialog is shown in onBefore and dismissed in onAfter around this request, and
        // neither step checks isDestroyed.
        LogoutApi.isLogin(this, phoneNumber, TAG, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                super.onBefore(id);
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    return;
                }
                // optBoolean yields false when isLogout is missing or not a boolean, so such a
                // reply goes straight to sending the SMS.
                boolean isLogout = jsonObject.optBoolean("isLogout");
                if (!isLogout) {
                    sendSms(phoneNumber);
                } else {
                    String logoutAt = jsonObject.optString("logoutAt");
                    // The listener calls cancelLogout whatever boolean the dialog reports.
                    LogoutApi.handleLogoutDialog(Forget2Activity.this, logoutAt, phoneNumber, "", new ResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            cancelLogout(phoneNumber);
                        }
                    });
                }

            }
        });
    }

    private void cancelLogout(String phoneNumber) {
        LogoutApi.cancelLogout(this, phoneNumber, TAG, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                // The reply body is not inspected: the whole chain restarts, so if the server
                // still reports the account as logged out, the logout dialog appears again.
                GetCheckPhone(phoneNumber);
            }

            @Override
            public void onError(String errString, String errStack, int id) {
                super.onError(errString, errStack, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }
        });
    }

    /**
     * 发送验证码按钮可用状态：1 为禁用，其他为启用
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only the countdown posts here, sending 1 on every tick and 2 when it finishes.
            if (msg.what == 1) {
                tvSendCode.setEnabled(false);
            } else {
                tvSendCode.setEnabled(true);
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after destroy; a later sendSms reply returns
        // on isDestroyed before it would reach the nulled timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
