/*
 * Runs the phone-number login or registration screen that uses an SMS code. Tapping send first
 * asks the server about the number (GetCheckPhoneByUc), then shows an image-code dialog, and only
 * then posts the SMS request (sendSms). The SMS reply sets statusZCS. The submit tap uses
 * statusZCS to choose between registering (toRegister) and logging in (isLogout, then toLogin),
 * and may pass through cancelLogout first. The shared fields strPhone, statusUc and statusZCS
 * carry state between these asynchronous steps, so the calls have to happen in that order.
 */
package com.solnenix.twowheeler.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.ProtocolsWebviewActivity;
import com.solnenix.twowheeler.api.login.LoginApiUtils;
import com.solnenix.twowheeler.api.login.LogoutApi;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.bean.event.LoginFinishEvent;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.CommonUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.KeyboardUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowCondensedMedium;
import com.solnenix.twowheeler.widget.dialog.CodeDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注册页面
 *
 */
public class LoginRegisterCodeActivity extends BaseActivity implements View.OnClickListener {

  private final String TAG = LoginRegisterCodeActivity.class.getSimpleName();
  private EditText edPhone, edCode;


  /**
   * strPhone is reread from the phone field on each tap, and toRegister reads it. strParams keeps
   * the last JSON body built by commitCode.
   */
  private String strPhone, strParams;
  private ImageView ivCodeOk, imgLeft;
  private TextView tvCodeOk, tvPrivacyPolicy, tvFuwu, tvSendCode;
  private TextViewBarlowCondensedMedium tvPwdLogin;
  private RelativeLayout relCode;
  private RelativeLayout rl;

  private CheckBox cb_agree;
  private CountDownTimer countDownTimer;
  private OkHttpClient mOkHttpClient = new OkHttpClient();
  /**
   * statusZCS stays -1 until an SMS send succeeds, and submit refuses to proceed while it is -1.
   * statusUc is 0 or 1, as set by GetCheckPhoneByUc.
   */
  private int statusZCS = -1, statusUc;

  @Override
  protected void setContentView() {
    setView(R.layout.activity_phone_num_code, true, R.id.register_login_rl);
    initView();


    // newBuilder derives a new client with 15-second connect, read and write timeouts, and that
    // client replaces the default one built at the field declaration.
    mOkHttpClient = mOkHttpClient.newBuilder().
      connectTimeout(15L, TimeUnit.SECONDS).
      readTimeout(15L, TimeUnit.SECONDS).
      writeTimeout(15L, TimeUnit.SECONDS).build();

    // Submit stays disabled until updataSubmitBtnUI sees text in both the phone field and the code
    // field.
    relCode.setEnabled(false);
    // These two links are drawn underlined. setFlags replaces the paint's other flags rather than
    // adding to them.
    tvFuwu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    initListener();
    // The saved number is filled in only after initListener has run. As a result, setText already
    // fires the phone watcher, which enables the send button and refreshes the submit state.
    String phone=SharePreferenceUtils.getString(mContext,"phone");
    if(!StringUtil.isEmpty(phone)){
      edPhone.setText(phone);
      tvSendCode.setEnabled(true);
      tvSendCode.setTextColor(getResources().getColor(R.color.color_FF44D7B6));
    }
  }

  private void initView() {
    rl = (RelativeLayout) findViewById(R.id.register_login_rl);
    tvFuwu = (TextView) findViewById(R.id.tvFuwu);
    imgLeft = (ImageView) findViewById(R.id.imgLeft);
    edPhone = (EditText) findViewById(R.id.edPhone);
    edCode = (EditText) findViewById(R.id.edCode);
    ivCodeOk = (ImageView) findViewById(R.id.ivCodeOk);
    cb_agree = (CheckBox) findViewById(R.id.cb_agree);
    tvPwdLogin = findViewById(R.id.tvPwdLogin);
    relCode = (RelativeLayout) findViewById(R.id.relCode);
    tvCodeOk = (TextView) findViewById(R.id.tvCodeOk);
    tvPrivacyPolicy = (TextView) findViewById(R.id.tvPrivacyPolicy);
    tvSendCode = (TextView) findViewById(R.id.tvSendCode);
    // Counts down 60 seconds in 1-second ticks after a successful SMS send. The tick label, not
    // the enabled flag, is what onClick checks to ignore repeat sends.
    countDownTimer = new CountDownTimer(60 * 1000, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {//表示以"秒"为单位倒计时
        tvSendCode.setTextColor(getResources().getColor(R.color.color_80677587));
        // For example, 59,000 ms remaining gives 59000 / 1000 = 59, so the label reads "59s后重发".
        tvSendCode.setText(millisUntilFinished / 1000 + "s后重发");

      }

      @Override
      public void onFinish() {//表示计时完成时触发的方法
        // Restoring the label to text without "后重发" lets the next tap through the check in
        // onClick.
        tvSendCode.setText("重新发送");
        tvSendCode.setTextColor(getResources().getColor(R.color.color_FF44D7B6));
        tvSendCode.setEnabled(true);
      }
    };
  }

  private void initListener() {
    tvFuwu.setOnClickListener(this);
    tvPrivacyPolicy.setOnClickListener(this);
    imgLeft.setOnClickListener(this);
    relCode.setOnClickListener(this);
    tvPwdLogin.setOnClickListener(this);
    tvSendCode.setOnClickListener(this);
    // Sending starts disabled and is enabled by the phone watcher once the field has any text.
    tvSendCode.setEnabled(false);
    /**
     * 限制手机号输入不能有空格
     */
    InputFilter filterBlank = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only input that is exactly one space is dropped. Returning null keeps any other input as
        // typed.
        if (source.equals(" ")) {
          return "";
        } else {
          return null;
        }
      }
    };

    edPhone.setFilters(new InputFilter[]{filterBlank});
    edPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }


      @Override
      public void afterTextChanged(Editable editable) {
        // Each replace re-enters this watcher. So a 13-character paste loses the character at
        // index 11 twice and ends at 11 characters.
        if (editable.length() > 11) {
          editable.replace(11, 12, "");
        }
        // The changed field is passed along with the trimmed text of the other field, so both must
        // be non-empty for submit to be enabled.
        updataSubmitBtnUI(editable, edCode.getText().toString().trim());
        /**
         * 重新发送
         */
        //输入的内容变化的监听
        if (editable.length() > 0) {
          tvSendCode.setTextColor(getResources().getColor(R.color.color_FF44D7B6));
          tvSendCode.setEnabled(true);
        } else {
          tvSendCode.setTextColor(getResources().getColor(R.color.color_80677587));
          tvSendCode.setEnabled(false);
        }

      }
    });

    edCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {

        // Mirrors the phone watcher: the code that changed plus the trimmed phone text decide the
        // submit state.
        updataSubmitBtnUI(editable, edPhone.getText().toString().trim());
      }
    });

  }


  /**
   * Sets the submit image, the text colour and relCode's enabled flag together, so their
   * appearance and clickability always agree.
   */
  private void updataSubmitBtnUI(Editable editable, String string) {
    //同时有手机号和验证码才可以提交
    if (editable.length() > 0 && string.length() > 0) {
      ivCodeOk.setImageResource(R.mipmap.loginbtnbg_c);
      tvCodeOk.setTextColor(getResources().getColor(R.color.color_191919));
      relCode.setEnabled(true);
    } else {
      ivCodeOk.setImageResource(R.drawable.shape_login_unable);
      tvCodeOk.setTextColor(getResources().getColor(R.color.color_66191919));
      relCode.setEnabled(false);
    }
  }


  /**
   * If strParams is not valid JSON, the error is printed and an empty JSON object is posted
   * instead.
   */
  private void sendSms(String strParams, int uc) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject = new JSONObject(strParams);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Http.httpPostString("https://zcs-app-gw.example/api/v3/user/sendcode", jsonObject, TAG + "发送短信验证码", getActivity(), new HttpCallback() {

      @Override
      public void onError(String result, String msg, int requestCode) {
        super.onError(result, msg, requestCode);
        // Stops if the activity has been destroyed, so the callback never touches a finished
        // screen.
        if (isDestroyed()) {
          return;
        }
        runOnUiThread(() -> {
          ToastUtils.showToasts(result);
          dismissProgressDialog();
        });
      }

      @Override
      public void onResponse(String result, int requestCode) {
        if (isDestroyed()) {
          return;
        }
        runOnUiThread(() -> {
          try {
            JSONObject jsonObject = new JSONObject(result);
            // ret "0" means success: the countdown starts, and the integer in "data" becomes
            // statusZCS, which later selects login or registration. Any other ret shows the server
            // message, and the progress dialog is dismissed either way.
            if ("0".equals(jsonObject.get("ret").toString())) {
              countDownTimer.start();
              ToastUtils.showToasts("验证码已发送");
              statusZCS = jsonObject.getInt("data");

            } else {
              ToastUtils.showToasts(jsonObject.get("message").toString());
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
   * Builds the SMS request body from the phone, statusUc and the image code typed into the dialog.
   * It also stores the body in strParams before returning it.
   */
  public String commitCode(String phone, int checkUc, String imgCode) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("phoneNumber", phone);
      jsonObject.put("clientId", "YOUR_CLIENT_ID");
      jsonObject.put("channelType", 20);
      jsonObject.put("checkUc", checkUc);
      jsonObject.put("ImageCaptchaCode", imgCode);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    strParams = jsonObject.toString();
    return strParams;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    GlobalKt.log(TAG, "注册+登录oncreate");
  }


  @Override
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // A new Intent is made on every click, but only the two protocol cases use it.
    Intent intent = new Intent();
    switch (v.getId()) {

      //imgLeft 图标，返回
      case R.id.imgLeft:
        finish();

        break;

      case R.id.tvFuwu:
        intent.setClass(mContext, ProtocolsWebviewActivity.class);
        intent.putExtra("title", "服务协议");
        startActivity(intent);
        break;
      case R.id.tvPrivacyPolicy:
        intent.setClass(mContext, ProtocolsWebviewActivity.class);
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
        break;


      case R.id.tvPwdLogin:
        startActivity(LoginActivity.class);
        finish();
        break;
      case R.id.tvSendCode:
        // While the countdown is running, the label contains "后重发", so taps return before any
        // request is made.
        String status = tvSendCode.getText().toString();
        if (status.contains("后重发")) {
          return;
        }
        strPhone = edPhone.getText().toString();
        boolean isPhone = StringUtil.isMobileNO(strPhone);
        if (!isPhone) {
          ToastUtils.showToasts("请输入正确的手机号");
          return;
        }
        // The progress dialog opened here is dismissed either in GetCheckPhoneByUc's error path or
        // in sendImageCode.
        showProgressDialog();
        GetCheckPhoneByUc(strPhone);


        break;
      case R.id.relCode:
        // Repeated fast taps are dropped, so only one login or registration request is started.
        if (CommonUtil.isFastClick()) {
          return;
        }
        strPhone = edPhone.getText().toString();//登录名
        String code = edCode.getText().toString().trim();//验证码

        boolean isMobile = StringUtil.isMobileNO(strPhone);
        //登录验证
        KeyboardUtils.hideKeyboard(rl);//关闭键盘
        if (!isMobile) {
          ToastUtils.showToasts("请输入正确的手机号");
          return;
        }
        // code comes from trim() and so is never null. It must pass isNumber6 or the tap stops
        // here.
        if (code != null && !StringUtil.isNumber6(code)) {
          ToastUtils.showToasts("请输入正确的验证码");
          return;
        }

        // The order of checks is phone, code, agreement, then statusZCS. The first one to fail
        // shows its toast and ends the tap.
        if (cb_agree != null && !cb_agree.isChecked()) {
          ToastUtils.showToasts("请先阅读并同意《服务协议》&《隐私政策》");
          return;
        }
        if (statusZCS == -1) {
          ToastUtils.showToasts("请先获取验证码");
          return;
        }
        showProgressDialog();
        // The number is saved under "mobilephone" before either request starts, so it is stored
        // even if login or registration then fails.
        SharePreferenceUtils.setString(mContext, "mobilephone", strPhone);
        strPhone = edPhone.getText().toString();//登录名

        //判断登录的手机号系统是否有自动注册的用户
        if (statusZCS != 0 && statusZCS != 2) {//登录操作
          isLogout(strPhone, code);
        } else {//注册操作
          toRegister(code);
        }

        break;
    }

  }

  /**
   * Asks the server whether the account is in a logged-out state before logging in. onBefore and
   * onAfter open and close the progress dialog around the request.
   */
  private void isLogout(final String strPhone, final String txtCode) {
    LogoutApi.isLogin(this, strPhone, TAG, new HttpCallback() {
      @Override
      public void onBefore(int requestCode) {
        super.onBefore(requestCode);
        showProgressDialog();
      }

      @Override
      public void onAfter(int requestCode) {
        super.onAfter(requestCode);
        dismissProgressDialog();
      }

      @Override
      public void onResponse(String result, int requestCode) {
        if (isDestroyed()) {
          return;
        }
        JSONObject jsonObj = null;
        try {
          jsonObj = new JSONObject(result);
        } catch (JSONException e) {
          e.printStackTrace();
          // An unparsable reply ends the flow here, and no login is attempted.
          return;
        }
        if (jsonObj.optBoolean("isLogout")) {
          String date = jsonObj.optString("logoutAt");
          // The listener calls cancelLogout without looking at the boolean it receives. Login then
          // follows in cancelLogout's response.
          LogoutApi.handleLogoutDialog(LoginRegisterCodeActivity.this, date, strPhone, txtCode, new ResultListener() {
            @Override
            public void onResult(boolean result) {
              cancelLogout(strPhone, txtCode);
            }
          });
        } else {
          toLogin(strPhone, "", txtCode);
        }
      }
    });

  }

  /**
   * Once the server responds, login runs with the same phone and code. On error, only the progress
   * dialog is dismissed.
   */
  private void cancelLogout(String userPhone, String code) {
    LogoutApi.cancelLogout(this, userPhone, TAG, new HttpCallback() {
      @Override
      public void onAfter(int requestCode) {
        super.onAfter(requestCode);
        dismissProgressDialog();
      }

      @Override
      public void onBefore(int requestCode) {
        showProgressDialog();
      }

      @Override
      public void onResponse(String result, int requestCode) {
        if (isDestroyed()) {
          return;
        }
        toLogin(userPhone, "", code);
      }

      @Override
      public void onError(String result, String msg, int requestCode) {
        super.onError(result, msg, requestCode);
        if (isDestroyed()) {
          return;
        }
        dismissProgressDialog();
      }
    });
  }


  /**
   * Logs in with an empty password and the SMS code. Success and failure are both decided by the
   * reply's "ret" field, not by which callback runs.
   */
  private void toLogin(final String userPhone, String userPwd, String code) {
    try {
      LoginApiUtils.doLogin(getActivity(), userPhone, userPwd, code, 2, TAG, new HttpCallback() {
        @Override
        public void onError(String result, String msg, int requestCode) {
          super.onError(result, msg, requestCode);
          if (isDestroyed()) {
            return;
          }
          dismissProgressDialog();
        }

        @Override
        public void onResponse(String result, int requestCode) {
          if (isDestroyed()) {
            return;
          }
          dismissProgressDialog();
          try {
            JSONObject jsonObj = new JSONObject(result);
            String strVal = jsonObj.optString("ret");
            if ("0".equals(strVal)) {
              //登陆成功
              JSONObject object = jsonObj.optJSONObject("data");
              // User data from "data" is saved before the screen finishes. The sticky events stay
              // with EventBus, so screens that register later still receive them.
              LoginApiUtils.saveUserInfoFromServerJSON(LoginRegisterCodeActivity.this, userPhone, object);
              finish();
              EventBus.getDefault().postSticky(new LoginSuccessEvent());
              EventBus.getDefault().postSticky(new LoginFinishEvent());
            } else {
              String message = jsonObj.optString("message");
              if (!TextUtils.isEmpty(message)) {
                // Both credential error strings from the server map to the same toast. An empty
                // message also gets that toast.
                if ("invalid_grant-invalid_username_or_password".equals(message)) {
                  ToastUtils.showToasts("手机号或密码错误！");
                } else if ("invalid_username_or_password".equals(message)) {
                  ToastUtils.showToasts("手机号或密码错误！");
                } else {
                  ToastUtils.showToasts(message);
                }
              } else {
                ToastUtils.showToasts("手机号或密码错误！");
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.log(TAG, "登录数据解析异常");
          }

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void toRegister(String code) {
    // Uses the strPhone field and the statusUc from the last phone check, so it depends on the
    // send flow having run first.
    LoginApiUtils.doRegister(getActivity(), strPhone, "", code, statusUc, TAG, new HttpCallback() {
      @Override
      public void onResponse(String result, int requestCode) {
        dismissProgressDialog();
        try {
          JSONObject jsonObject = new JSONObject(result);
          String ret = jsonObject.optString("ret");

          if ("0".equals(ret)) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            LoginApiUtils.saveUserInfoFromServerJSON(LoginRegisterCodeActivity.this, strPhone, dataObject);
            // The SMS code is stored under "vcode" before SettingPwd2Activity opens, where the
            // user goes on to set a password.
            SharePreferenceUtils.setString(mContext, "vcode", code);
            startActivity(SettingPwd2Activity.class);
            EventBus.getDefault().postSticky(new LoginSuccessEvent());
            finish();

          } else if (ret.equals("1")) {
            ToastUtils.showToasts(jsonObject.optString("message"));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(String result, String msg, int requestCode) {
        super.onError(result, msg, requestCode);
        if (isDestroyed()) {
          return;
        }
        dismissProgressDialog();
      }
    });

  }

  private void GetCheckPhoneByUc(final String strPhone) {
    LoginApiUtils.verifyPhoneNumberUc(this, strPhone, TAG, new HttpCallback() {
      @Override
      public void onError(String result, String msg, int requestCode) {
        super.onError(result, msg, requestCode);
        if (isDestroyed()) {
          return;
        }
        dismissProgressDialog();
      }

      @Override
      public void onResponse(String result, int requestCode) {
        if (isDestroyed()) {
          return;
        }
        // statusUc is reset on every check and becomes 1 only when Judge.p(result) holds and the
        // body is exactly "1". For example, a body of "0" leaves it at 0. The flow continues to
        // the image code whatever the value.
        statusUc = 0;
        if (Judge.p(result) && "1".equals(result)) {
          statusUc = 1;
        }

        sendImageCode(strPhone);

      }
    });
  }

  private void sendImageCode(String strPhone) {
    //关闭加载框并弹出图形验证码
    dismissProgressDialog();
    CodeDialog codeDialog = new CodeDialog(LoginRegisterCodeActivity.this, strPhone, new CodeDialog.OnClickListener() {
      @Override
      public void onItemClick(int position, String text) {
        // Only position 1 builds the request with the entered image code and sends the SMS. Any
        // other position does nothing.
        if (position == 1) {
          String strParams1 = commitCode(strPhone, statusUc, text);
          sendSms(strParams1, statusUc);
        }
      }

    });
    codeDialog.show();
    VdsAgent.showDialog((Dialog) codeDialog);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    GlobalKt.log(TAG, "regist=");
    // Cancelling stops ticks from updating tvSendCode after the views are gone. Nulling the field
    // means a second destroy call skips the cancel.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }
}
