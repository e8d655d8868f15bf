/*
 * Drives the account screens through the Steps helpers: logging in a user held in
 * AccountRoutes.users, tapping views that start activities, typing into fields and reading toasts.
 * Each test logs in a phone number of its own, so changes to the shared users map, such as a new
 * password, a bound phone or a cancelled account, stay out of the other tests. sent(phone) gives
 * the code the app then accepts, while 000000 is expected to be refused. Results are checked on
 * screen and in the user JSON or preferences.
 */
package com.solnenix.twowheeler.account;

import static com.solnenix.twowheeler.account.Steps.find;
import static com.solnenix.twowheeler.account.Steps.follow;
import static com.solnenix.twowheeler.account.Steps.launch;
import static com.solnenix.twowheeler.account.Steps.logIn;
import static com.solnenix.twowheeler.account.Steps.loggedIn;
import static com.solnenix.twowheeler.account.Steps.myTab;
import static com.solnenix.twowheeler.account.Steps.sent;
import static com.solnenix.twowheeler.account.Steps.started;
import static com.solnenix.twowheeler.account.Steps.tap;
import static com.solnenix.twowheeler.account.Steps.text;
import static com.solnenix.twowheeler.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.AboutUsActivity;
import com.solnenix.twowheeler.activity.BandPhoneSecondActivity;
import com.solnenix.twowheeler.activity.CityPickerActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.MessageAndRemindActivity;
import com.solnenix.twowheeler.activity.PermissionActivity;
import com.solnenix.twowheeler.activity.PersonalActivity;
import com.solnenix.twowheeler.activity.ProtocolsActivity;
import com.solnenix.twowheeler.activity.SafeActivity;
import com.solnenix.twowheeler.activity.SettingActivity;
import com.solnenix.twowheeler.activity.UpdatePasswordActivity;
import com.solnenix.twowheeler.activity.acccancel.AccCancelPostActivity;
import com.solnenix.twowheeler.activity.login.LoginActivity;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.widget.VersionUpdateDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.Routes;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Steps.start();
    }

    /**
     * Gives the text of the latest toast; it stays the earlier toast when a step shows none, so
     * each check comes right after the step expected to show one.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        // The user's password starts as pass123, as the check after the refused code shows.
        loggedIn("13900000001");
        Activity safe = tap(tap(myTab(), R.id.ivSet), R.id.relSafe);
        assertEquals("更改密码", text(safe, R.id.tvPwdUpdate));
        Activity update = tap(safe, R.id.relUpdatePwd);
        assertTrue(update instanceof UpdatePasswordActivity);
        // The code is requested first; the three-digit code is expected to produce the first toast
        // when saving.
        tap(update, R.id.updatepwd_relCodeLL);
        type(update, R.id.updatepwd_yzm, "123");
        type(update, R.id.updatepass_updatePwd, "new123");
        tap(update, R.id.updatepass_relTrue);
        assertEquals("请填写正确验证码", toast());
        type(update, R.id.updatepwd_yzm, "000000");
        // follow lets the code check's answer arrive; with 000000 the save tap leaves the screen
        // open and the stored password stays pass123.
        follow(update);
        tap(update, R.id.updatepass_relTrue);
        assertFalse(update.isFinishing());
        assertEquals("pass123", AccountRoutes.users.get("13900000001").getString("password"));
        // The code that was sent is accepted. After that, 12345 (five characters) is refused by
        // format, while new123 is accepted and closes the screen.
        type(update, R.id.updatepwd_yzm, sent("13900000001"));
        follow(update);
        assertEquals("验证码输入成功！", toast());
        type(update, R.id.updatepass_updatePwd, "12345");
        tap(update, R.id.updatepass_relTrue);
        assertEquals("密码格式不正确，仅支持6-18位英文、数字", toast());
        type(update, R.id.updatepass_updatePwd, "new123");
        tap(update, R.id.updatepass_relTrue);
        assertTrue(update.isFinishing());
        // Logging in with the new password finishes LoginActivity.
        Activity login = launch(LoginActivity.class);
        logIn(login, "13900000001", "new123");
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindAnotherPhone() throws Exception {
        loggedIn("13900000002");
        // The safe screen is launched directly here; relPhone starts the first binding step, which
        // checks a code sent to the current phone.
        Activity first = tap(launch(SafeActivity.class), R.id.relPhone);
        tap(first, R.id.btnBandYzm);
        type(first, R.id.edBandYzm, sent("13900000002"));
        Activity second = tap(first, R.id.bandphone_relNext);
        assertTrue(second instanceof BandPhoneSecondActivity);
        // The second step sends a code to the new number: a wrong code keeps the old phone, while
        // the right one stores the new number in preferences and adds it to the server's users
        // map.
        type(second, R.id.bandtel_BandSecondPhone, "13900000012");
        tap(second, R.id.bandtel_btnSecondYzm);
        type(second, R.id.bandtel_edBandSecondYzm, "000000");
        tap(second, R.id.bandtel_relTrue);
        assertEquals("验证码错误", toast());
        type(second, R.id.bandtel_edBandSecondYzm, sent("13900000012"));
        tap(second, R.id.bandtel_relTrue);
        assertEquals("13900000012", SharePreferenceUtils.getString(second, "phone"));
        assertTrue(AccountRoutes.users.containsKey("13900000012"));
    }

    @Test
    public void cancelAccount() throws Exception {
        loggedIn("13900000003");
        Activity notice = tap(launch(SafeActivity.class), R.id.rel_cancel);
        // Tapping rlOk before the checkbox is set gives the notice toast; after type(..., null) on
        // cbCancel, the next rlOk tap starts AccCancelPostActivity.
        tap(notice, R.id.rlOk);
        assertEquals("请先阅读并同意《注销账号须知》", toast());
        type(notice, R.id.cbCancel, null);
        Activity post = tap(notice, R.id.rlOk);
        assertTrue(post instanceof AccCancelPostActivity);
        tap(post, R.id.btnBandYzm);
        type(post, R.id.edBandYzm, "000000");
        tap(post, R.id.bandphone_relNext);
        assertEquals("验证码错误", toast());
        type(post, R.id.edBandYzm, sent("13900000003"));
        // With the right code the app returns to MainActivity and clears the stored id; logging in
        // again with pass123 then draws the cancelled-account toast.
        assertTrue(tap(post, R.id.bandphone_relNext) instanceof MainActivity);
        assertEquals("", SharePreferenceUtils.getString(post, "id"));
        logIn(launch(LoginActivity.class), "13900000003", "pass123");
        assertEquals("该账号已注销", toast());
    }

    @Test
    public void settingsAndLogout() throws Exception {
        loggedIn("13900000004");
        Activity setting = tap(myTab(), R.id.ivSet);
        // With the default lastVersion no update is offered. Replacing it with 1.6.0, newer than
        // the V1.5.9 read below, shows the update dialog and the vPoint marker, and the finally
        // block restores the shared static.
        tap(setting, R.id.relVerson);
        assertEquals("暂无新版本", toast());
        JSONObject offered = Routes.lastVersion;
        Routes.lastVersion = new JSONObject().put("versionName", "1.6.0").put("upgradeType", 0).put("publishTips", "新功能");
        try {
            tap(setting, R.id.relVerson);
            assertTrue(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
            assertEquals(View.VISIBLE, setting.findViewById(R.id.vPoint).getVisibility());
        } finally {
            Routes.lastVersion = offered;
        }
        // Each tap opens a sub-screen and text reads a view on the activity it returns; started
        // gives the started activity's class name after the package, as the asserted strings show.
        assertEquals("未授权", text(tap(setting, R.id.rl_rights), R.id.tv_camera_permission));
        assertEquals("V1.5.9", text(tap(setting, R.id.relAbout), R.id.tvVersion));
        assertEquals(".activity.MessageAndRemindActivity", started(setting, R.id.rl_message_remind));
        assertEquals("意见反馈", text(tap(setting, R.id.rl_feedback), R.id.tvTitleTxt));
        // ProtocolsActivity takes its title from the extra; the text is trimmed because it may
        // carry surrounding whitespace.
        Activity privacy = launch(new Intent(setting, ProtocolsActivity.class).putExtra("title", "隐私政策"));
        assertEquals("隐私政策", text(privacy, R.id.tv).trim());
        // Exit asks for confirmation. tvOk logs out, and follow then reaches MainActivity with the
        // id cleared and the logged-out block showing.
        setting.findViewById(R.id.btnExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Activity main = follow(setting);
        assertTrue(main instanceof MainActivity);
        assertEquals("", SharePreferenceUtils.getString(main, "id"));
        assertEquals(View.VISIBLE, myTab().findViewById(R.id.ll_personal_info_unlogin).getVisibility());
    }

    @Test
    public void editProfile() throws Exception {
        JSONObject user = loggedIn("13900000005");
        PersonalActivity personal = (PersonalActivity) tap(myTab(), R.id.ivPhoto);
        type(personal, R.id.edPersonNicheng, "");
        tap(personal, R.id.relPersonSave);
        assertEquals("昵称不能为空", toast());
        type(personal, R.id.edPersonNicheng, "骑手小王");
        tap(personal, R.id.tvPersonsex);
        // Option index 1 is the second entry, which the saved user is expected to hold as gender
        // 2.
        OptionsPickerView.latest.setSelectOptions(1);
        OptionsPickerView.latest.returnData();
        Activity city = tap(personal, R.id.tvPersonAddress);
        assertTrue(city instanceof CityPickerActivity);
        ((View) find(city.getWindow().getDecorView(), TextView.class, "杭州市").getParent()).performClick();
        personal.onActivityResult(2, Shadows.shadowOf(city).getResultCode(), Shadows.shadowOf(city).getResultIntent());
        assertEquals("浙江省杭州市", text(personal, R.id.tvPersonAddress));
        tap(personal, R.id.relPersonSave);
        assertTrue(personal.isFinishing());
        // user is the JSON that loggedIn returned, and saving is expected to update it in place,
        // so gender and city are read from it directly.
        assertEquals(2, user.getInt("gender"));
        assertEquals("杭州市", user.getString("cityName"));
        assertEquals("骑手小王", text(myTab(), R.id.tvName));
    }

    @Test
    public void messageSwitches() throws Exception {
        loggedIn("13900000006");
        Activity remind = launch(MessageAndRemindActivity.class);
        // Each switch starts on. Turning it off and calling follow lets the save request finish,
        // and a fresh launch reading it off shows the value was stored, not just kept in the view.
        assertTrue(((Switch) remind.findViewById(R.id.switch_car)).isChecked());
        ((Switch) remind.findViewById(R.id.switch_car)).setChecked(false);
        follow(remind);
        remind = launch(MessageAndRemindActivity.class);
        assertFalse(((Switch) remind.findViewById(R.id.switch_car)).isChecked());
        assertTrue(((Switch) remind.findViewById(R.id.switch_security)).isChecked());
        ((Switch) remind.findViewById(R.id.switch_security)).setChecked(false);
        follow(remind);
        remind = launch(MessageAndRemindActivity.class);
        assertFalse(((Switch) remind.findViewById(R.id.switch_security)).isChecked());
    }

    @Test
    public void myTabEntries() throws Exception {
        // Before login rlCarMng starts LoginActivity. After loggedIn and the stored linkmanTel, a
        // fresh myTab shows a name ending in the last four digits, 0007 for 13900000007.
        MainActivity main = myTab();
        assertEquals(".activity.login.LoginActivity", started(main, R.id.rlCarMng));
        loggedIn("13900000007");
        SharePreferenceUtils.setString(main, "linkmanTel", "13900000007");
        main = myTab();
        assertEquals("用户0007", text(main, R.id.tvName));
        assertEquals(".activity.PersonalActivity", started(main, R.id.tvName));
        assertEquals(".activity.SettingActivity", started(main, R.id.ivSet));
        assertEquals(".activity.MsgActivity", started(main, R.id.ivMsg));
        assertEquals(".activity.carmanage.NewAddCarActivity", started(main, R.id.rlCarMng));
        assertEquals(".activity.AppointmentActivity", started(main, R.id.ll_my_appointment));
        assertEquals(".activity.RentalRealNameEditActivity", started(main, R.id.ll_lease_order));
        assertEquals(".activity.HomeServiceInfoActivity", started(main, R.id.tv_more));
        assertEquals(".activity.CycleRecordActivity", started(main, R.id.rl_ride_record));
        // With no store bound, the rights entry is checked by its toast rather than by the
        // activity it starts.
        started(main, R.id.ll_my_rights_and_interests);
        assertEquals("请先绑定门店", toast());
    }
}
