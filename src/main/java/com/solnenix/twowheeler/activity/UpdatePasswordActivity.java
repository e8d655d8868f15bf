/*
 * Drives a screen where a user whose phone number arrives in the launching intent sets a new
 * password or changes an existing one, confirmed by an SMS code. Tapping the code button first
 * asks the server whether the number is registered. Only when it is does the screen start a
 * 60-second countdown and request the SMS; each tick goes through a Handler that keeps the button
 * disabled until the countdown ends. Text watchers enable the submit button once both the code and
 * password fields have text, and check the code with the server once it reaches six characters.
 * Submitting validates the inputs locally, posts phone, password and code, and on success records
 * that a password is set and closes the screen.
 */
package com.solnenix.twowheeler.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.KeyboardUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe 修改/绑定 密码  页面
 */

public class UpdatePasswordActivity extends BaseActivity {
    /**
     * Phone number from the "phone" intent extra; it is the only number used for checking, sending
     * and submitting, since the editable phone row is hidden.
     */
    private String forgetPhone;
    /**
     * True when the "CreatPwd" extra asks to create a password, false by default; it picks the
     * title, the field label and the success toast.
     */
    private boolean creatPwd;
    @BindView(R.id.updatepass_imgLeft)
    ImageView updatepassImgLeft;
    @BindView(R.id.updatepass_title)
    TextView updatepassTitle;
    @BindView(R.id.updatepass_updatePhone)
    TextView updatepassUpdatePhone;
    @BindView(R.id.updatepass_updatePwd)
    EditText updatepassUpdatePwd;
    @BindView(R.id.updatepass_relTrue)
    RelativeLayout updatepassRelTrue;
    @BindView(R.id.updatepwd_statustopview)
    View updatepwdStatustopview;
    @BindView(R.id.updatepwd_bandphoneRL)
    RelativeLayout updatepwdBandphoneRL;
    @BindView(R.id.updatepwd_edPhone)
    ClearEditText updatepwdEdPhone;
    @BindView(R.id.updatepwd_phoneLL)
    LinearLayout updatepwdPhoneLL;
    @BindView(R.id.updatepwd_viewline)
    View updatepwd_viewline;
    @BindView(R.id.updatepwd_yzm)
    EditText updatepwdYzm;
    @BindView(R.id.updatepwd_relCode)
    TextView relCode;
    @BindView(R.id.updatepwd_relCodeLL)
    LinearLayout relCodeLL;
    @BindView(R.id.updatepwd_yanzhengmaLL)
    LinearLayout updatepwdYanzhengmaLL;
    //倒计时
    private CountDownTimer countDownTimer;
    @BindView(R.id.tvyzmConfirm)
    TextView tvyzmConfirm;
    @BindView(R.id.updatepass_ivOk)
    ImageView updatepassIvOk;
    @BindView(R.id.updatepwd_passSign)
    TextView updatepwdPassSign;

    /**
     * Raw body of the last password-change response, kept in a field so the Runnable posted to the
     * UI thread can parse it.
     */
    private String jsonstr;
    /**
     * Last SMS request body built by commitCode, stored here as well as returned.
     */
    private String strParams;
    private final String TAG = "UpdatePasswordActivity";
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected void setContentView() {
        // The bound view fields are used straight after this call, so the layout must be in place
        // by then.
        setView(R.layout.activity_update_password, true, -1);
        //隐藏密码
        updatepassUpdatePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //获取上个页面的手机号
        forgetPhone = this.getIntent().getStringExtra("phone");
        //判断是创建密码或者修改密码的逻辑
        creatPwd = this.getIntent().getBooleanExtra("CreatPwd", false);
        //处理界面
        updatepwdBandphoneRL.setVisibility(View.VISIBLE);
        // Only the read-only phone row stays visible; the editable phone row and its divider are
        // hidden.
        updatepwdPhoneLL.setVisibility(View.GONE);
        updatepwd_viewline.setVisibility(View.GONE);
        if (creatPwd) {
            updatepassTitle.setText("设置密码");
            updatepwdPassSign.setText("密码");
        } else {
            updatepassTitle.setText("更改密码");
            updatepwdPassSign.setText("新密码");
        }
        //按钮禁点
        updatepassRelTrue.setEnabled(false);

        // Without a phone extra the phone label keeps its layout text, and submission stops at the
        // empty-phone check.
        if (!TextUtils.isEmpty(forgetPhone)) {
            updatepassUpdatePhone.setText(forgetPhone);
        }
        //页面左上角返回按钮
        updatepassImgLeft.setOnClickListener(view -> finish());
        //确定修改密码（绑定密码）
        updatepassRelTrue.setOnClickListener(view -> {
            KeyboardUtils.hideSoftKeyboard(this);
            // The phone must be present and pass StringUtil.isMobileNO before any field is read;
            // each failed check shows a toast and returns without a request.
            if (TextUtils.isEmpty(forgetPhone)) {
                ToastUtils.showToasts("请填写手机号");
                return;
            } else if (!StringUtil.isMobileNO(forgetPhone)) {
                ToastUtils.showToasts("请输入正确的手机号!");
                return;
            }
            String strYzm = updatepwdYzm.getText().toString();
            if (TextUtils.isEmpty(strYzm)) {
                ToastUtils.showToasts("请填写验证码");
                return;
            }
            // Empty codes were caught above, so this rejects codes of one to five characters; e.g.
            // "12345" fails while "1234567" passes, as no upper bound is set here.
            if (strYzm.length() < 6 && strYzm.length() > 0) {
                ToastUtils.showToasts("请填写正确验证码");
                return;
            }

            // Only the length is checked, 6 to 18 inclusive: 5 characters are rejected, 6 and 18
            // pass, 19 are rejected.
            if (!(updatepassUpdatePwd.getText().toString().length() >= 6 && updatepassUpdatePwd.getText().toString().length() <= 18)) {

                ToastUtils.showToasts("密码格式不正确，仅支持6-18位英文、数字");
                return;
            }
            String strPassword = updatepassUpdatePwd.getText().toString();
            GlobalKt.log(TAG, "--->");
            setPwdSubmit(strPassword, forgetPhone, strYzm);
        });
        //输入验证码和密码时刷新确定按钮状态
        updatepwdYzm.addTextChangedListener(new NewTextWatcher(updatepwdYzm));
        updatepassUpdatePwd.addTextChangedListener(new NewTextWatcher(updatepassUpdatePwd));
        //倒计时按钮
        relCodeLL.setOnClickListener(view -> {
            GlobalKt.log(TAG, "sssss" + forgetPhone);
            // The phone is checked again here because this button works independently of the
            // submit button.
            if (!StringUtil.isMobileNO(forgetPhone)) {
                ToastUtils.showToasts("请输入正确的手机号!");
                return;
            }
            JSONObject params = new JSONObject();
            try {
                params.put("phoneNumber", forgetPhone);
                // ChannelType goes as a number here, while commitCode sends channelType as a
                // string.
                params.put("ChannelType", 20);
                Http.httpGet("https://app-gateway.example/api/v1/User/verifyregisterV2", params, TAG + " 发送短信验证码", mActivity, new HttpCallback() {
                    @Override
                    public void onBefore(int id) {
                        super.onBefore(id);
                        showProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Responses arriving after the screen is destroyed are dropped, so no
                        // dialog or view is touched.
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            // Any nonzero ret is shown as a network problem, whatever the server
                            // said.
                            if (ret == 0) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (jsonObject1 != null) {
                                    //验证手机号是否注册，1：已注册
                                    String registerState = jsonObject1.getString("state");
                                    if ("1".equals(registerState)) {
                                        // The timer is created only here, which getYzm relies on
                                        // before calling start(). It runs 60000 ms in 1000 ms
                                        // steps, and the label shows whole seconds left rounded
                                        // down, e.g. 42500 ms shows "42s".
                                        countDownTimer = new CountDownTimer(60000, 1000) {
                                            public void onTick(long millisUntilFinished) {
                                                // Each tick re-sends message 1, so the Handler keeps
                                                // the code button disabled for the whole minute.
                                                handler.sendEmptyMessage(1);
                                                relCode.setText(millisUntilFinished / 1000 + "s");
                                            }

                                            public void onFinish() {
                                                // Message 2 makes the Handler enable the button
                                                // again so a new code can be requested.
                                                handler.sendEmptyMessage(2);
                                                relCode.setText("重新发送");
                                            }
                                        };
                                        // The number is also stored in the shared static
                                        // Constant.phone, which is what getYzm is given.
                                        Constant.phone = forgetPhone;
                                        //获取验证码
                                        getYzm(Constant.phone);
                                    } else {
                                        ToastUtils.showToasts(" 您的手机号还没有注册，请点击立即注册 ");
                                    }
                                    Log.e(TAG, "验证手机号是否注册 onResponse: isRegister ：" + jsonObject1.toString());
                                }
                            } else {
                                ToastUtils.showToasts("请查看网络状态，稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String call, String e, int id) {
                        // On failure only the progress dialog is closed; no toast is shown.
                        super.onError(call, e, id);
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * 提交密码
     */
    private void setPwdSubmit(final String strPassword, final String strPhone, final String strYZM) {
        showProgressDialog();
        // The body is built as a string and parsed back into a JSONObject; if parsing failed, the
        // empty object made above would be posted.
        String params = commitPwd(strPhone, strPassword, strYZM);
        GlobalKt.log(TAG, "修改密码的参数是：" + strPhone);
        JSONObject params1 = new JSONObject();
        try {
            params1 = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://app-gateway.example/api/membership/changepwd", params1, TAG + " ", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                if (isDestroyed()) {
                    return;
                }
                jsonstr = response;
                GlobalKt.log(TAG, "网络成功并且进来了");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(jsonstr);
                            String ret = object.optString("ret");
                            String message = object.optString("message");
                            // ret is read with optString, so a numeric 0 from the server also
                            // matches "0".
                            if (ret.equals("0")) {
                                if (creatPwd) {
                                    showToast("密码设置成功");
                                } else {
                                    showToast("密码更改成功");
                                }
                                // Records that the account now has a password before the screen
                                // closes.
                                SharePreferenceUtils.setBoolean(UpdatePasswordActivity.this, "isSetPassword", true);
                                finish();
                            } else {
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Closes the progress dialog opened at the start of setPwdSubmit once a response
                // arrives, while the result itself is handled in the posted Runnable.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the timer no longer calls into the Handler or sets
        // the label after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取验证码
     */
    private void getYzm(String phoneNumber) {
        // Precondition: countDownTimer must already exist from the registration check in the code
        // button listener; the countdown starts before the SMS request is sent.
        countDownTimer.start();
        //开始发短信
        String params = commitCode(phoneNumber);
        System.out.println("UpdatePasswordActivity---sssss--->" + params);
        JSONObject params1 = new JSONObject();
        try {
            params1 = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success only shows a toast; the response body is logged, not parsed.
        Http.httpPostString("https://app-gateway.example/api/common/sendsms", params1, TAG + " 获取验证码", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                if (isDestroyed()) {
                    return;
                }
                GlobalKt.log(TAG, "网络连接成功" + response.toString());
                GlobalKt.log(TAG, "网络成功并且进来了---获取验证码成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToasts("获取验证码成功");
                    }
                });
            }
        });
    }

    /**
     * 处理获取验证码的参数
     */
    public String commitCode(String phoneNumber) {
        // Builds the SMS request body with the phone, functionType "0" and channelType "20", all
        // as strings.
        JSONObject object = new JSONObject();
        try {
            object.put("phoneNumber", phoneNumber);
            object.put("functionType", "0");
            object.put("channelType", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        strParams = object.toString();
        return strParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 接收倒计时时间
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 from each tick disables the code button; any other value, such as 2 from
            // onFinish, enables it.
            if (msg.what == 1) {
                relCodeLL.setEnabled(false);
            } else {
                relCodeLL.setEnabled(true);
            }
        }
    };

    /**
     * 创建绑定密码参数
     */
    private String commitPwd(String strPhone, String strPassword, String strYanzhengma) {
        // Body for the password change with phoneNumber, password and vCode; a put failure is only
        // logged and the partial object is still returned.
        JSONObject object = new JSONObject();
        try {
            object.put("phoneNumber", strPhone);
            object.put("password", strPassword);
            object.put("vCode", strYanzhengma);
            GlobalKt.log(TAG, "canshu=" + strPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Watches one field; every change refreshes the submit button from the text of both fields,
     * and changes to the code field may also start a server check.
     */
    class NewTextWatcher implements TextWatcher {
        private EditText editText;
        public NewTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = this.editText.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields need at least one character; the length rules are left to the submit
            // click.
            if (updatepwdYzm.getText().toString().length() > 0 && updatepassUpdatePwd.getText().toString().length() > 0) {
                updatepassIvOk.setImageResource(R.drawable.shape_login_able);
                updatepassRelTrue.setEnabled(true);
            } else {
                updatepassRelTrue.setEnabled(false);
                updatepassIvOk.setImageResource(R.drawable.shape_login_unable);
            }
            //验证码的判断
            if (editText == updatepwdYzm) {
                // Every edit that leaves six or more characters sends a new check, e.g. typing a
                // seventh digit checks again with all seven.
                if (s.length() >= 6) {
                    if (updatepwdYzm.length() >= 6) {
                        // No check is made when the intent carried no phone.
                        if (forgetPhone != null) {
                            String strYanzhengma = updatepwdYzm.getText().toString();
                            Map<String, String> headers1 = new HashMap<>();
                            headers1.put("Content-Type", "application/json");
                            Map<String, String> params1 = new HashMap<>();
                            params1.put("vCode", strYanzhengma);
                            params1.put("phoneNumber", forgetPhone);
                            params1.put("functionType", "0");
                            // The map becomes the query object; functionType "0" matches the value
                            // used when sending the SMS.
                            Http.httpGet("https://app-gateway.example/api/common/checkvcode", new JSONObject(params1), TAG + " 验证码", getActivity(), new HttpCallback() {
                                @Override
                                public void onBefore(int id) {
                                    showProgressDialog();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String ret = jsonObject.optString("ret");
                                        String message = jsonObject.optString("message");
                                        if ("0".equals(ret)) {
                                            ToastUtils.showToasts("验证码输入成功！");
                                        } else {
                                            showToast(message);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onAfter(int id) {
                                    dismissProgressDialog();
                                }
                            });
                        }
                    }
                }
            }

        }
    }
}
