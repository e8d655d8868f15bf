/*
 * Registration screen that takes a phone number, checks it on the device, asks the server whether
 * it is already registered and, unless it is, requests an SMS code and opens the code-entry
 * screen. Every edit of the number is saved in shared preferences under "phone", and the saved
 * value is restored when the screen is built, so the get-code button starts enabled when a number
 * was saved. A tap on that button runs the checks and then verifyPhoneNumber, whose response
 * decides whether sendSms runs; both requests show and dismiss the base progress dialog. The
 * activity is registered on EventBus from onCreate to onDestroy and closes itself when a
 * LoginSuccessEvent arrives.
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

//注册界面

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.regist_rl)
    RelativeLayout registRl;
    /**
     * Get-code button; its enabled state, background and text colour are switched together
     * whenever the phone field becomes empty or non-empty.
     */
    @BindView(R.id.relCode)
    TextView relCode;
    /**
     * Agreement checkbox; while it is unchecked, a tap on relCode stops with a toast before any
     * request is sent.
     */
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    private EditText edPhone;
    private String  phonLength;
    /**
     * Number read from edPhone on the last relCode tap; verifyPhoneNumber's parameter has the same
     * name and hides this field inside that method.
     */
    private String strPhone;

    /**
     * Used as the log tag and as the prefix of the description passed with each request.
     */
    private final String TAG = "RegisterActivity";


    @Override
    protected void setContentView() {
        // The layout is set first because findViewById below needs it.
        setView(R.layout.activity_register, true, -1);
        edPhone = findViewById(R.id.edPhone);
        String phone = SharePreferenceUtils.getString(this, "phone");
        // A missing or empty saved number leaves the button disabled; otherwise the saved number
        // is put back in the field.
        if (TextUtils.isEmpty(phone)) {
            relCode.setEnabled(false);
            relCode.setTextColor(ContextCompat.getColor(this,R.color.color_66191919));
        } else{
            relCode.setBackgroundResource(R.drawable.shape_login_able);
            relCode.setEnabled(true);
            edPhone.setText(phone);
            relCode.setTextColor(ContextCompat.getColor(this,R.color.color_191919));
        }

        ((TextView)findViewById(R.id.tvFuwu)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Opens the agreement page in ProtocolsWebviewActivity, passing its title in the "title"
        // extra.
        findViewById(R.id.tvFuwu).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(mContext, ProtocolsWebviewActivity.class);
            intent.putExtra("title", "服务协议");
            startActivity(intent);
        });



        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();

            }
        });


        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            // Runs after every edit, so the saved "phone" value is always the latest text,
            // including an empty string once the field is cleared.
            @Override
            public void afterTextChanged(Editable s) {
                //保存当前手机号，并切换获取验证码按钮的状态

                if(s.length()>0){
                    SharePreferenceUtils.setString(RegisterActivity.this,"phone",s.toString());
                    relCode.setBackgroundResource(R.drawable.shape_login_able);
                    relCode.setEnabled(true);
                    relCode.setTextColor(ContextCompat.getColor(RegisterActivity.this,R.color.color_191919));
                }else {
                    SharePreferenceUtils.setString(RegisterActivity.this,"phone","");
                    relCode.setBackgroundResource(R.drawable.shape_login_unable);
                    relCode.setEnabled(false);
                    relCode.setTextColor(ContextCompat.getColor(RegisterActivity.this,R.color.color_66191919));
                }

            }
        });
        // The checks run in order (length, number pattern, agreement), and the first one that
        // fails shows a toast and stops.
        relCode.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            strPhone = edPhone.getText().toString();
             // A non-empty number shorter than 11 characters is rejected here without hiding the
             // keyboard; an empty number falls through to isMobileNO.
             if(strPhone.length()<11 && strPhone.length()>0){
                ToastUtils.showToasts("请输入正确的手机号");
                return;
            }
            if (!StringUtil.isMobileNO(strPhone)) {
                KeyboardUtils.hideKeyboard(relCode);
                ToastUtils.showToasts("请输入正确的手机号");
                return;
            }
            // If cb_agree is null, the agreement check is skipped.
            if (cb_agree!=null && !cb_agree.isChecked()) {
                KeyboardUtils.hideKeyboard(relCode);
                ToastUtils.showToasts("请勾选服务协议");
                return;
            }
            //验证手机号码，判断是否注册
            Constant.phone=strPhone;
            verifyPhoneNumber(strPhone);

        });

    }

    /**
     * 验证手机号码，判断是否注册
     *
     * @param strPhone
     */
    private void verifyPhoneNumber(String strPhone) {
        // channelType is put here as the int 20, while commitCode puts it as the string "20".
        JSONObject phoneJsObj = new JSONObject();
        try {
            phoneJsObj.put("phoneNumber", strPhone);
            phoneJsObj.put("channelType", 20);

            Http.httpGet("https://app-gw.example/api/v1/User/verifyregisterV2", phoneJsObj, TAG + " 验证手机号码", mActivity, new HttpCallback() {
                @Override
                public void onResponse(String s, int i) {
                    // The reply can arrive after the screen has closed, so a destroyed activity
                    // returns before touching the dialog or showing toasts.
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        //ret = 0 表示正常
                        int ret = jsonObject.optInt("ret");
                        // Any ret other than 0 shows the generic network toast and sends no SMS.
                        if (ret == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (null != data) {
                                //0:未注册   1：已注册
                                String isRegister = data.getString("state");
                                // State "1" only shows a toast, "2" sends the SMS with state 2,
                                // and "0" or any other value sends it with state 0; for example,
                                // state "5" leads to sendSms(..., 0).
                                if ("0".equals(isRegister)) {
                                    sendSms(commitCode(strPhone), 0);
                                } else if ("1".equals(isRegister)) {
                                    //请直接去登录!
                                    ToastUtils.showToasts(" 账号已经注册,请直接登录");
                                } else if ("2".equals(isRegister)) {
                                    sendSms(commitCode(strPhone), 2);
                                } else {
                                    sendSms(commitCode(strPhone), 0);
                                }

                                Log.e(TAG, "验证手机号是否注册 onResponse: isRegister ："+data.toString());
                            }
                        } else {
                            ToastUtils.showToasts("请查看网络状态，稍后再试");
                        }

                    } catch (JSONException e) {
                        // A missing "data" or "state" throws; it is logged and the user is told to
                        // try again later.
                        e.printStackTrace();
                        ToastUtils.showToasts("请查看网络状态，稍后再试");
                    }
                }

                @Override
                public void onError(String url, String errMsg, int id) {
                    // The failure path only dismisses the dialog opened in onBefore and shows no
                    // message of its own.
                    super.onError(url, errMsg, id);
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                }

                @Override
                public void onBefore(int id) {
                    super.onBefore(id);
                    // Opens the dialog before the request starts; onResponse and onError close it
                    // again.
                    showProgressDialog();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the body built by commitCode, and when the reply's ret is "0" opens
     * RegistVerifyCodeActivity with the "state" extra set to the value chosen in
     * verifyPhoneNumber.
     */
    private void sendSms(JSONObject obj, int state) {
        Http.httpPostString("https://app-gw.example/api/common/sendsms", obj, TAG + " 手机验证码登录", mActivity, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                // Closes the dialog left open by verifyPhoneNumber's onBefore, since this request
                // opens none of its own.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String result, int id) {
                GlobalKt.log(TAG, "网络成功" + result);
                // Logs the raw reply first, then drops it if the screen is already destroyed.
                if (isDestroyed()) return;
                runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString turns a numeric ret of 0 into "0" as well, so both forms count
                        // as success.
                        if ("0".equals(jsonObject.optString("ret"))) {
                            startActivity(RegistVerifyCodeActivity.class, "state", state);
                        } else {
                            // Otherwise the server's "message" is shown; the "" prefix turns a
                            // missing message into an empty toast.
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
     * Builds the SMS request body with phoneNumber, functionType "0" and channelType "20" as
     * strings; a JSONException is only logged, and whatever was put before it is still returned.
     */
    public JSONObject commitCode(String strPhone) {
        JSONObject jsobject = new JSONObject();
        try {
            jsobject.put("phoneNumber", strPhone);
            jsobject.put("functionType", "0");
            jsobject.put("channelType", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobject;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalKt.log(TAG, "注册concreate");
        // Registering here and unregistering in onDestroy keeps onEvent active for the whole life
        // of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalKt.log(TAG, "regist=");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and closes this screen once a login elsewhere succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }


}
