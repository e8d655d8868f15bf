/*
 * Walks the app from its launcher start by dispatching real touch events instead of calling
 * performClick: it clears the consent dialog, visits each bottom tab, then opens login, checking
 * every screen it reaches. checkScreen walks the view tree depth-first and asserts that clickable
 * views and non-empty texts have a size, lie inside the root unless under a scrolling container,
 * and are the view that clickableAt finds at their centre. clickableAt mirrors touch dispatch by
 * trying children last to first. touch runs the same hit test before sending a down and up pair,
 * then drains the main looper so the click's effects have run.
 */
package com.solnenix.twowheeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.GatewayServer;

/** The screens within a few touches of the start, on a phone of 360 × 740 dp, followed by touch as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void fromTheStartByTouchEveryControlHasRoomAndTakesTheTouch() throws Exception {
        // AppHost.start must run before the launch because it sets the process id, the storage
        // state and the server the app calls.
        AppHost.start();
        try {
            walk();
        } finally {
            // This test's sandbox (native graphics) has its own copy of the stand-in server; the other tests' copy takes the ports after it.
            GatewayServer.stop();
        }
    }

    private static void walk() throws Exception {
        Activity ad = StartApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
        Dialog consent = ShadowDialog.getLatestDialog();
        checkScreen(consent.getWindow().getDecorView());
        // This test stores no agreement, so the launch stops on the consent dialog; tv_agree
        // dismisses it and follow waits for MainActivity.
        touch(consent.getWindow().getDecorView(), consent.findViewById(R.id.tv_agree));
        MainActivity main = (MainActivity) StartApp.follow(ad);
        View screen = main.getWindow().getDecorView();
        // tab1 comes last, so the walk leaves every other tab and ends back on the first before
        // iv_add_or_login is touched.
        for (int tab : new int[] {R.id.id_tab_tab2, R.id.id_tab_tab3, R.id.id_tab_tab4, R.id.id_tab_tab1}) {
            touch(screen, main.findViewById(tab));
            checkScreen(screen);
        }
        touch(screen, main.findViewById(R.id.iv_add_or_login));
        // The test stores no login, so this touch is expected to start LoginActivity, which follow
        // launches.
        Activity login = StartApp.follow(main);
        assertEquals(LoginActivity.class, login.getClass());
        checkScreen(login.getWindow().getDecorView());
    }

    /** Touches the view's centre through the window, after checking that the touch lands on it. */
    static void touch(View root, View view) {
        int[] at = centre(view);
        // Running the hit test first makes a control covered by another clickable view fail here,
        // instead of the touch quietly reaching the cover.
        assertTrue(name(view) + " does not take the touch", view == clickableAt(root, at[0], at[1]));
        long now = SystemClock.uptimeMillis();
        // Both events carry the same down time and point, and the up comes 50 ms later, so the
        // view receives a plain tap rather than a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // Idling runs whatever the click posted before the caller looks at the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Every shown control and text has room; outside a scrolling view it lies on the screen, and each control on it takes the touch. */
    static void checkScreen(View root) {
        // Draining the looper first lets pending layout and posted work finish, so sizes and
        // positions are current.
        ShadowLooper.idleMainLooper();
        check(root, root, false);
    }

    private static void check(View root, View view, boolean scrolled) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only clickable views and TextViews with text are checked; empty labels and plain
        // containers may legitimately have zero size.
        if (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            assertTrue(name(view) + " has no room", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = centre(view);
            // Bounds are in window pixels: a centre at y 800 in a root 740 pixels high counts as
            // not shown.
            boolean shown = at[0] >= 0 && at[1] >= 0 && at[0] < root.getWidth() && at[1] < root.getHeight();
            assertTrue(name(view) + " is off the screen", shown || scrolled);
            View top = clickableAt(root, at[0], at[1]);
            // Off-screen or non-clickable views skip the hit test; a hit on a clickable descendant
            // is accepted because it lies within the view.
            assertTrue(name(view) + " is under " + name(top), !view.isClickable() || !shown || top != null && (top == view || isInside(top, view)));
        }
        if (view instanceof ViewGroup) {
            // Once an ancestor scrolls, scrolled stays true for the whole subtree, since its
            // content may sit outside the window until it is scrolled into view.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof RecyclerView || view instanceof AbsListView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), scrolls);
            }
        }
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Integer halves: a view 101 pixels wide at x 20 has its centre at x 70.
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The clickable view a touch at (x, y) reaches first: the topmost, deepest one, as touch dispatch goes. */
    private static View clickableAt(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The bounds are half-open, so x equal to left plus width is outside; an invisible view
        // hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Later children draw on top and receive the touch first, so they are tried first and
            // the first non-null hit wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = clickableAt(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        // A non-clickable view with no hit below it returns null, so the search falls through to
        // earlier siblings and then the parent.
        return view.isClickable() ? view : null;
    }

    private static boolean isInside(View inner, View outer) {
        // Climbs the parent chain until it leaves View objects, since the root's parent is a
        // ViewParent that is not a View.
        for (Object p = inner.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == outer) return true;
        }
        return false;
    }

    private static String name(View view) {
        // Uses the id's entry name first, then the quoted text, then the class name; null becomes
        // "nothing" for the covering-view message when no clickable view was hit.
        return view == null ? "nothing" : view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId())
                : view instanceof TextView ? "'" + ((TextView) view).getText() + "'" : view.getClass().getSimpleName();
    }
}
