package com.solnenix.twowheeler.car;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.permissions.Permission;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.StartApp;
import com.zhy.http.okhttp.OkHttpUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.CarRoutes;
import server.Routes;

/** The car tests' steps: launching and following screens, handing results back, a clean server. */
final class Screens {

    static void start(String userId) {
        AppHost.start();
        AppHost.login(userId, "138" + userId);
        Routes.boundStores.remove(userId);
        CarRoutes.cars.clear();
        for (JSONObject device : CarRoutes.devices.values()) {
            device.remove("carUserId");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** A car the user already has on the server, with a device bound at store S1001 when imei is given; its id. */
    static String seed(String userId, String name, String imei) throws Exception {
        JSONObject car = post("POST", "api/v1/UserVehicle/create", new JSONObject().put("sUserId", userId).put("remark", name)
                .put("vinNumber", String.format("LYDA%013d", Math.abs(name.hashCode()))).put("carBrandName", "雅迪").put("carSeriesName", "冠能").put("carModelName", name))
                .getJSONObject("data");
        if (imei != null) {
            post("POST", "api/v2/deviceformobile/createDevice", new JSONObject().put("userId", userId).put("vehicle", new JSONObject()
                    .put("carUserId", car.getString("id")).put("devices", new JSONArray().put(new JSONObject().put("deviceNumber", imei).put("departId", "D1001")))));
        }
        return car.getString("id");
    }

    static JSONObject post(String method, String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url("https://app-gw.example/" + path)
                .method(method, RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Creates the screen, then settles: the looper's clock runs and quiet means no HTTP call for 0.3 s. */
    static Activity launch(Intent intent) throws Exception {
        return StartApp.settle(StartApp.create(intent));
    }

    static Activity follow(Activity activity) throws Exception {
        return StartApp.settle(activity);
    }

    /** Taps the view and follows what the app does. */
    static Activity tap(Activity activity, View view) throws Exception {
        view.performClick();
        return follow(activity);
    }

    /** Hands the finished child's result back to the activity that started it, and follows. */
    static Activity back(Activity parent, Activity child) throws Exception {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return follow(parent);
    }

    /** The scanner stand-in: types the code and confirms. */
    static void scan(Activity scanner, String code) {
        ViewGroup root = (ViewGroup) scanner.findViewById(android.R.id.content);
        View form = root.getChildAt(0);
        ((TextView) ((ViewGroup) form).getChildAt(0)).setText(code);
        ((ViewGroup) form).getChildAt(1).performClick();
    }

    /** The app showed this toast (other tabs' toasts may come after it); the record is cleared. */
    static void toasted(String text) {
        assertTrue(text, ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private Screens() {
    }
}
