package com.solnenix.twowheeler.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;


import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.AccountRoutes;

/** Steps of the account tests: launching and following screens, taps and typing. */
final class Steps {
    private Steps() {
    }

    static void start() throws Exception {
        AppHost.start();
    }

    /** The home screen with the My tab shown. */
    static MainActivity myTab() throws Exception {
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.id_tab_tab4).performClick();
        return (MainActivity) follow(main);
    }

    static Activity launch(Intent intent) throws Exception {
        return StartApp.launch(intent);
    }

    static Activity launch(Class<? extends Activity> screen) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static Activity follow(Activity activity) throws Exception {
        return StartApp.follow(activity);
    }

    /** Taps the view and follows what the tap starts. */
    static Activity tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return follow(activity);
    }

    static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(true);
        } else {
            ((EditText) view).setText(text);
        }
    }

    /** Taps the view and gives the screen it starts, without starting it. */
    static String started(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The code the server last sent to phone. */
    static String sent(String phone) {
        return AccountRoutes.codes.get(phone);
    }

    /** A user the server knows, logged in as a login leaves it. */
    static JSONObject loggedIn(String phone) throws Exception {
        JSONObject user = AccountRoutes.addUser(phone, "pass123");
        AppHost.login(user.getString("id"), phone);
        SharePreferenceUtils.setBoolean(RuntimeEnvironment.getApplication(), "isSetPassword", true);
        return user;
    }

    /** Logs in on the password login screen. */
    static void logIn(Activity login, String phone, String password) throws Exception {
        type(login, R.id.ed_Loginname, phone);
        type(login, R.id.ed_Loginpwd, password);
        type(login, R.id.cb_agree, null);
        tap(login, R.id.btn_LoginCommit);
    }

    /** Types the code into the screen's code boxes and follows what it starts. */
    static Activity typeCode(Activity activity, String code) throws Exception {
        find(activity.findViewById(R.id.icv_1), EditText.class, null).setText(code);
        return follow(activity);
    }

    /** The first view of the type under root (with the text, if given). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
