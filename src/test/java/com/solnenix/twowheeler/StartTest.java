/*
 * Covers the first screens: the consent dialog on AdPageActivity, the home tab reached after it,
 * switching bottom tabs, and the update offer on a later start. Each test launches through
 * StartApp, which follows the activities the app starts, and then reads its results from
 * preferences, the fragment manager and ShadowDialog.
 */
package com.solnenix.twowheeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnenix.twowheeler.activity.AdPageActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.fragment.CarNetFragment;
import com.solnenix.twowheeler.fragment.HomePageFragment;
import com.solnenix.twowheeler.fragment.MyFragment;
import com.solnenix.twowheeler.fragment.ServiceFragment;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.widget.VersionUpdateDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Routes;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * The launcher intent names MainActivity explicitly; when no consent is stored, the tests
     * expect it to hand over to AdPageActivity.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
    }

    /**
     * Returns the first fragment in the manager's list that is not hidden, taken as the current
     * tab; returns null when every fragment is hidden or none has been added.
     */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    /** A logged-in user's first start reaches the home tab; the second checks for an update, offered when newer. */
    @Test
    public void launcherStartWithConsentReachesHomeTabAndTheNextChecksForAnUpdate() throws Exception {
        // Storing the agreement as "1" beforehand skips the consent dialog, so the launch goes
        // straight to MainActivity.
        SharePreferenceUtils.setString(RuntimeEnvironment.getApplication(), Constant.showAgreementAllow, "1");
        AppHost.login("1000001", "13700000001");
        JSONObject offered = Routes.lastVersion;
        // Version 1.6.0 is above the V1.5.9 that AccountTest reads on the About screen, so it
        // counts as newer; the finally block restores the shared static.
        Routes.lastVersion = new JSONObject().put("versionName", "1.6.0").put("upgradeType", 0).put("publishTips", "新功能");
        try {
            Activity activity = StartApp.launch(launcher());
            assertTrue(activity instanceof MainActivity);
            assertTrue(shown((MainActivity) activity) instanceof HomePageFragment);
            // The first start shows no update dialog; the check is expected only on the second
            // launch, made within the same test.
            assertFalse(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
            StartApp.launch(launcher());
            assertTrue(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        } finally {
            Routes.lastVersion = offered;
        }
    }

    @Test
    public void tabsSwitch() throws Exception {
        // Launches MainActivity directly rather than through the launcher intent.
        MainActivity main = (MainActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        int[] tabs = {R.id.id_tab_tab2, R.id.id_tab_tab3, R.id.id_tab_tab4, R.id.id_tab_tab1};
        // expected[i] pairs with tabs[i]; tab1 comes last, so switching back to the home fragment
        // is checked as well as switching away from it.
        Class<?>[] expected = {CarNetFragment.class, ServiceFragment.class, MyFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(expected[i], shown(main).getClass());
        }
    }

    @Test
    public void consentAgreeStoresItAndCountsDownToHome() throws Exception {
        Activity ad = StartApp.launch(launcher());
        assertTrue(ad instanceof AdPageActivity);
        // The agreement "1" and a submit count of 1 are stored on the tap itself, so they are
        // checked before follow runs the countdown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals("1", SharePreferenceUtils.getString(ad, Constant.showAgreementAllow));
        assertEquals(1, SharePreferenceUtils.getInt(ad, Constant.submitAgreementAllow, 0));
        // follow runs the looper until an activity starts or things stay quiet; the countdown is
        // expected to start MainActivity within that time.
        assertTrue(StartApp.follow(ad) instanceof MainActivity);
    }

    @Test
    public void consentDeclineClosesTheApp() throws Exception {
        Activity ad = StartApp.launch(launcher());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(ad.isFinishing());
        // After a decline the stored agreement stays empty and no activity has been started.
        assertFalse(SharePreferenceUtils.getString(ad, Constant.showAgreementAllow).length() > 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
