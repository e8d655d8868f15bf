/*
 * Handles the second step of password recovery: it shows the phone number that the previous step
 * saved in Constant.phone, takes a six-digit SMS code and checks it with the server before opening
 * the password-setting page. A 60-second countdown gates the resend link, which posts a new SMS
 * request through the shared httpCallback. The page listens on EventBus and closes when a
 * SetPasswordSuccessClose event arrives, so the whole flow can be closed once the password is set.
 * onDestroy cancels the timer and unregisters from EventBus.
 */
package com.solnenix.twowheeler.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.SetPasswordSuccessClose;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.VerificationCodeView.VerificationCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码验证验证码页面
 */

public class RetrievePwdCheckCodeActivity extends BaseActivity {
    public static final String TAG = "RetrievePwdCheckCodeActivity";
    private String strPhone;
    private VerificationCodeView codeView;
    private TextView textView;
    @BindView(R.id.register_codeRL)
    RelativeLayout registerCodeRL;

    private String vCode, strParams, jsonstr;
    private CountDownTimer countDownTimer;
    @BindView(R.id.tvSum)
    TextView tvSum;
    @BindView(R.id.tvHint)
    TextView tvHint;

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    private String forget = null;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_check_code, true, -1);
        // The check is needed because registering the same subscriber twice makes EventBus throw;
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        codeView = findViewById(R.id.icv_1);
        // Sets six boxes, and inputComplete below sends only when exactly six characters are
        // present, so the two values must stay in step.
        codeView.setEtNumber(6);
        textView = findViewById(R.id.text);
        // This is the value the phone-entry step sets just before it requests the code; the
        // display and the code check below both skip their work when it is empty or null.
        strPhone = Constant.phone;

        findViewById(R.id.iv_toback).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        if(!TextUtils.isEmpty(strPhone)) {
            // Groups the number 3-4-4 for display, so 13812345678 becomes "138 1234 5678"; the
            // substrings need at least 11 characters.
            tvPhone.setText(strPhone.substring(0, 3) + " " + strPhone.substring(3, 7) + " " + strPhone.substring(7, 11));
        }

        forget = getIntent().getStringExtra("forget");
        GlobalKt.log(TAG,"forget 1--代表忘记密码过来="+forget);
        // Counts down 60 s in 1 s steps, and each tick shows whole seconds left (42000 ms gives
        // "42s"); onFinish puts back the resend label that the tvSum click handler compares
        // against.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSum.setText(millisUntilFinished / 1000 + "s");
                tvHint.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvHint, View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // This exact text is what unlocks resend in the click handler, so changing it here
                // means changing that comparison too.
                tvSum.setText("重新发送");
                tvHint.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvHint, View.INVISIBLE);
            }
        };


        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Both checks must pass or nothing is sent; strPhone is null when Constant.phone
                // was never set.
                if (codeView.getInputContent().length() == 6 && strPhone != null) {
                    JSONObject js = new JSONObject();
                    try {
                        // functionType "0" matches the value sent with the SMS request in
                        // commitCode.
                        js.put("vCode", codeView.getInputContent());
                        js.put("phoneNumber", strPhone);
                        js.put("functionType", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Captured now so the success branch stores the code that was actually
                    // checked, even if the boxes change while the request is in flight.
                    String string = codeView.getInputContent();
                    String url = "https://api.example/api/common/checkvcode";

                    Http.httpGet(url, js, TAG + " 验证短信验证码", mActivity, new HttpCallback() {
                        @Override
                        public void onBefore(int id) {
                            super.onBefore(id);
                            showProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Skips all UI work once the activity is gone, since the response can
                            // arrive after the user has left.
                            if (isDestroyed()) {
                                return;
                            }
                            dismissProgressDialog();
                            GlobalKt.log(TAG,"RegistCodeActivity---response--->" + response);
                            try {
                                JSONObject jobj = new JSONObject(response);
                                final String ret = jobj.optString("ret");
                                final String message = jobj.optString("message");
                                // Only ret "0" counts as success. The verified code goes into
                                // Constant.vCode for the next page, and the phone is saved under
                                // "phone", the key the phone-entry page reads to prefill its
                                // field.
                                if ("0".equals(ret)) {
                                    Constant.vCode = string;
                                    SharePreferenceUtils.setString(RetrievePwdCheckCodeActivity.this, "phone", strPhone);
                                    // This page stays open behind the next one; the
                                    // SetPasswordSuccessClose event closes it, and onResume clears
                                    // the boxes if the user comes back.
                                    startActivity(SettingPwdActivity.class, "forget", "1");
                                } else {
                                    // Any other ret wipes the entered code and the clipboard and
                                    // shows the server's message, so the user can type the code
                                    // again.
                                    runOnUiThread(()->{
                                        codeView.clearInputContent();
                                        codeView.clearClipBoard();
                                        ToastUtils.showToasts(message);
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(String errorResponse, String strErrerrorMsg, int id) {
                            super.onError(errorResponse, strErrerrorMsg, id);
                            if (isDestroyed()) {
                                return;
                            }
                            dismissProgressDialog();
                        }
                    });

                }
            }

            @Override
            public void deleteContent() {

            }
        });

        // Starts the first countdown at once, because the previous page has just sent a code.
        countDownTimer.start();
        tvSum.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // During the countdown the text is the seconds left, so taps do nothing until onFinish
            // puts back the resend label.
            if (!tvSum.getText().toString().equals("重新发送")) {
                return;
            }

            showProgressDialog();

            // The timer restarts before the request so that further taps are rejected at once; the
            // countdown keeps running even if the request fails.
            countDownTimer.start();
            String strUrl = "https://api.example/api/common/sendsms";
            Http.httpPostString(strUrl, commitCode(strPhone), TAG + " 重新发送验证码", mActivity, httpCallback);

        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Empties the boxes each time the page comes back to the foreground, for example after
        // backing out of the password page.
        codeView.clearInputContent();
    }


    /**
     * Every resend request shares this callback. onAfter hides the dialog shown in the click
     * handler, and only ret "0" gives the user feedback; other results are just logged.
     */
    HttpCallback httpCallback = new HttpCallback() {

        @Override
        public void onAfter(int id) {
            dismissProgressDialog();
        }

        @Override
        public void onError(String errorResponse, String strErrerrorMsg, int id) {
            super.onError(errorResponse, strErrerrorMsg, id);
            if (isDestroyed()) {
                return;
            }
            dismissProgressDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            if (isDestroyed()) {
                return;
            }
            Log.d(TAG, "onResponse: " + response);
            try {
                JSONObject jobj = new JSONObject(response);
                final String ret = jobj.optString("ret");
                if ("0".equals(ret)) {
                    runOnUiThread(()->{
                        ToastUtils.showToasts("验证码发送成功");
                        // On success this page stays open and clears the entry for the new code.
                        // The countdown was already restarted when resend was tapped.
                        codeView.clearInputContent();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 发送短信接口
     * @param mobilePhone 手机号
     */
    public JSONObject commitCode(String mobilePhone) {
        // Builds the sendsms body with phoneNumber, functionType "0" and channelType "20", all as
        // strings.
        JSONObject json = new JSONObject();
        try {
            json.put("phoneNumber", mobilePhone);
            json.put("functionType", "0");
            json.put("channelType", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Runs on the main thread for every posted object; anything other than SetPasswordSuccessClose
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        if (object instanceof SetPasswordSuccessClose) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls that would touch views of a destroyed
        // page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
