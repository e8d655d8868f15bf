/*
 * Ends the user's login session on the device and wraps the account-cancellation requests.
 * logoutClearData first re-aliases the JPush registration, then deletes the stored login, profile,
 * message and device keys, resets the shared static state in AppContext and Constant, marks the
 * user logged out, posts refresh events on the default EventBus and stops push. isLogin and
 * cancelLogout send the phone number to the gateway and leave the outcome to the caller's
 * HttpCallback. handleLogoutDialog shows a confirmation dialog and reports back through a
 * ResultListener.
 */
package com.solnenix.twowheeler.api.login;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.LogoutEvent;
import com.solnenix.twowheeler.bean.RefreshCarNetPageEvent;
import com.solnenix.twowheeler.bean.RefreshVersionUpdateStatusEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.InfoDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoutApi {
    private static final String TAG = "LogoutApi";

    public static void logoutClearData(Context context){
        // The alias call has its own try block, so an exception there is printed and the clearing
        // below still runs.
        try {
            String id = SharePreferenceUtils.getString(context,"id");
            // When Judge.n holds for the stored id, the suffix falls back to the current
            // millisecond count, so the alias is "stopPush" followed by either the user id or that
            // timestamp.
            if(Judge.n(id)){
                id = System.currentTimeMillis() + "";
            }
            GlobalKt.log(TAG, "设置极光 tag=stopPush" + id);
            // The 0 passed here is the sequence number that JPush returns in its alias callback.
            JPushInterface.setAlias(context,0,"stopPush" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id key is removed only after the alias step has read it; reversing the order would
        // lose the id.
        SharePreferenceUtils.remove(context, "id");
        SharePreferenceUtils.remove(context, "refreshToken");
        SharePreferenceUtils.remove(context, "accessTokenDate");
        SharePreferenceUtils.remove(context, "refreshTokenDate");
        SharePreferenceUtils.remove(context, "accessTokenExpires");
        SharePreferenceUtils.remove(context, "token");
        SharePreferenceUtils.remove(context, "nickname");
        SharePreferenceUtils.remove(context, "photoFile");
        SharePreferenceUtils.remove(context, "linkmanTel");
        SharePreferenceUtils.remove(context, "linkmanName");
        SharePreferenceUtils.remove(context, "userCenterId");
        SharePreferenceUtils.remove(context, "userName");
        SharePreferenceUtils.remove(context, "proName");
        SharePreferenceUtils.remove(context, "cityName");
        SharePreferenceUtils.remove(context, "address");
        SharePreferenceUtils.remove(context, "birthday");
        SharePreferenceUtils.remove(context, "createdAt");
        SharePreferenceUtils.remove(context, "idNumber");
        SharePreferenceUtils.remove(context, "password");
        SharePreferenceUtils.remove(context, "isSetPassword");
        SharePreferenceUtils.remove(context, "custId");
        SharePreferenceUtils.remove(context, "zcpCustId");
        SharePreferenceUtils.remove(context, "startAppTime");
        SharePreferenceUtils.remove(context, "businessId");
        SharePreferenceUtils.remove(context, "ZcpProviderId");
        SharePreferenceUtils.remove(context, "SafeUnread");
        SharePreferenceUtils.remove(context, "FenceUnread");
        SharePreferenceUtils.remove(context, "InspectUnread");
        SharePreferenceUtils.remove(context, "MaintainUnread");
        SharePreferenceUtils.remove(context, "InsuranceUnread");
        SharePreferenceUtils.remove(context, "WarnId");
        SharePreferenceUtils.remove(context, "FenceId");
        SharePreferenceUtils.remove(context, "ServiceId");
        SharePreferenceUtils.remove(context, "RentalServiceId");
        SharePreferenceUtils.remove(context, "WarnMatch");
        SharePreferenceUtils.remove(context, "FenceMatch");
        SharePreferenceUtils.remove(context, "ServiceMatch");
        SharePreferenceUtils.remove(context, "RentalServiceMatch");

        SharePreferenceUtils.remove(context,"mobilephone");
        SharePreferenceUtils.remove(context,"vcode");

        SharePreferenceUtils.remove(context,"VersionUpdate");
        SharePreferenceUtils.remove(context,"VersionUpdateShow");
        SharePreferenceUtils.remove(context,"curConnBluetooth-uuid");

        EventBus.getDefault().post(new RefreshVersionUpdateStatusEvent());
        EventBus.getDefault().post(new RefreshVersionUpdateStatusEvent());

        //注销清空数据
        AppContext.curCarInfo = null;
        // Static session state is reset before LogoutEvent is posted, so subscribers handling that
        // event read no car, an empty imei and zero coordinates.
        AppContext.storeCarBean = null;
        AppContext.isHaveCar = false;
        AppContext.isHaveQueryCar = false;
        Constant.imei = "";
        AppContext.carUserId = "";
        // The list is cleared in place rather than replaced, so any holder of the same list
        // reference sees it empty.
        AppContext.storeCarList.clear();
        Constant.lat = 0d;
        Constant.lng = 0d;

        // Written before the events below fire, so their subscribers already see the logged-out
        // flag.
        SharePreferenceUtils.setBoolean(context, "isLogin", false);
        EventBus.getDefault().post(new LogoutEvent());
        EventBus.getDefault().post(new RefreshCarNetPageEvent());
        // Push is stopped last, through the application context, after the alias change at the
        // top.
        JPushInterface.stopPush(context.getApplicationContext());

    }

    /**
     * Sends phoneNumber as a GET to the isLogout endpoint, with key followed by a fixed label as
     * the request description. Any exception, from building the JSON or from the call, is printed
     * and swallowed, so the method returns normally either way.
     */
    public static void isLogin(Activity activity, String phoneNumber,String key,HttpCallback callback){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber",phoneNumber);
            Http.httpGet("https://gateway.example/api/v3/user/isLogout", jsonObject,key + " 验证手机号是否注销",activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends phoneNumber as a PUT to cancelLogout. Only JSONException is caught here, so a runtime
     * exception from Http.httpPut reaches the caller, unlike in isLogin.
     */
    public static void cancelLogout(Activity activity, String phoneNumber,String key,HttpCallback callback){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber",phoneNumber);
            Http.httpPut("https://gateway.example/api/v3/user/cancelLogout", jsonObject,key + " 取消注销",activity, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog shows the time left before cancellation, computed by DateUtil.getTimeExpend2 from
     * logoutTime and 7. The first callback reports true to lsn. The second only shows a toast and
     * never calls lsn, so the listener hears nothing in that case. Both callbacks return null as
     * the Unit value that the Kotlin Function0 type expects.
     */
    public static void handleLogoutDialog(Activity context, String logoutTime,String phoneNumber,String vCode,ResultListener lsn){
        String remainingTime = DateUtil.getTimeExpend2(logoutTime, 7);
        new InfoDialog(context).show("是否放弃注销账号？",
                "距离账号注销还有" + remainingTime + "\n\n放弃注销后，您可以继续正常使用您的账号，并查看相关数据",
                "继续注销", "放弃注销", "#FF4500", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        lsn.onResult(true);
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ToastUtils.showToasts("您已提交账号注销，无法继续使用原账号登录");
                        return null;
                    }
                });
    }
}
