package com.solnenix.twowheeler.api.login;

import android.app.Activity;
import android.content.Context;

import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every login request carries and what every login answer leaves behind; the phone checks and
 * register of the v3 code login/register screens.
 */
public class LoginApiUtils {
    private static final String[] TEXT_KEYS = {"id", "userCenterId", "userName", "nickname", "introduce", "photoFile",
            "linkmanTel", "linkmanName", "proName", "cityName", "address", "createdAt", "idNumber",
            "custId", "zcpCustId", "businessId"};

    /**
     * The client fields of /api/membership/login; the caller adds phoneNumber, password and vCode.
     */
    public static JSONObject makeLoginApiParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("clientId", "YOUR_CLIENT_ID");
            params.put("channelType", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Stores the user of a login answer's data under the keys the app reads (and LogoutApi
     * clears): each text field the answer has, gender, isSetPassword, isAuthenticate, and birthday
     * cut to "yyyy-MM-dd"; "isLogin" becomes true. The token is the caller's business.
     */
    public static void saveUserInfoFromServerJSON(Context context, JSONObject data) {
        for (String key : TEXT_KEYS) {
            if (data.has(key)) SharePreferenceUtils.setString(context, key, data.optString(key));
        }
        if (data.has("gender")) SharePreferenceUtils.setInt(context, "gender", data.optInt("gender"));
        if (data.has("isSetPassword")) SharePreferenceUtils.setBoolean(context, "isSetPassword", data.optBoolean("isSetPassword"));
        if (data.has("isAuthenticate")) SharePreferenceUtils.setBoolean(context, "isAuthenticate", data.optBoolean("isAuthenticate"));
        String birthday = data.optString("birthday");
        if (Judge.p(birthday)) {
            birthday = birthday.replace("T", " ");
            SharePreferenceUtils.setString(context, "birthday", birthday.length() > 10 ? birthday.substring(0, 10) : birthday);
        }
        SharePreferenceUtils.setBoolean(context, "isLogin", true);
    }

    /**
     * Answers {ret, data}: data 1 when the number is registered.
     */
    public static void verifyPhoneNumberNew(Context context, String phone, String tag, HttpCallback callback) {
        Http.httpGet("https://zcs-app-gw.example/api/v3/user/isRegister", phone(phone), tag + " 验证手机号是否注册", context, callback);
    }

    /**
     * Answers the bare body "1" when the user centre already holds the number.
     */
    public static void verifyPhoneNumberUc(Context context, String phone, String tag, HttpCallback callback) {
        Http.httpGet("https://zcs-app-gw.example/api/v3/user/checkUc", phone(phone), tag + " 验证用户中心手机号", context, callback);
    }

    public static void doLogin(Context context, String phone, String pwd, String vCode, int loginType, String tag, HttpCallback callback) {
        JSONObject params = makeLoginApiParams();
        try {
            params.put("phoneNumber", phone);
            params.put("password", pwd);
            params.put("vCode", vCode);
            params.put("loginType", loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://api-gateway.example/api/membership/login", params, tag + " 登录", context, callback);
    }

    /**
     * Answers {ret, data, message} like login: ret 0 with the new user, 1 with the reason.
     */
    public static void doRegister(Context context, String phone, String pwd, String vCode, int checkUc, String tag, HttpCallback callback) {
        JSONObject params = phone(phone);
        try {
            params.put("password", pwd);
            params.put("vCode", vCode);
            params.put("checkUc", checkUc);
            params.put("channelType", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://zcs-app-gw.example/api/v3/user/register", params, tag + " 注册", context, callback);
    }

    /**
     * Stores the user the way the older login screens do, then the phone and the token.
     */
    public static void saveUserInfoFromServerJSON(Activity activity, String phone, JSONObject data) {
        SharePreferenceUtils.setString(activity, "phone", phone);
        saveUserInfoFromServerJSON(activity, data);
        JSONObject ti = data.optJSONObject("tokenInfo");
        if (ti == null) {
            return;
        }
        SharePreferenceUtils.setString(activity, "token", ti.optString("accessToken"));
        SharePreferenceUtils.setString(activity, "refreshToken", ti.optString("refreshToken"));
        SharePreferenceUtils.setlong(activity, "accessTokenDate", System.currentTimeMillis() / 1000 - 3 * 3600);
        SharePreferenceUtils.setlong(activity, "refreshTokenDate", System.currentTimeMillis() / 1000 - 3 * 3600);
        SharePreferenceUtils.setlong(activity, "accessTokenExpires", ti.optLong("expiredTime"));
    }

    private static JSONObject phone(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phoneNumber", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
