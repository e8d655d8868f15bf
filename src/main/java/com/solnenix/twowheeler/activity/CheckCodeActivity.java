/*
 * Screen where the user types a six-digit SMS code for the phone number held in Constant.phone and
 * is then signed in with that code. When the sixth digit is entered, the code is checked against
 * the checkvcode endpoint. On ret "0", doLogin posts the phone and code to the login endpoint, and
 * a successful reply is written to SharedPreferences by saveUserInfo, LoginApiUtils and the token
 * block, after which a LoginSuccessEvent is posted and the screen closes. A 60-second
 * CountDownTimer gates the resend label, which posts the body from commitCode to the sendsms
 * endpoint.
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
import com.solnenix.twowheeler.api.login.LoginApiUtils;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.VerificationCodeView.VerificationCodeView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 验证码输入界面
 */

public class CheckCodeActivity extends BaseActivity {

    /**
     * Used as the log tag and as the suffix of every request label passed to Http.
     */
    public static final String TAG = "CheckCodeActivity";
    /**
     * Copied once from Constant.phone and reused for display, code verification, resend and login.
     * If it is null, the input-complete handler sends nothing.
     */
    private String strPhone;
    private VerificationCodeView codeView;
    private String jsonstr;
    /**
     * Filled from the intent extra "forget"; in this class it is only logged.
     */
    private String forget=null;
    private String vCode;
    /**
     * One timer instance is shared by the first start in setContentView, the resend click and the
     * cancel in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private TextView textView;
    /**
     * These four views are assigned by CheckCodeActivity_ViewBinding through
     * findRequiredViewAsType, so the ids must exist in activity_check_code.
     */
    @BindView(R.id.register_codeRL)
    RelativeLayout registerCodeRL;
    @BindView(R.id.tvSum)
    TextView tvSum;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @Override
    protected void setContentView() {
        setView(R.layout.activity_check_code,true,-1);
        codeView = findViewById(R.id.icv_1);
        // The length set here must match the length check of 6 in inputComplete, or a complete
        // code would never be sent.
        codeView.setEtNumber(6);//输入6位验证码
        textView = findViewById(R.id.text);

        //返回
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        strPhone = Constant.phone;
        if (!TextUtils.isEmpty(strPhone)) {
            // Splits the number 3-4-4, so "12345678901" becomes "123 4567 8901". The string needs
            // at least 11 characters for substring(7,11).
            tvPhone.setText(strPhone.substring(0,3)+" "+strPhone.substring(3,7)+" "+strPhone.substring(7,11));//格式化手机号
        }

        forget = getIntent().getStringExtra("forget");//是否是忘记密码过来的
        GlobalKt.log(TAG,"forget 1--代表忘记密码过来="+forget);

        // Runs for 60000 ms and ticks every 1000 ms.
        countDownTimer= new CountDownTimer(60000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, for example 42500 ms / 1000 = 42, displayed as "42s".
                tvSum.setText(millisUntilFinished/1000+"s");
                tvHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // This exact label also serves as the flag that the resend click checks, so the
                // text here and in that check must stay identical.
                tvSum.setText("重新发送");
                tvHint.setVisibility(View.INVISIBLE);
            }
        };

        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                 // Fires only once the view holds six characters and a phone number is known. The
                 // body carries vCode, phoneNumber and functionType "0".
                 if (codeView.getInputContent().length()==6&&strPhone!=null) {

                    GlobalKt.log(TAG, codeView.getInputContent());
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("vCode",codeView.getInputContent());
                        jsonObject.put("phoneNumber",strPhone);
                        jsonObject.put("functionType","0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The entered code is kept in a final local so the callback stores and logs in
                    // with the same value that was verified, even if the boxes are cleared in the
                    // meantime.
                    final String finalContent = codeView.getInputContent();
                    Http.httpGet("https://gateway.example/api/common/checkvcode", jsonObject, TAG + " 验证短信验证码", mActivity, new HttpCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            // Stops a late reply from touching dialogs or views of an activity
                            // that is already gone. The same check is made in each callback below.
                            if (isDestroyed()) {
                                return;
                            }
                            dismissProgressDialog();
                            GlobalKt.log(TAG, "RegistCodeActivity---response--->" + response);
                            try {
                                JSONObject object=new JSONObject(response);
                                final String ret = object.optString("ret");
                                final String message = object.optString("message");
                                // Only ret "0" counts as a valid code. The code goes into
                                // Constant.vCode, the phone is saved, and login starts with the
                                // same pair.
                                if ("0".equals(ret)) {
                                    //验证登陆
                                    Constant.vCode=finalContent;
                                    SharePreferenceUtils.setString(CheckCodeActivity.this,"phone",strPhone);
                                    doLogin(strPhone, finalContent);
                                } else {
                                    // On a rejected code, the boxes and clipboard are cleared and
                                    // the server's message is shown, on the UI thread because
                                    // views are touched.
                                    runOnUiThread(() -> {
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
                        public void onBefore(int id) {
                            super.onBefore(id);
                            // The dialog opened here is closed either in onResponse or in onError.
                            showProgressDialog();
                        }

                        @Override
                        public void onError(String error, String errorDetail, int id) {
                            super.onError(error, errorDetail, id);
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

        countDownTimer.start();
        //重新发送验证码
        tvSum.setOnClickListener(view -> {
            // Clicks during the countdown are ignored, because the label then reads "Ns" rather
            // than the text set in onFinish.
            if (!tvSum.getText().toString().equals("重新发送")){
                return;
            }
            showProgressDialog();

            // The timer restarts before the request goes out, so the label returns to a countdown
            // whether or not the send succeeds.
            countDownTimer.start();
            Http.httpPostString("https://gateway.example/api/common/sendsms", commitCode(strPhone), TAG + " 重新发送验证码", mActivity, new HttpCallback() {
                @Override
                public void onAfter(int id) {
                    // Closes the dialog opened by the click handler, for every outcome.
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    if (isDestroyed()) {
                        return;
                    }
                    Log.d(TAG, "onResponse: " + response);
                    try {
                        JSONObject object=new JSONObject(response);
                        final String ret = object.optString("ret");
                        // Only ret "0" gives feedback; any other reply is just logged.
                        if ("0".equals(ret)) {
                            runOnUiThread(()-> ToastUtils.showToasts("验证码发送成功"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen always starts with empty boxes.
        codeView.clearInputContent();
    }

    /**
     * 存储用户信息
     *
     * @param dataObj
     */
    private void saveUserInfo(JSONObject dataObj) {
        // Every field is read with opt*, so missing keys yield "", false or 0 instead of throwing.
        final String status = dataObj.optString("status");
        Log.e(TAG, "onResponse: status" + status);
        final String userName = dataObj.optString("userName");
        final String password = dataObj.optString("password");
        boolean isSetPassword = dataObj.optBoolean("isSetPassword");
        GlobalKt.log("", "RegistCodeActivity---用户是否设置过密码:" + isSetPassword);
        final String id = dataObj.optString("id");
        int gender = dataObj.optInt("gender");
        String introduce = dataObj.optString("introduce");
        String linkmanTel = dataObj.optString("linkmanTel");
        String linkmanName = dataObj.optString("linkmanName");
        String photoFile = dataObj.optString("photoFile");
        String nickname = dataObj.optString("nickname");
        String proname = dataObj.optString("proName");
        String cityName = dataObj.optString("cityName");
        String address = dataObj.optString("address");
        String birthday = dataObj.optString("birthday");
        //请求返回的数据需要切割
        if (null != birthday && !birthday.equals("null")) {
            birthday=birthday.replace("T", "");
            if (birthday.length() > 9) {
                birthday=birthday.substring(0, 10);
            }
        }
        GlobalKt.log(TAG, "linkmanName-->" + linkmanName + "  photoFile-->" + photoFile + "  nickname-->" + nickname + "  proname-->" + proname + "  cityName-->" + cityName + "  address-->" + address + "birthday:" + birthday);

        // Each value is written under its own key, including empty strings for absent fields.
        // doLogin later overwrites several of these keys.
        SharePreferenceUtils.setString(CheckCodeActivity.this, "linkmanTel", linkmanTel);
        SharePreferenceUtils.setBoolean(CheckCodeActivity.this, "isSetPassword", isSetPassword);//用户是否设置过密码的标识

        SharePreferenceUtils.setString(CheckCodeActivity.this, "linkmanName", linkmanName);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "photoFile", photoFile);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "nickname", nickname);
        SharePreferenceUtils.setInt(CheckCodeActivity.this, "gender", gender);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "introduce", introduce);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "proName", proname);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "cityName", cityName);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "address", address);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "birthday", birthday);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "id", id);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "username", userName);
        SharePreferenceUtils.setString(CheckCodeActivity.this, "password", password);
    }

    /**
     * Builds the resend-SMS body from the given phone with fixed functionType "0" and channelType
     * "20". A failed put is only printed, so the object may be partly filled.
     */
    public JSONObject commitCode(String strPhone){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("phoneNumber",strPhone);
            jsonObject.put("functionType","0");
            jsonObject.put("channelType","20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from writing to views after the activity is
        // destroyed.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void doLogin(String phoneNum, String vCode) {
        // Starts from the shared login parameters and adds an empty password, so the server
        // authenticates with the SMS code alone.
        final JSONObject jsonObject = LoginApiUtils.makeLoginApiParams();
        try {
            jsonObject.put("password", "");
            jsonObject.put("phoneNumber", phoneNum);
            jsonObject.put("vCode", vCode);
            //  清空当前的token
            SharePreferenceUtils.setString(GlobalKt.getAppCtx(), "token", "");
            // Any JSONException from the puts above skips this request and is only printed by the
            // outer catch.
            Http.httpPostString("https://gateway.example/api/membership/login", jsonObject, TAG + " 验证码登录", mActivity, new HttpCallback() {
                @Override
                public void onBefore(int id) {
                    super.onBefore(id);
                    showProgressDialog();
                }

                @Override
                public void onAfter(int id) {
                    dismissProgressDialog();
                }

                @Override
                public void onError(String error, String errorDetail, int id) {
                    // On a network error, every stored preference is wiped, not just the token.
                    super.onError(error, errorDetail, id);
                    if (isDestroyed()) {
                        return;
                    }
                    //  退出登录 清除所有sp
                    SharePreferenceUtils.clearAll(CheckCodeActivity.this);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, TAG + "doLogin onResponse");
                    if (isDestroyed()) {
                        return;
                    }
                    try {
                        final JSONObject jo = new JSONObject(response);
                        final String ret = jo.optString("ret");
                        // 代表登陆成功
                        if ("0".equals(ret)) {
                            final JSONObject data = jo.optJSONObject("data");
                            // saveUserInfo and LoginApiUtils write first, so the explicit writes
                            // further down overwrite their nickname, introduce, photoFile and
                            // linkmanTel values.
                            saveUserInfo(data);
                            SharePreferenceUtils.setString(mContext, "phone", phoneNum);
                            LoginApiUtils.saveUserInfoFromServerJSON(CheckCodeActivity.this, data);
                            //   保存用户信息
                            try {
                                // getJSONObject and the getString/getLong calls below throw when a
                                // key is missing, which lands in the catch that clears everything
                                // and closes the screen.
                                final JSONObject ti = data.getJSONObject("tokenInfo");
                                if (Judge.p(ti)) {
                                    final String accessToken = ti.getString("accessToken");
                                    final String refreshToken = ti.getString("refreshToken");

                                    //  用户昵称
                                    String nickname = data.getString("nickname");
                                    //  用户个人描述信息
                                    String introduce = data.getString("introduce");
                                    //  头像链接地址
                                    String photoFilePath = data.getString("photoFile");
                                    //  手机号码
                                    String phoneNumber = data.getString("linkmanTel");
                                    String zcpcustId = data.getString("zcpCustId");

                                    // Stored unchanged as accessTokenExpires; its unit comes from
                                    // the server.
                                    long expireTime = ti.getLong("expiredTime");
                                    // This branch closes the screen and clears all preferences,
                                    // including what saveUserInfo just wrote. The return skips
                                    // every token write.
                                    if (Judge.n(accessToken)) {
                                        showToast("获取用户信息失败");
                                        finish();
                                        SharePreferenceUtils.clearAll(CheckCodeActivity.this);
                                        return;
                                    }
                                    //  记录一下 是否需要刷新当前的车辆列表的状态
                                    SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                                    if (Judge.p(refreshToken)) {
                                        SharePreferenceUtils.setString(mContext, "refreshToken", refreshToken);
                                    }
                                    // 用户 accessToken
                                    SharePreferenceUtils.setString(mContext, "token", accessToken);
                                    // 记录当前的token获取时间
                                    SharePreferenceUtils.setlong(mContext, "accessTokenDate", System.currentTimeMillis() / 1000 - 3 * 3600);
                                    // Both dates are current epoch seconds minus 10800 (3 × 3600).
                                    // For example, a clock reading of 1,000,000 s stores 989,200.
                                    SharePreferenceUtils.setlong(mContext, "refreshTokenDate", System.currentTimeMillis() / 1000 - 3 * 3600);
                                    SharePreferenceUtils.setlong(mContext, "accessTokenExpires", expireTime);
                                    // These getString values replace the ones saveUserInfo stored
                                    // under the same keys.
                                    SharePreferenceUtils.setString(mContext, "nickname", nickname);
                                    SharePreferenceUtils.setString(mContext, "introduce", introduce);
                                    SharePreferenceUtils.setString(mContext, "photoFile", photoFilePath);
                                    SharePreferenceUtils.setString(mContext, "linkmanTel", phoneNumber);
                                    SharePreferenceUtils.setString(mContext, "zcpCustId", zcpcustId);

                                    //  发送登录成功事件
                                    EventBus.getDefault().post(new LoginSuccessEvent());
                                    // The event is posted before finish so that subscribers learn
                                    // of the login while this screen closes.
                                    finish();
                                } else {
                                    // If Judge.p rejects the token block, nothing is kept and the
                                    // screen closes without the event.
                                    SharePreferenceUtils.clearAll(CheckCodeActivity.this);
                                    finish();
                                }
                            } catch (Exception e) {
                                // Covers missing keys and type errors in the token block. All
                                // preferences are cleared, including those written a few lines
                                // earlier.
                                showToast("获取用户信息失败");
                                SharePreferenceUtils.clearAll(CheckCodeActivity.this);
                                finish();
                            }
                        } else {
                            // Any non-zero ret shows the fixed wrong-credentials toast and leaves
                            // the user on the screen to try again.
                            dismissProgressDialog();
                            ToastUtils.showToasts("账号或密码不正确，请重新输入");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e1) {
            // Catches failures while building the request body or starting the request. Nothing is
            // shown to the user.
            e1.printStackTrace();
        }
    }

}
