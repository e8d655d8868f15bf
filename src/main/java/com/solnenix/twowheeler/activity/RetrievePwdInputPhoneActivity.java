/*
 * Handles the first step of password recovery. The user enters a phone number, the server is asked
 * whether it is registered, and only then is an SMS code requested and
 * RetrievePwdCheckCodeActivity opened. The entered number is copied into preferences on every edit
 * and, once verified, into Constant.phone, which the next page reads. The next button's look and
 * enabled state follow whether the field is empty. Like the code page, this page closes itself on
 * a SetPasswordSuccessClose event from EventBus.
 */
package com.solnenix.twowheeler.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.SetPasswordSuccessClose;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.view.ClearEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码从输入手机号开始
 */
public class RetrievePwdInputPhoneActivity extends BaseActivity {
    private final String TAG = "RetrievePwdInputPhoneActivity";

    @BindView(R.id.cet_phone)
    ClearEditText edPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_retrieve_pwd_input, true, -1);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Prefills the number saved last time under "phone", which the code page also writes after
        // a successful check, and enables next straight away.
        String inputPhone = SharePreferenceUtils.getString(this, "phone");
        if (TextUtils.isEmpty(inputPhone)) {
            // Only the enabled state changes here; the background and text colour stay as the
            // layout sets them until the first edit.
            tvNext.setEnabled(false);
        } else {
            tvNext.setBackgroundResource(R.drawable.shape_login_able);
            tvNext.setEnabled(true);
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_191919));
            edPhone.setText(inputPhone);
        }

        // The watcher is attached after the prefill, so edPhone.setText above does not trigger a
        // preference write.
        addViewListener();
    }

    private void addViewListener() {
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit writes the current text under both "mobilephone" and "phone";
                // clearing the field writes empty strings, so an emptied field is not prefilled
                // next time.
                if (s.length() > 0) {
                    SharePreferenceUtils.setString(RetrievePwdInputPhoneActivity.this, "mobilephone", s.toString());
                    SharePreferenceUtils.setString(RetrievePwdInputPhoneActivity.this, "phone", s.toString());

                    tvNext.setBackgroundResource(R.drawable.shape_login_able);
                    tvNext.setEnabled(true);
                    tvNext.setTextColor(ContextCompat.getColor(RetrievePwdInputPhoneActivity.this, R.color.color_191919));
                } else {
                    SharePreferenceUtils.setString(RetrievePwdInputPhoneActivity.this, "mobilephone", "");
                    SharePreferenceUtils.setString(RetrievePwdInputPhoneActivity.this, "phone", "");
                    tvNext.setBackgroundResource(R.drawable.shape_login_unable);
                    tvNext.setEnabled(false);
                    tvNext.setTextColor(ContextCompat.getColor(RetrievePwdInputPhoneActivity.this, R.color.color_66191919));
                }
            }

        });
    }

    @OnClick({R.id.iv_toback, R.id.tv_next})
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.tv_next:
                // Trimmed so that surrounding spaces do not fail the format check in sendCode.
                String phone = edPhone.getText().toString().trim();//获取输入的手机号
                sendCode(phone);
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    private void sendCode(String phone) {
        //对手机号进行判断
        if (!StringUtil.isMobileNO(phone)) {//判断手机号是否合规
            ToastUtils.showToasts("请输入正确的手机号!");
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("phoneNumber", phone);
                // channelType is put in as a number here but as the string "20" in commitCode.
                json.put("channelType", 20);

                String strUrl = "https://api.example/api/v1/User/verifyregisterV2";
                // Sends a GET with the JSON as parameters. onBefore shows the progress dialog, and
                // onResponse or onError hides it unless the page is already destroyed.
                Http.httpGet(strUrl, json, TAG + " 发送短信验证码", mActivity, new HttpCallback() {
                    @Override
                    public void onBefore(int id) {
                        super.onBefore(id);
                        showProgressDialog();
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
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            //解析json
                            int ret = jsonObject.optInt("ret");
                            // optInt gives 0 when ret is missing or is not a number, so such a
                            // response also takes this branch.
                            if (ret == 0) {
                                // getJSONObject and getString throw JSONException when data or
                                // state is missing; the catch below only prints it, so the user
                                // sees no message in that case.
                                JSONObject dataobj = jsonObject.getJSONObject("data");
                                if (dataobj != null) {
                                    String state = dataobj.getString("state");
                                    if ("1".equals(state)) {//手机号验证通过
                                        // Set before the SMS request because
                                        // RetrievePwdCheckCodeActivity reads Constant.phone when
                                        // it opens.
                                        Constant.phone = phone;
                                        getYzm(Constant.phone);
                                    } else { //该手机号未注册
                                        ToastUtils.showToasts(" 该手机号还未注册");
                                    }
                                    Log.e(TAG, "验证手机号是否注册 onResponse: isRegister ：" + dataobj.toString());
                                }
                            } else {
                                ToastUtils.showToasts("请查看网络状态，稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    private void getYzm(String phone) {
        // Posts the sendsms request with commitCode's body. No progress dialog is shown for this
        // call, and the shared httpCallback opens the code page on success.
        String strUrl = "https://api.example/api/common/sendsms";
        Http.httpPostString(strUrl, commitCode(phone), TAG + " 忘记密码输入手机号获取验证码", mActivity, httpCallback);
    }


    /**
     * Only ret "0" moves the user on, with a toast and RetrievePwdCheckCodeActivity opened. Any
     * other result is only logged, and the user stays here; parse errors of any kind are caught
     * and printed.
     */
    HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onAfter(int id) {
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
                        ToastUtils.showToasts("获取验证码成功");
                        startActivity(RetrievePwdCheckCodeActivity.class);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public JSONObject commitCode(String mobilePhone) {
        // Uses the same fields and values as the code page's commitCode, so the first send and a
        // resend use the same request body.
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
     * Runs on the main thread for every posted object; only SetPasswordSuccessClose finishes this
     * page, which closes it together with the code page.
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
        // Unregisters without a check, because the guarded registration in setContentView happens
        // once.
        EventBus.getDefault().unregister(this);
    }

}
