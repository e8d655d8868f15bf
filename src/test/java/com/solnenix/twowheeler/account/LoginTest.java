/*
 * Robolectric tests that walk the account screens (password login, code login, registration,
 * account-deletion undo and two forgot-password flows) against the in-process AccountRoutes
 * server. Each test seeds users with AccountRoutes.addUser. It drives the screens through the
 * Steps helpers, which click a view and then follow whatever activity that click starts. It reads
 * the code the server sent through sent(phone). Results are checked in four places: the latest
 * toast, whether screens are finishing, the token saved in SharePreferenceUtils, and the user
 * record that AccountRoutes keeps.
 */
package com.solnenix.twowheeler.account;

import static com.solnenix.twowheeler.account.Steps.find;
import static com.solnenix.twowheeler.account.Steps.follow;
import static com.solnenix.twowheeler.account.Steps.launch;
import static com.solnenix.twowheeler.account.Steps.logIn;
import static com.solnenix.twowheeler.account.Steps.myTab;
import static com.solnenix.twowheeler.account.Steps.sent;
import static com.solnenix.twowheeler.account.Steps.tap;
import static com.solnenix.twowheeler.account.Steps.type;
import static com.solnenix.twowheeler.account.Steps.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.CheckCodeActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.MobileVerificationCodeLoginActivity;
import com.solnenix.twowheeler.activity.RegistVerifyCodeActivity;
import com.solnenix.twowheeler.activity.RegisterActivity;
import com.solnenix.twowheeler.activity.RetrievePwdCheckCodeActivity;
import com.solnenix.twowheeler.activity.RetrievePwdInputPhoneActivity;
import com.solnenix.twowheeler.activity.SettingPwdActivity;
import com.solnenix.twowheeler.activity.login.Forget2Activity;
import com.solnenix.twowheeler.activity.login.LoginActivity;
import com.solnenix.twowheeler.activity.login.LoginRegisterCodeActivity;
import com.solnenix.twowheeler.activity.login.SettingPwd2Activity;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Steps.start resets the app host before every test, so each test begins from a fresh
        // start.
        Steps.start();
    }

    /**
     * Taps the login icon on the given main screen and follows the activity it starts. It fails
     * the test at once if that activity is not the password login screen.
     */
    private static Activity loginScreen(MainActivity main) throws Exception {
        Activity login = tap(main, R.id.iv_login);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static String token(String phone) throws Exception {
        // Builds the token the server is expected to issue from the user's id, so for an id of 5
        // this gives "token-5". The phone must already be registered: users.get returns null for
        // an unknown phone and getString would then throw.
        return "token-" + AccountRoutes.users.get(phone).getString("id");
    }

    private static void setPassword(Activity screen, String password) throws Exception {
        // Both fields get the same text so the confirmation matches, and the confirm tap then
        // follows what the screen starts.
        type(screen, R.id.edPwd, password);
        type(screen, R.id.edPwdAgain, password);
        tap(screen, R.id.tvConfirm);
    }

    /** From the launcher's first start: the consent, then a login, which hands the consent on to the credit platform. */
    @Test
    public void logInWithPassword() throws Exception {
        // The returned user record is kept so the test can later read the agreeTime that the
        // server stored on it.
        JSONObject user = AccountRoutes.addUser("13800000003", "pass123");
        // A launcher intent is used so the first-start path runs and shows the consent dialog;
        // launch returns the first screen, not MainActivity.
        Activity ad = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
        // Agreeing in the consent dialog lets the first screen move on, and follow then picks up
        // the MainActivity it starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        MainActivity main = (MainActivity) follow(ad);
        // The My tab is opened first and its login icon is tapped; loginScreen checks that the
        // password login screen appears.
        Activity login = loginScreen((MainActivity) tap(main, R.id.id_tab_tab4));
        logIn(login, "13800000003", "pass123");
        assertTrue(login.isFinishing());
        assertEquals("1-" + token("13800000003"), SharePreferenceUtils.getString(main, "token")); // the login's, traded for a new one
        // The expected display name ends with the last four digits of the phone number used above.
        assertEquals("用户0003", ((TextView) myTab().findViewById(R.id.tvName)).getText().toString());
        // The server must have recorded the consent time in the pattern yyyy-MM-dd HH:mm:ss.
        assertTrue(user.getString("agreeTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(2, SharePreferenceUtils.getInt(main, Constant.submitAgreementAllow, 0));
    }

    @Test
    public void passwordLoginErrors() throws Exception {
        // The second user is given a logoutAt value, which makes the server answer it as a deleted
        // account.
        AccountRoutes.addUser("13800000004", "pass123");
        AccountRoutes.addUser("13800000005", "pass123").put("logoutAt", "2025-01-01 10:00:00");
        Activity login = loginScreen(myTab());
        // Every attempt reuses the same login screen, because a failed login leaves it open; each
        // assert reads the newest toast.
        logIn(login, "", "pass123");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000004", "wrong1");
        assertEquals("账号或密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // This phone was never added to AccountRoutes, so the server treats it as unregistered;
        // the expected toast keeps its leading and trailing spaces.
        logIn(login, "13800000099", "pass123");
        assertEquals(" 您的手机号还没有注册，请点击立即注册 ", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000005", "pass123");
        assertEquals("该账号已注销", ShadowToast.getTextOfLatestToast());
        // None of the four attempts may leave a token behind.
        assertEquals("", SharePreferenceUtils.getString(login, "token"));
    }

    @Test
    public void logInWithCode() throws Exception {
        // The password is empty because a code login never uses it.
        AccountRoutes.addUser("13800000006", "");
        MainActivity main = myTab();
        Activity byCode = tap(loginScreen(main), R.id.tvRegistOrLogin);
        assertTrue(byCode instanceof MobileVerificationCodeLoginActivity);
        type(byCode, R.id.edPhone, "13800000006");
        // type with a CheckBox id only checks the box and ignores the text, so null is fine here.
        type(byCode, R.id.cb_agree, null);
        Activity code = tap(byCode, R.id.relCode);
        assertTrue(code instanceof CheckCodeActivity);
        // A wrong code must leave the code screen open with an error toast; the real code that
        // follows is typed into the same screen.
        typeCode(code, "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        typeCode(code, sent("13800000006"));
        // A correct code closes both the code screen and the screen that asked for it.
        assertTrue(code.isFinishing() && byCode.isFinishing());
        assertEquals(token("13800000006"), SharePreferenceUtils.getString(main, "token"));
    }

    @Test
    public void registerWithCode() throws Exception {
        MainActivity main = myTab();
        Activity login = loginScreen(main);
        Activity register = tap(login, R.id.tvNowRegister);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.edPhone, "13800000001");
        type(register, R.id.cb_agree, null);
        Activity code = tap(register, R.id.relCode);
        assertTrue(code instanceof RegistVerifyCodeActivity);
        // A correct code on the registration path leads to password setting, not straight to a
        // login.
        Activity password = typeCode(code, sent("13800000001"));
        assertTrue(password instanceof SettingPwdActivity);
        setPassword(password, "abc123");
        assertTrue(password.isFinishing() && register.isFinishing());
        assertEquals(token("13800000001"), SharePreferenceUtils.getString(main, "token"));
        // The server now holds the chosen password for the new user.
        assertEquals("abc123", AccountRoutes.users.get("13800000001").getString("password"));
        // Tapping the code button on the finishing register screen again reaches the server, which
        // now knows the phone, so it answers that the account already exists.
        tap(register, R.id.relCode);
        assertEquals(" 账号已经注册,请直接登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeLoginRegisterAndUndoDeletion() throws Exception {
        Activity screen = launch(LoginRegisterCodeActivity.class);
        type(screen, R.id.edPhone, "13800000007");
        type(screen, R.id.cb_agree, null);
        // Submitting with an empty code box only gives the empty-code toast; with a code typed but
        // none requested yet, the second tap gives the get-a-code-first toast.
        tap(screen, R.id.relCode);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edCode, "123456");
        tap(screen, R.id.relCode);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        Activity password = sendCodeAndSubmit(screen, "13800000007");
        assertTrue(password instanceof SettingPwd2Activity);
        setPassword(password, "abc123");
        assertEquals("abc123", AccountRoutes.users.get("13800000007").getString("password"));

        // The account is marked as deleted on the server, and the saved preferences are cleared so
        // the screen starts again logged out.
        AccountRoutes.users.get("13800000007").put("logoutAt", "2025-01-01 10:00:00");
        SharePreferenceUtils.clearAll(screen);
        screen = launch(LoginRegisterCodeActivity.class);
        // This time the submission shows the undo-deletion dialog instead of the password screen,
        // so the returned activity is ignored.
        sendCodeAndSubmit(screen, "13800000007");
        Dialog undo = ShadowDialog.getLatestDialog();
        assertEquals("是否放弃注销账号？", ((TextView) undo.findViewById(R.id.tvTitle)).getText().toString());
        undo.findViewById(R.id.tvOk).performClick();
        // Confirming the dialog triggers the login; follow lets that run until the screen
        // finishes.
        follow(screen);
        assertTrue(screen.isFinishing());
        // Undoing the deletion empties logoutAt on the server, and the login then saves the user's
        // token.
        assertEquals("", AccountRoutes.users.get("13800000007").getString("logoutAt"));
        assertEquals(token("13800000007"), SharePreferenceUtils.getString(screen, "token"));
    }

    /** Asks for a code through the picture-code dialog, types it and taps 登录/注册. */
    private static Activity sendCodeAndSubmit(Activity screen, String phone) throws Exception {
        type(screen, R.id.edPhone, phone);
        type(screen, R.id.cb_agree, null);
        tap(screen, R.id.tvSendCode);
        Dialog picture = ShadowDialog.getLatestDialog();
        // The dialog's views are searched from its window's decor view: first the first EditText
        // for the picture code, then the TextView whose text is exactly 确定.
        find(picture.getWindow().getDecorView(), EditText.class, null).setText("ab12");
        find(picture.getWindow().getDecorView(), TextView.class, "确定").performClick();
        // follow runs the send request so the server records a code for the phone before sent
        // reads it.
        follow(screen);
        type(screen, R.id.edCode, sent(phone));
        // Returns whatever the 登录/注册 tap starts, so callers can check the next screen.
        return tap(screen, R.id.relCode);
    }

    @Test
    public void forgotPasswordOld() throws Exception {
        AccountRoutes.addUser("13800000008", "old123");
        MainActivity main = myTab();
        Activity login = loginScreen(main);
        // This is the older forgot-password flow: phone entry, then code check, then password
        // setting, each started from the one before.
        Activity phone = tap(login, R.id.tvForget);
        assertTrue(phone instanceof RetrievePwdInputPhoneActivity);
        type(phone, R.id.cet_phone, "13800000008");
        Activity code = tap(phone, R.id.tv_next);
        assertTrue(code instanceof RetrievePwdCheckCodeActivity);
        Activity password = typeCode(code, sent("13800000008"));
        assertTrue(password instanceof SettingPwdActivity);
        setPassword(password, "new123");
        // Setting the password closes the phone and code screens, but the login screen stays open
        // and is reused below.
        assertTrue(phone.isFinishing() && code.isFinishing());
        // The old password must now be refused and only the new one accepted.
        logIn(login, "13800000008", "old123");
        assertEquals("账号或密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000008", "new123");
        assertEquals(token("13800000008"), SharePreferenceUtils.getString(main, "token"));
    }

    @Test
    public void forgotPasswordNew() throws Exception {
        AccountRoutes.addUser("13800000009", "old123");
        // The newer forgot-password screen is launched on its own, and code and phone go into one
        // screen.
        Activity forget = launch(Forget2Activity.class);
        type(forget, R.id.edForgetPhone, "13800000009");
        tap(forget, R.id.tvSendCode);
        type(forget, R.id.edForgetCode, sent("13800000009"));
        // The next-step tap only leads to the password screen once the code typed above matches
        // the one the server sent.
        Activity password = tap(forget, R.id.relphone);
        assertTrue(password instanceof SettingPwd2Activity);
        setPassword(password, "new456");
        // Saving the new password closes the forgot screen, and the server stores the new value.
        assertTrue(forget.isFinishing());
        assertEquals("new456", AccountRoutes.users.get("13800000009").getString("password"));
    }
}
