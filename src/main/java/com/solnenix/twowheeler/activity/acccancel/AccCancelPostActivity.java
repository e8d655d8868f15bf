/*
 * Runs the second step of account cancellation: it sends an SMS code to the stored phone, then
 * validates and submits the cancellation. Sending a code starts a 60-second countdown on the send
 * button, and MyHandler disables the button until the countdown finishes. The submit row is
 * enabled once the code field holds exactly six characters. A submit first calls validateLogout,
 * and mHttpCallback chains the logout PUT only if the returned validateMessage passes Judge.n. All
 * three requests share one callback and are told apart by the SENDSMS, VALIDATELOGOUT and LOGOUT
 * ids. After a successful logout the screen calls LogoutApi.logoutClearData and opens
 * MainActivity.
 */
package com.solnenix.twowheeler.activity.acccancel;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.api.login.LogoutApi;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账号提交
 */
public class AccCancelPostActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AccCancelPostActivity.class.getSimpleName();

    private ImageView imgLeft;
    private TextView tvTitle, tvBandPhone, btnBandYzm, tvCommit;
    private EditText edBandYzm;
    private RelativeLayout bandNext;
    private ImageView ivOk;

    private CountDownTimer countDownTimer;
    private String phone;
    /**
     * Request ids are passed to Http and come back as the id in onResponse, where they pick the
     * branch, so they must stay distinct (152, 153 and 256). The handler's message codes 0x01 and
     * 2 are a separate set.
     */
    private static final int SENDSMS = 0x98, VALIDATELOGOUT = 0x99, LOGOUT = 0x100;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_bandphone, false, -1);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.titleTvCenter);
        tvBandPhone = findViewById(R.id.tvBandPhone);
        edBandYzm = findViewById(R.id.edBandYzm);
        btnBandYzm = findViewById(R.id.btnBandYzm);
        bandNext = findViewById(R.id.bandphone_relNext);
        tvCommit = findViewById(R.id.tvCommit);
        ivOk = findViewById(R.id.bandphone_ivOk);
        imgLeft = findViewById(R.id.titleImgLeft);

        tvTitle.setText("注销账号");
        tvCommit.setText("提交注销请求");
        ivOk.setImageResource(R.mipmap.icon_loginbtnbg);
        tvCommit.setTextColor(getResources().getColor(R.color.color_66191919));

        // phone is read once here and is the phoneNumber sent by all three requests.
        phone = SharePreferenceUtils.getString(this, "phone");
        if (!TextUtils.isEmpty(phone)) {
            tvBandPhone.setText(phone);
        }
        btnBandYzm.setOnClickListener(this);
        bandNext.setOnClickListener(this);
        imgLeft.setOnClickListener(this);

        // Runs for 60,000 ms with a tick every 1,000 ms, and integer division sets the label. For
        // example, 59,400 ms left shows "59s".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnBandYzm.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Message 2 falls to MyHandler's default branch, which re-enables the button that
                // message 0x01 disabled.
                handler.sendEmptyMessage(2);
                btnBandYzm.setText("重新发送");
            }
        };
        edBandYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked. Six characters of any kind enable the row, and any
                // other length disables it again.
                if (s.length() == 6) {
                    ivOk.setImageResource(R.mipmap.loginbtnbg_c);
                    tvCommit.setTextColor(getResources().getColor(R.color.color_191919));
                    // The enabled state of bandNext is what stops taps on submit before a full
                    // code is entered.
                    bandNext.setEnabled(true);
                } else {
                    ivOk.setImageResource(R.mipmap.icon_loginbtnbg);
                    tvCommit.setTextColor(getResources().getColor(R.color.color_66191919));
                    bandNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A field initializer runs when the activity is constructed, before setContentView, so the
     * handler already exists when clicks or the timer use it.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Toggles the send-code button: message 0x01 disables it and any other message enables it. It
     * returns early once the weakly held activity has been cleared.
     */
    public class MyHandler extends Handler {
        private WeakReference<AccCancelPostActivity> reference;

        public MyHandler(AccCancelPostActivity activity) {
            reference = new WeakReference<AccCancelPostActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference == null || reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0x01:
                    btnBandYzm.setEnabled(false);
                    break;
                default:
                    btnBandYzm.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btnBandYzm:
                // The button is disabled before sending and stays disabled until the countdown's
                // onFinish posts message 2, whether or not the SMS request succeeds.
                handler.sendEmptyMessage(0x01);
                sendSms();
                break;
            case R.id.bandphone_relNext:
                // One progress dialog covers both the validate and the logout request. It is
                // dismissed by a validation failure, by logout success or by onError.
                showProgressDialog();
                validateLogout();
                break;
            case R.id.headImgLeft:
                finish();
                break;
            case R.id.titleImgLeft:
                finish();
                break;
        }
    }

    private void validateLogout() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber", phone);
        } catch (JSONException e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
        Http.httpGet("https://gateway.example/api/v3/user/validateLogout", jsonObject, VALIDATELOGOUT,
                TAG + "验证注销", getActivity(), mHttpCallback);
    }

    /**
     * 发送验证码
     */
    private void sendSms() {
        // The countdown starts before the request is sent, so it runs even if sending fails.
        countDownTimer.start();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber", phone);
            jsonObject.put("functionType", "0");
            jsonObject.put("channelType", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://gateway.example/api/common/sendsms", jsonObject, SENDSMS,
                TAG + "获取验证码", getActivity(), mHttpCallback);
    }

    /**
     * 请求注销
     */
    private void Logout() {
        JSONObject jDataObj = new JSONObject();
        try {
            jDataObj.put("phoneNumber", phone);
            // The code is trimmed, so an entry of " 12345" counts as six characters for the button
            // but is sent as "12345".
            jDataObj.put("VCode", edBandYzm.getText().toString().trim());
        } catch (JSONException ex) {
            ex.printStackTrace();
            dismissProgressDialog();
        }
        Http.httpPut("https://gateway.example/api/v3/user/logout", jDataObj, LOGOUT, TAG + "注销",
                getActivity(), mHttpCallback);
    }

    /**
     * 网络请求接口
     */
    private HttpCallback mHttpCallback = new HttpCallback() {
        @Override
        public void onResponse(String response, int id) {
            // A response can arrive after the activity is destroyed, and this check skips all UI
            // work in that case.
            if (isDestroyed()) {
                return;
            }
            switch (id) {
                case SENDSMS:
                    ToastUtils.showToasts("获取验证码成功");
                    break;
                case VALIDATELOGOUT:
                    JSONObject mObj = null;
                    try {
                        // If parsing fails, the dialog is dismissed and the branch exits without
                        // calling Logout.
                        mObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        break;
                    }
                    String validateMessage = mObj.optString("validateMessage");
                    // When Judge.n returns true for validateMessage, the logout PUT follows.
                    // Otherwise validateMessage itself is shown as the toast text.
                    if (Judge.n(validateMessage)) {
                        Logout();
                    } else {
                        dismissProgressDialog();
                        ToastUtils.showToasts(validateMessage);
                    }
                    break;
                case LOGOUT:
                    // Local data is cleared before MainActivity opens, so the next screen starts
                    // without the cancelled account's data.
                    LogoutApi.logoutClearData(AccCancelPostActivity.this);
                    dismissProgressDialog();
                    ToastUtils.showToasts("提交成功");
                    Intent intent = new Intent(AccCancelPostActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                    // MainActivity in its task, and finish() then removes this screen too.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
            }
        }

        @Override
        public void onError(String error, String desc, int statusCode) {
            // Errors from all three requests land here, including the SMS send. The send button is
            // not re-enabled here, so it waits for the countdown to end.
            super.onError(error, desc, statusCode);
            if (isDestroyed()) {
                return;
            }
            dismissProgressDialog();
            ToastUtils.showToasts(error);
        }
    };
}
