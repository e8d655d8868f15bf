/*
 * Checks that MainActivity's start asks the server for its settings and acts on the answers. The
 * tests read what the server received and change Routes.settings, a static map that every test
 * shares.
 */
package com.solnenix.twowheeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.GatewayServer;
import server.Routes;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void startAppliesTheSettingsTheServerAnswers() throws Exception {
        // The key is seeded before launch, and the app is expected to store this JSON unchanged
        // under devicePic.
        Routes.settings.put("SenkeSetting/deviceTypeImg", "[{\"deviceTypeId\":\"7\",\"img\":\"http://x/7.png\"}]");
        // The received list is shared across tests, so only the entries after this index belong to
        // this launch.
        int before = GatewayServer.received.size();
        MainActivity main = (MainActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(GatewayServer.received.subList(before, GatewayServer.received.size()).toString()
                .contains("QueryApolloSettings {spaceName=ZCS.Setting, key=CarTypeIndividualConfig}"));
        assertEquals("^[A-HJ-NPR-Z0-9]{17}$", SharePreferenceUtils.getString(main, "vinnumber_validating"));
        assertEquals("[{\"deviceTypeId\":\"7\",\"img\":\"http://x/7.png\"}]", SharePreferenceUtils.getString(main, "devicePic"));
    }

    @Test
    public void serverErrorMessageIsShown() throws Exception {
        // Without this entry the server's error message is expected to reach a toast; the finally
        // block puts the entry back so later tests still get the setting.
        String setting = Routes.settings.remove("ZCS.Setting/CarTypeIndividualConfig");
        try {
            StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            assertEquals("no such setting", ShadowToast.getTextOfLatestToast());
        } finally {
            Routes.settings.put("ZCS.Setting/CarTypeIndividualConfig", setting);
        }
    }
}
