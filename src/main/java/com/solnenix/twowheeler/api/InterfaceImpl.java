/*
 * Calls two membership endpoints through Http.httpPostString and reports each outcome to a
 * ResultListener as a boolean. Both read their inputs from SharePreferenceUtils for the given
 * activity; the refresh call also writes the new access token, an optional new refresh token and
 * expiry data back there. The tag passed in is extended with a label and handed to Http. Both
 * methods are static, so using them does not need the singleton accessor.
 */
package com.solnenix.twowheeler.api;

import android.app.Activity;

import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceImpl {
    /**
     * Created lazily on the first getInstance call; the constructor is public, so other instances
     * can also exist.
     */
    private static InterfaceImpl instance;

    public InterfaceImpl() {

    }

    public static InterfaceImpl getInstance() {

        if (instance == null) {
            instance = new InterfaceImpl();
        }
        return instance;
    }

    /**
     * Trades the stored refresh token for a token of the widened scope and stores it. lsn gets
     * true once the new token is stored, false on any failure.
     */
    public static void scopeChangeRefreshToken(Activity activity, String tag, ResultListener lsn) {
        JSONObject params = new JSONObject();
        try {
            params.put("refreshToken", SharePreferenceUtils.getString(activity, "refreshToken"));
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with whatever params holds.
            e.printStackTrace();
        }
        Http.httpPostString("https://api-gateway.example/api/membership/refreshtoken", params, tag + " 刷新token", activity, new HttpCallback() {
            @Override
            public void onError(String msg, String detail, int id) {
                lsn.onResult(false);
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                JSONObject reader = new JSONObject(response);
                JSONObject ti = reader.optJSONObject("data");
                // A ret other than 0, missing data or an empty accessToken each count as failure,
                // and the stored tokens are then left untouched.
                if (!"0".equals(reader.optString("ret")) || ti == null || ti.optString("accessToken").isEmpty()) {
                    lsn.onResult(false);
                    return;
                }
                SharePreferenceUtils.setString(activity, "token", ti.optString("accessToken"));
                // A reply without a refreshToken keeps the old one, so later refreshes reuse it.
                if (!ti.optString("refreshToken").isEmpty()) {
                    SharePreferenceUtils.setString(activity, "refreshToken", ti.optString("refreshToken"));
                }
                // Stored in whole seconds, e.g. 12345678 ms becomes 12345, next to the server's
                // expiredTime stored unchanged.
                SharePreferenceUtils.setlong(activity, "accessTokenDate", System.currentTimeMillis() / 1000);
                // optLong yields 0 when expiredTime is missing or not numeric.
                SharePreferenceUtils.setlong(activity, "accessTokenExpires", ti.optLong("expiredTime"));
                lsn.onResult(true);
            }
        });
    }

    /**
     * Reports the user's consent to the privacy policy and service agreement (with the time it was
     * given) to the credit platform under code. lsn gets true when the server accepts it.
     */
    public static void submitCreditPlatform(Activity activity, String code, String tag, ResultListener lsn) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharePreferenceUtils.getString(activity, "id"));
            params.put("code", code);
            // agreeTime is whatever string was stored when the user agreed; it is not checked
            // here.
            params.put("agreeTime", SharePreferenceUtils.getString(activity, "PrivacyPolicyServiceAgreementTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://api-gateway.example/api/v1/User/submitCreditPlatform", params, tag + " 提交协议同意", activity, new HttpCallback() {
            @Override
            public void onError(String msg, String detail, int id) {
                lsn.onResult(false);
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                // Success depends only on ret reading as 0; any data in the reply is ignored.
                lsn.onResult("0".equals(new JSONObject(response).optString("ret")));
            }
        });
    }
}
