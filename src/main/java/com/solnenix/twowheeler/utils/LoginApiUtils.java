package com.solnenix.twowheeler.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every login request carries and what every login answer leaves behind.
 */
public class LoginApiUtils {
    private static final String[] TEXT_KEYS = {"id", "userCenterId", "userName", "nickname", "introduce", "photoFile",
            "linkmanTel", "linkmanName", "proName", "cityName", "address", "isSetPassword", "createdAt", "idNumber",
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
     * clears): each text field the answer has, gender, isAuthenticate, and birthday cut to
     * "yyyy-MM-dd"; "isLogin" becomes true. The token is the caller's business.
     */
    public static void saveUserInfoFromServerJSON(Context context, JSONObject data) {
        for (String key : TEXT_KEYS) {
            if (data.has(key)) SharePreferenceUtils.setString(context, key, data.optString(key));
        }
        if (data.has("gender")) SharePreferenceUtils.setInt(context, "gender", data.optInt("gender"));
        if (data.has("isAuthenticate")) SharePreferenceUtils.setBoolean(context, "isAuthenticate", data.optBoolean("isAuthenticate"));
        String birthday = data.optString("birthday");
        if (Judge.p(birthday)) {
            birthday = birthday.replace("T", " ");
            SharePreferenceUtils.setString(context, "birthday", birthday.length() > 10 ? birthday.substring(0, 10) : birthday);
        }
        SharePreferenceUtils.setBoolean(context, "isLogin", true);
    }
}
