package com.solnenix.twowheeler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in its host, Robolectric. Robolectric creates AppContext as the manifest
 * names it; this launches the launcher activity, plays the activity manager's part (starting what
 * the app starts), runs the main looper, and prints the screen reached; a first start shows the
 * consent, which the user agrees to. The last screen is saved as target/start-screen.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = launch(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print(activity, consent);
            System.out.println("user taps 同意");
            consent.findViewById(R.id.tv_agree).performClick();
            activity = follow(activity);
        }
        print(activity, null);
        save(activity.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    /** Creates the activity for the intent and follows the activities it starts, as the host does. */
    public static Activity launch(Intent intent) throws Exception {
        return follow(create(intent));
    }

    /** Creates the activity for the intent and takes it through its start, unless it finishes in onCreate. */
    public static Activity create(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    /** Runs the main looper until the app starts another activity, or it and the app's HTTP calls stay quiet for 1.2 s (at most 4.5 s). */
    public static Activity follow(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 4500, quiet = System.currentTimeMillis() + 1200;
        while (System.currentTimeMillis() < Math.min(end, quiet)) {
            if (!shadowOf(activity.getMainLooper()).isIdle() || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                quiet = System.currentTimeMillis() + 1200;
            }
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return launch(next);
            }
            Thread.sleep(50);
        }
        return activity;
    }

    /**
     * Runs the main looper, its clock keeping pace, until the app starts another activity (then follows that) or the
     * app's HTTP calls stay quiet for 0.3 s (Bugly's watchdog keeps the looper itself busy).
     */
    public static Activity settle(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 5000, quiet = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < Math.min(end, quiet)) {
            if (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                quiet = System.currentTimeMillis() + 300;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return settle(create(next));
            }
            Thread.sleep(20);
        }
        return activity;
    }

    static void print(Activity activity, Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("screen: " + activity.getClass().getName() + (dialog != null ? " + " + dialog.getClass().getSimpleName() : ""));
        System.out.println("texts: " + texts);
    }

    /** Measures and lays out a view at exactly width × height, as a screen of that size would. */
    public static <T extends View> T layOut(T view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    public static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void save(View view, File file) throws IOException {
        if (view.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
