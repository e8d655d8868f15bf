/*
 * Runs the two-wheeler app's password login screen. When the screen opens while a session exists
 * (mIsLogin), initUnLoginData first wipes the stored session and in-memory car state and stops
 * push. Two text watchers enable the login button only when both fields hold text, and they mirror
 * the phone field into PHONE_NUMBER_TEMP; onResume restores that value and onDestroy blanks it. A
 * login runs getLogin validation, then verifyPhoneNumber checks registration, then doLogin posts
 * the credentials and stores profile and token data in SharedPreferences. It ends by posting
 * LoginSuccessEvent, which this activity also receives to finish itself.
 */
package com.solnenix.twowheeler.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.api.login.LoginApiUtils;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.MobileVerificationCodeLoginActivity;
import com.solnenix.twowheeler.activity.ProtocolsWebviewActivity;
import com.solnenix.twowheeler.activity.RegisterActivity;
import com.solnenix.twowheeler.activity.RetrievePwdInputPhoneActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.bean.LogoutEvent;
import com.solnenix.twowheeler.bean.RefreshCarNetPageEvent;
import com.solnenix.twowheeler.bean.RefreshVersionUpdateStatusEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.CommonUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.KeyboardUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    EditText ed_Loginname;
    EditText ed_Loginpwd;
    TextView tvForget;
    ImageView ivOk;
    RelativeLayout btn_LoginCommit;
    RelativeLayout loginRl;
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    TextView tvFuwu;

    CheckBox cb_agree;
    TextView tvNowRegister;
    TextView tvLogin;
    ImageView imgLeft;
    private String jsonstr, username, password, jsonstr2;
    /**
     * Read from the intent in onCreate only when no "from" extra is present; when true, a
     * successful login opens MainActivity before finishing.
     */
    private boolean tokenErr = false;
    /**
     * Preference key holding the phone text as typed: the phone watcher writes it on each change,
     * onResume reads it back into the field, and onDestroy resets it to empty.
     */
    public static final String PHONE_NUMBER_TEMP = "phone_number_temp";
    private String strParams;
    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Launcher tag from the intent; the value "SplashActivity" makes doLogin open MainActivity
     * after a successful login.
     */
    private String from;

    /**
     * 设置布局文件
     */
    @Override
    protected void setContentView() {
        setView(R.layout.activity_login_two_wheeler, true, -1, true, R.color.white);
        // Starts disabled; only the text watchers installed by initEdittext turn the button on,
        // once both fields have text.
        btn_LoginCommit.setEnabled(false);
        boolean isSetPassword = SharePreferenceUtils.getBoolean(this, "isSetPassword");
        // These are read before initUnLoginData runs its wipe; that wipe does not remove
        // "username" or "password", so both survive a logout anyway.
        username = SharePreferenceUtils.getString(this, "username");
        password = SharePreferenceUtils.getString(this, "password");
        GlobalKt.log(TAG, "登录用户名----->:" + username + "setpass="+isSetPassword);
        // Must run before initEdittext and before any new login, because it clears keys such as
        // "token" and "id" that doLogin later writes again.
        initUnLoginData();

        initEdittext();
    }

    private void initUnLoginData() {
        // Only acts when the base activity reports an existing login, so opening the screen while
        // logged in logs the user out.
        if (mIsLogin) {
            String id = SharePreferenceUtils.getString(mContext, "id");
            int aliasSeq1;
            try {
                // The push alias sequence is the last six characters of the stored id plus "00".
                // For example, an id ending in 123456 gives "12345600" and the int 12345600; the
                // largest possible value, 99999900, fits in an int.
                String substring = id.substring(id.length() - 6, id.length());
                String seqStr = substring + "00";
                GlobalKt.log(TAG,"setAlias seqStr="+seqStr);
                // A non-numeric tail falls back to 0; an id shorter than six characters or a null
                // id throws inside the try and also ends at 0 through the catch.
                if(!TextUtils.isEmpty(seqStr)&&StringUtil.isNumber(seqStr)){
                    aliasSeq1 = Integer.parseInt(seqStr);
                }else{
                    aliasSeq1 = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while deriving the sequence still lets the alias call below run,
                // with sequence 0.
                aliasSeq1 = 0;
            }
            // 设置别名
            JPushInterface.setAlias(mContext, aliasSeq1, id + "000");
            // Resets the shared location-type marker held in AppContext as part of returning to
            // the logged-out state.
            AppContext.locCurType = "过滤基站定位";
            // Removes the token timestamps, tokens, profile, service flags, unread counts and
            // match keys written during a session; doLogin and saveUserInfo write many of the same
            // keys again on the next login.
            SharePreferenceUtils.remove(mContext, "accessTokenDate");
            SharePreferenceUtils.remove(mContext, "refreshTokenDate");
            SharePreferenceUtils.remove(mContext, "accessTokenExpires");
            SharePreferenceUtils.remove(mContext, "refreshToken");
            SharePreferenceUtils.remove(mContext, "token");
            SharePreferenceUtils.remove(mContext, "phone");
            SharePreferenceUtils.remove(mContext, "id");
            SharePreferenceUtils.remove(mContext, "nickname");
            SharePreferenceUtils.remove(mContext, "photoFile");
            SharePreferenceUtils.remove(mContext, "linkmanName");
            SharePreferenceUtils.remove(mContext, "proName");
            SharePreferenceUtils.remove(mContext, "cityName");
            SharePreferenceUtils.remove(mContext, "address");
            SharePreferenceUtils.remove(mContext, "birthday");
            SharePreferenceUtils.remove(mContext, "isAuthenticate");
            SharePreferenceUtils.remove(mContext, "baoXian");
            SharePreferenceUtils.remove(mContext, "jiuYuan");
            SharePreferenceUtils.remove(mContext, "ShouNumber");
            SharePreferenceUtils.remove(mContext, "baoan");
            SharePreferenceUtils.remove(mContext, "isBaoxian");
            SharePreferenceUtils.remove(mContext, "isJiuyuan");
            SharePreferenceUtils.remove(mContext, "isShouhou");
            SharePreferenceUtils.remove(mContext, "isShigu");
            SharePreferenceUtils.remove(mContext, "expresswayName");
            SharePreferenceUtils.remove(mContext, "userCenterId");
            SharePreferenceUtils.remove(mContext, "ZcpProviderId");
            SharePreferenceUtils.remove(mContext, "SafeUnread");
            SharePreferenceUtils.remove(mContext, "FenceUnread");
            SharePreferenceUtils.remove(mContext, "InspectUnread");
            SharePreferenceUtils.remove(mContext, "MaintainUnread");
            SharePreferenceUtils.remove(mContext, "InsuranceUnread");
            SharePreferenceUtils.remove(mContext, "InsuranceUnread");
            SharePreferenceUtils.remove(mContext, "WarnId");
            SharePreferenceUtils.remove(mContext, "ServiceId");
            SharePreferenceUtils.remove(mContext, "RentalServiceId");
            SharePreferenceUtils.remove(mContext, "WarnMatch");
            SharePreferenceUtils.remove(mContext, "FenceMatch");
            SharePreferenceUtils.remove(mContext, "ServiceMatch");
            SharePreferenceUtils.remove(mContext, "RentalServiceMatch");

            // In-memory state in AppContext and Constant is reset alongside the stored keys;
            // storeCarList is cleared in place, so it must already be non-null here.
            AppContext.curCarInfo = null;
            AppContext.storeCarBean = null;
            AppContext.isHaveCar = false;
            AppContext.isHaveQueryCar = false;
            Constant.imei = "";
            AppContext.carUserId = "";
            AppContext.storeCarList.clear();
            // These events are posted only after the stored and in-memory state is cleared, so
            // subscribers that react to them read the logged-out values.
            EventBus.getDefault().post(new LogoutEvent());
            EventBus.getDefault().post(new RefreshCarNetPageEvent());

            //  清除版本更新记录
            SharePreferenceUtils.remove(mContext, "VersionUpdate");
            // The version-update keys are removed before RefreshVersionUpdateStatusEvent is
            // posted, so listeners see no update record.
            SharePreferenceUtils.remove(mContext, "VersionUpdateShow");
            EventBus.getDefault().post(new RefreshVersionUpdateStatusEvent());

            // 停止推送
            JPushInterface.stopPush(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setText fires the phone watcher, which saves the same text again and enables the button
        // only if the password field already has text.
        String phoneNumberTemp = SharePreferenceUtils.getString(this, PHONE_NUMBER_TEMP);
        ed_Loginname.setText(phoneNumberTemp);
        // An empty restored phone number forces the disabled look and state, matching what the
        // phone watcher's empty branch does.
        if (TextUtils.isEmpty(phoneNumberTemp)) {
            ivOk.setImageResource(R.drawable.shape_login_unable);
            btn_LoginCommit.setEnabled(false);
            tvLogin.setTextColor(ContextCompat.getColor(this, R.color.color_66191919));
        }
    }

    /**
     * Installs one watcher per field; together they keep the button's enabled state, its icon and
     * the label colour in step with the two fields.
     */
    private void initEdittext() {


        ed_Loginname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone text is tested untrimmed while the password is trimmed, so a phone
                // field holding only spaces still counts as filled here.
                String trim = ed_Loginpwd.getText().toString().trim();
                if (s.length() > 0) {
                    // When the phone has text but the password is blank, the button state is left
                    // as it is, and the password watcher covers that case.
                    if (!TextUtils.isEmpty(trim)) {
                        ivOk.setImageResource(R.drawable.shape_login_able);
                        btn_LoginCommit.setEnabled(true);
                        tvLogin.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_191919));
                    }
                    // Every non-empty edit is persisted so that onResume can restore the number
                    // after the user returns from another screen.
                    SharePreferenceUtils.setString(LoginActivity.this, PHONE_NUMBER_TEMP, s.toString());
                } else {
                    tvLogin.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_66191919));
                    ivOk.setImageResource(R.drawable.shape_login_unable);
                    btn_LoginCommit.setEnabled(false);
                    SharePreferenceUtils.setString(LoginActivity.this, PHONE_NUMBER_TEMP, "");
                }
            }
        });

        ed_Loginpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The mirror rule: the password is tested untrimmed and the phone trimmed, and
                // both must be non-empty to enable the button.
                String trim = ed_Loginname.getText().toString().trim();

                if (s.length() > 0 && !TextUtils.isEmpty(trim)) {
                    ivOk.setImageResource(R.drawable.shape_login_able);
                    btn_LoginCommit.setEnabled(true);
                    tvLogin.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_191919));
                } else {
                    ivOk.setImageResource(R.drawable.shape_login_unable);
                    btn_LoginCommit.setEnabled(false);
                    tvLogin.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_66191919));
                }
            }
        });


    }

    public void OnClick(View v) {
        // Dispatches by view id; the back arrow opens MainActivity and finishes, which is the same
        // path onKeyDown takes for the back key.
        switch (v.getId()) {
            case R.id.btn_LoginCommit:
                getLogin();
                break;
            case R.id.img_left:
                CommonUtil.startActivity(this, MainActivity.class);
                finish();
                break;
            case R.id.tvForget:
                startActivity(new Intent(this, RetrievePwdInputPhoneActivity.class));
                break;
            case R.id.tvFuwu:
                Intent intent = new Intent(mContext, ProtocolsWebviewActivity.class);
                intent.putExtra("title", "服务协议");
                startActivity(intent);

                break;
            case R.id.tvNowRegister:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tvRegistOrLogin:
                // Switches to the verification-code login screen instead of the password form.
                startActivity(MobileVerificationCodeLoginActivity.class);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //注册事件线
        EventBus.getDefault().register(this);
        //判断是否是令牌过期，过期强制登录在首页
        from = getIntent().getStringExtra("from");
        // tokenErr is read only when "from" is empty, so an intent carrying both extras leaves
        // tokenErr false.
        if (StringUtil.isEmpty(from)) {
            tokenErr = getIntent().getBooleanExtra("tokenErr", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Blanking the temp phone here means a later fresh launch shows an empty phone field
        // instead of the last typed number.
        SharePreferenceUtils.setString(this, PHONE_NUMBER_TEMP, "");
    }

    /**
     *  登录
     * */
    public void getLogin() {
        // Checks run in a fixed order: empty phone, empty password, phone format, then agreement.
        // Each failure shows one toast and returns, and the later checks also hide the keyboard.
        String trim = ed_Loginname.getText().toString().trim();
        String trim1 = ed_Loginpwd.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showToasts("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(trim1)) {
            ToastUtils.showToasts("请输入密码");
            return;
        }

        if (!StringUtil.isMobileNO(trim)) {
            KeyboardUtils.hideKeyboard(btn_LoginCommit);
            ToastUtils.showToasts("请输入正确的手机号!");
            return;
        }

        // When cb_agree is null the agreement check is skipped entirely and the login proceeds.
        if (cb_agree != null && !cb_agree.isChecked()) {
            KeyboardUtils.hideKeyboard(btn_LoginCommit);
            ToastUtils.showToasts("请勾选服务协议");
            return;
        }

        // No network call is made until every check passes; registration is verified before any
        // password is sent.
        verifyPhoneNumber(trim, trim1);
    }

    /**
     *  验证手机号是否注册
     * */
    private void verifyPhoneNumber(String strPhone, String pwd){
        // The request carries phoneNumber and channelType 20 and goes through Http.httpGet.
        // onBefore shows the progress dialog, and both onResponse and onError dismiss it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber",strPhone);
            jsonObject.put("channelType",20);
            Http.httpGet("https://api-gateway.example/api/v1/User/verifyregisterV2", jsonObject, TAG+" 验证手机号码", mActivity, new HttpCallback() {
                @Override
                public void onResponse(String response, int curId) {
                    // The response can arrive after the activity is gone, so all UI work is
                    // skipped once it is destroyed.
                    if (isDestroyed()) {
                        return;
                    }
                    dismissProgressDialog();
                    JSONObject reader;
                    try {
                        reader = new JSONObject(response);
                        // optInt returns 0 when "ret" is absent or not numeric, so such a reply
                        // also takes this success branch.
                        if (reader.optInt("ret") == 0) {
                            //验证成功
                            JSONObject data = reader.getJSONObject("data");
                            if (data != null) {
                                // Only a state of exactly "1" counts as registered; any other
                                // value shows the not-registered toast.
                                boolean isRegister = "1".equals(data.getString("state"));
                                if (isRegister) {
                                    // 是注册用户-> 自动登录
                                    doLogin(strPhone, pwd, "");
                                } else {
                                    // 不是注册用户
                                    ToastUtils.showToasts(" 您的手机号还没有注册，请点击立即注册 ");
                                }
                                Log.e(TAG, "验证手机号是否注册 onResponse: isRegister ："+data.toString() );
                            }
                        } else {
                            ToastUtils.showToasts("请查看网络状态，稍后再试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String response, String error, int curId) {
                    super.onError(response, error, curId);
                    if (isDestroyed()) {
                        return;
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onBefore(int curId) {
                    super.onBefore(curId);
                    showProgressDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 密码登录
    private void doLogin(String strPhone, String password, String vCode) {

        // Starts from the common login parameters built by LoginApiUtils, adds password, phone and
        // an empty vCode, and posts them. onAfter also dismisses the dialog, so it closes even on
        // paths where onResponse returns early.
        JSONObject mapParams = LoginApiUtils.makeLoginApiParams();
        try {
            mapParams.put("password", password);
            mapParams.put("phoneNumber", strPhone);
            mapParams.put("vCode", vCode);
            Http.httpPostString("https://api-gateway.example/api/membership/login", mapParams, TAG+" 密码登录", mActivity, new HttpCallback() {
                @Override
                public void onBefore(int curId) {
                    super.onBefore(curId);
                    showProgressDialog();
                }

                @Override
                public void onAfter(int curId) {
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int curId) {
                    Log.e(TAG, "onResponse");
                    if (isDestroyed()) {
                        return;
                    }
                    dismissProgressDialog();
                    try {
                        JSONObject reader = new JSONObject(response);
                        // optString turns a numeric 0 into "0", so both a number and a string
                        // match; a missing "ret" gives "" and leads to the error branch.
                        if ("0".equals(reader.optString("ret"))) {
                            //登录成功
                            JSONObject data = reader.optJSONObject("data");
                            // saveUserInfo writes the profile keys first, then the typed phone,
                            // then LoginApiUtils stores its own copy of the server data.
                            saveUserInfo(data);
                            //记录用户输入的手机号
                            SharePreferenceUtils.setString(mContext, "phone", ed_Loginname.getText().toString().trim());
                            //登录后获取的用户信息先存
                            LoginApiUtils.saveUserInfoFromServerJSON(LoginActivity.this, data);
                            try {
                                // getJSONObject and getString throw when tokenInfo or any listed
                                // field is missing. The catch below then clears every preference,
                                // including what saveUserInfo just wrote, and returns without
                                // posting the success event.
                                JSONObject tokenInfoJson = data.getJSONObject("tokenInfo");
                                if (Judge.p(tokenInfoJson)) {
                                    String accessToken = tokenInfoJson.getString("accessToken");
                                    String refreshToken = tokenInfoJson.getString("refreshToken");
                                    String nickname = data.getString("nickname");
                                    String introduce = data.getString("introduce");
                                    String photoFile = data.getString("photoFile");
                                    String linkmanTel = data.getString("linkmanTel");
                                    String zcpCustId = data.getString("zcpCustId");
                                    long expiredTime = tokenInfoJson.getLong("expiredTime");
                                    // On this early return the profile keys written above stay
                                    // stored, but no token is saved and the screen stays open.
                                    if (Judge.n(accessToken)) {
                                        showToast("获取用户信息失败");
                                        return;
                                    }
                                    SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                                    if (Judge.p(refreshToken)) {
                                        SharePreferenceUtils.setString(mContext, "refreshToken", refreshToken);
                                    }
                                    SharePreferenceUtils.setString(mContext, "nickname", nickname);
                                    SharePreferenceUtils.setString(mContext, "introduce", introduce);
                                    SharePreferenceUtils.setString(mContext, "photoFile", photoFile);
                                    SharePreferenceUtils.setString(mContext, "token", accessToken);
                                    SharePreferenceUtils.setString(mContext, "linkmanTel", linkmanTel);
                                    SharePreferenceUtils.setString(mContext, "zcpCustId", zcpCustId);

                                    // Both dates are stored as the current time in seconds minus 3
                                    // × 3600 = 10800; for a current time t seconds, the value
                                    // saved is t − 10800.
                                    SharePreferenceUtils.setlong(mContext, "accessTokenDate", System.currentTimeMillis() / 1000 - (3 * 3600));
                                    SharePreferenceUtils.setlong(mContext, "refreshTokenDate", System.currentTimeMillis() / 1000 - (3 * 3600));
                                    // The expiry is stored exactly as the server sent it, with no
                                    // unit conversion.
                                    SharePreferenceUtils.setlong(mContext, "accessTokenExpires", expiredTime);

                                    // The typed password overwrites the "password" value that
                                    // saveUserInfo took from the response, but only when the typed
                                    // one is non-empty.
                                    if (!TextUtils.isEmpty(password)) {
                                        SharePreferenceUtils.setString(LoginActivity.this, "password", password);
                                    }
                                }
                            } catch (Exception e) {
                                showToast("获取用户信息失败");
                                SharePreferenceUtils.clearAll(LoginActivity.this);
                                return;
                            }
                            //关闭页面
                            EventBus.getDefault().post(new LoginSuccessEvent());
                            // "SplashActivity" is a non-empty "from", which keeps tokenErr false
                            // in onCreate, so at most one of these two launches happens.
                            if ("SplashActivity".equals(from)) {
                                startActivity(MainActivity.class);

                            }
                            if (tokenErr) {
                                startActivity(MainActivity.class);
                            }
                            finish();
                        } else {
                            // The server's message is preferred; the generic credential error is
                            // used only when the message is empty.
                            String error_msg = reader.optString("message");
                            if (!TextUtils.isEmpty(error_msg)) {
                                ToastUtils.showToasts(error_msg);
                            } else {
                                ToastUtils.showToasts("账号或密码不正确，请重新输入");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON is reported to the user as wrong
                        // credentials.
                        ToastUtils.showToasts("账号或密码不正确，请重新输入");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //保存用户信息
    private void saveUserInfo(JSONObject curObj) {
        // opt getters return "", 0 or false for missing keys instead of throwing, so this method
        // never fails on absent fields.
        String status = curObj.optString("status");
        Log.e(TAG, "onResponse: status" + status);
        String username = curObj.optString("userName");
        String password = curObj.optString("password");

        boolean isSetPassword = curObj.optBoolean("isSetPassword");
        GlobalKt.log("", "RegistCodeActivity---用户是否设置过密码:" + isSetPassword);
        String id = curObj.optString("id");
        int gender = curObj.optInt("gender");
        String introduce = curObj.optString("introduce");
        String linkmanTel = curObj.optString("linkmanTel");
        String linkmanName = curObj.optString("linkmanName");
        String photoFile = curObj.optString("photoFile");
        String nickname = curObj.optString("nickname");
        String proname = curObj.optString("proName");
        String cityName = curObj.optString("cityName");
        String address = curObj.optString("address");
        String birthday = curObj.optString("birthday");
        // optString yields the literal text "null" for a JSON null, which is stored unchanged.
        // Otherwise every "T" is removed and the first ten characters are kept, so
        // "YYYY-MM-DDThh:mm:ss" becomes "YYYY-MM-DDhh:mm:ss" and then "YYYY-MM-DD".
        if (birthday != null && !birthday.equals("null")) {
            birthday = birthday.replace("T", "");
            if (birthday.length() > 9) {
                birthday = birthday.substring(0, 10);
            }
        }
        GlobalKt.log(TAG, "linkmanName-->" + linkmanName + "  photoFile-->" + photoFile + "  nickname-->" + nickname + "  proname-->" + proname + "  cityName-->" + cityName + "  address-->" + address + "birthday:" + birthday);
        SharePreferenceUtils.setString(mContext, "linkmanTel", linkmanTel);
        // isSetPassword saved here is what setContentView reads back on the next visit to this
        // screen.
        SharePreferenceUtils.setBoolean(mContext, "isSetPassword", isSetPassword);
        SharePreferenceUtils.setString(mContext, "linkmanName", linkmanName);
        SharePreferenceUtils.setString(mContext, "photoFile", photoFile);
        SharePreferenceUtils.setString(mContext, "nickname", nickname);
        SharePreferenceUtils.setInt(mContext, "gender", gender);
        SharePreferenceUtils.setString(mContext, "introduce", introduce);
        SharePreferenceUtils.setString(mContext, "proName", proname);
        SharePreferenceUtils.setString(mContext, "cityName", cityName);
        SharePreferenceUtils.setString(mContext, "address", address);
        SharePreferenceUtils.setString(mContext, "birthday", birthday);
        // The stored id feeds the push alias that initUnLoginData derives at the next logout.
        SharePreferenceUtils.setString(mContext, "id", id);
        SharePreferenceUtils.setString(mContext, "username", username);
        // Writes the response's password value; doLogin replaces it afterwards when the typed
        // password is non-empty.
        SharePreferenceUtils.setString(mContext, "password", password);
    }

    /**
     * 登录成功后关闭登录页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Runs on the main thread for any LoginSuccessEvent, including one posted by another login
        // screen, so every open login screen closes together.
        finish();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the back arrow's path: it opens MainActivity and finishes this
        // screen, so back never returns to the previous activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                CommonUtil.startActivity(this, MainActivity.class);
                finish();
                break;
        }
        // Returns false for every key, including the handled back key, without calling the
        // superclass handler.
        return false;

    }

}
