/*
 * Tests for the custom-card screen, reached from the car-net tab's tvCustom. Each switch sends a
 * custom-card update, and CarNetRoutes.card stores the result per user as 0 or 1 flags. A card
 * turned off is gone from the tab once the tab reloads. While CarNetRoutes.cardsDown holds a
 * message, the card service fails with that text. A failed switch keeps its state, is not resent
 * with the next switch, and a screen opened during the outage disables its switches. tearDown puts
 * all three flags back to 1 because this state is static.
 */
package com.solnenix.twowheeler.carnet;

import static com.solnenix.twowheeler.carnet.CarNetTabTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.CustomCardActivity;
import com.solnenix.twowheeler.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CarNetRoutes;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class CustomCardTest {

    @After
    public void tearDown() throws Exception {
        // Null lets the card service answer normally. A test sets a message to make it fail.
        CarNetRoutes.cardsDown = null;
        // Shows all three cards again so the next test starts with every card visible.
        CarNetRoutes.card(CarNet.USER).put("vehicleSettings", 1).put("warningMessage", 1).put("remoteControl", 1);
    }

    @Test
    public void hiddenCardsStayHiddenOnTheTab() throws Exception {
        MainActivity main = CarNet.openTab(true);
        Activity cards = open(main);
        // Each tap turns its card off, so the server stores 0 for it.
        CarNet.click(cards.findViewById(R.id.tbCarSet));
        CarNet.settle();
        CarNet.click(cards.findViewById(R.id.tbWarnMsg));
        CarNet.settle();
        assertEquals(0, CarNetRoutes.card(CarNet.USER).getInt("vehicleSettings"));
        assertEquals(0, CarNetRoutes.card(CarNet.USER).getInt("warningMessage"));

        // Back on the tab (home, then car-net again) the cards are read anew.
        cards.finish();
        CarNet.click(main.findViewById(R.id.id_tab_tab1));
        CarNet.click(main.findViewById(R.id.id_tab_tab2));
        CarNet.settle();
        View tab = CarNet.view(main);
        assertEquals(View.GONE, tab.findViewById(R.id.rlCarSetting).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rlMsgWarm).getVisibility());
    }

    @Test
    public void failedCardServiceKeepsTheSwitches() throws Exception {
        Activity cards = open(CarNet.openTab(true));
        // Set after the screen has loaded, so only the toggles fail and loading does not.
        CarNetRoutes.cardsDown = "卡片服务不可用";
        int before = GatewayServer.received.size();
        CarNet.click(cards.findViewById(R.id.tbCarSet));
        CarNet.settle();
        assertEquals("卡片服务不可用", ShadowToast.getTextOfLatestToast());
        CarNet.click(cards.findViewById(R.id.tbCarSet));
        CarNet.settle();
        String updates = calls(before, "custom-card/update");
        // Both taps sent vehicleSettings:0, because the failed first tap left the switch on and
        // the second tap again tries to turn it off. Splitting around the marker gives one more
        // piece than its count: 3 pieces minus 1 gives 2.
        assertEquals(updates, 2, updates.split("\"vehicleSettings\":0").length - 1);
        // Both updates failed, so the stored flag is still 1.
        assertEquals(1, CarNetRoutes.card(CarNet.USER).getInt("vehicleSettings"));

        // Opened while the service is down: the screen loads itself and leaves the switches off limits.
        Activity again = open(CarNet.openTab(true));
        assertFalse(again.findViewById(R.id.tbCarSet).isEnabled());
    }

    @Test
    public void aFailedSwitchIsNotSentWithTheNextOne() throws Exception {
        Activity cards = open(CarNet.openTab(true));
        CarNetRoutes.cardsDown = "卡片服务不可用";
        CarNet.click(cards.findViewById(R.id.tbCarControl));
        CarNet.settle();
        CarNetRoutes.cardsDown = null;
        CarNet.click(cards.findViewById(R.id.tbWarnMsg));
        CarNet.settle();
        // Only the switch tapped after recovery reached the server. The failed remoteControl
        // change was not resent with it, so that flag stays 1.
        assertEquals(0, CarNetRoutes.card(CarNet.USER).getInt("warningMessage"));
        assertEquals(1, CarNetRoutes.card(CarNet.USER).getInt("remoteControl"));
    }

    /**
     * Taps tvCustom on the tab and checks that the activity started is CustomCardActivity.
     */
    private static Activity open(MainActivity main) throws Exception {
        CarNet.click(CarNet.view(main).findViewById(R.id.tvCustom));
        Activity cards = CarNet.follow(main);
        assertTrue(cards instanceof CustomCardActivity);
        return cards;
    }
}
