/*
 * Checks the agreement pages under Robolectric. The privacy policy opens from the dialog shown
 * when MainActivity starts as the launcher, and the service agreement opens from the login screen.
 * Each page's title bar and body must carry the same heading, and opening the policy must close
 * the dialog. The disclaimer must keep its earlier text when the Protocols setting is missing from
 * Routes.settings. It must fall back to an empty body only once the saved "protocol4" preference
 * is also gone.
 */
package com.solnenix.twowheeler.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.ProtocolsWebviewActivity;
import com.solnenix.twowheeler.activity.login.LoginActivity;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Routes;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Casts the found view to TextView, so an id that names another widget throws
     * ClassCastException, and an id absent from the layout gives a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void policyFromConsentAndAgreementFromLogin() throws Exception {
        // Launching with ACTION_MAIN and CATEGORY_LAUNCHER is what makes the latest dialog the one
        // holding tv_privacy.
        Activity ad = StartApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy).performClick();
        Activity policy = StartApp.follow(ad);
        assertTrue(policy instanceof ProtocolsWebviewActivity);
        assertEquals("隐私政策", text(policy, R.id.tvTitleName));
        // The body is trimmed before comparing and the title is not, so only the body may carry
        // surrounding whitespace.
        assertEquals("隐私政策", text(policy, R.id.tv).trim());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity login = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.tvFuwu).performClick();
        Activity agreement = StartApp.follow(login);
        assertEquals("服务协议", text(agreement, R.id.tvTitleName));
        assertEquals("服务协议", text(agreement, R.id.tv).trim());
        agreement.findViewById(R.id.ivBack).performClick();
        // The back arrow only finishes the screen; no other activity is checked.
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void disclaimerKeepsLastTextWhenTheServerFails() throws Exception {
        // As the riding instructions open it.
        Intent disclaimer = new Intent(RuntimeEnvironment.getApplication(), ProtocolsWebviewActivity.class).putExtra("title", "免责声明");
        // This first launch runs while the Protocols setting is still served, so the body is
        // filled before the route is taken away.
        assertEquals("免责声明", text(StartApp.launch(disclaimer), R.id.tv).trim());

        // remove hands back the served value, and the finally block puts it back so later tests
        // still get the setting.
        String protocols = Routes.settings.remove("ZCS.Setting/Protocols");
        try {
            Activity page = StartApp.launch(disclaimer);
            // With no setting served, the text shown can only come from what the first launch left
            // behind.
            assertEquals("免责声明", text(page, R.id.tv).trim());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Clearing "protocol4" and serving an empty object removes both sources, so a screen
            // launched without a title gets an exactly empty body, compared untrimmed.
            SharePreferenceUtils.remove(page, "protocol4");
            Routes.settings.put("ZCS.Setting/Protocols", "{}");
            assertEquals("", text(StartApp.launch(new Intent(page, ProtocolsWebviewActivity.class)), R.id.tv));
        } finally {
            Routes.settings.put("ZCS.Setting/Protocols", protocols);
        }
    }
}
