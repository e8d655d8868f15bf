package com.solnenix.twowheeler.ride;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.service.MyCycleService;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import server.GatewayServer;

/** The host's part in a ride: StartApp's launch/follow, the ride service, location fixes, other areas' endpoints. */
final class Ride {

    static Activity launch(Intent intent) throws Exception {
        return StartApp.launch(intent);
    }

    static Activity follow(Activity activity) throws Exception {
        return StartApp.follow(activity);
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (at most 6 s). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 6000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Creates MyCycleService as the system does on a start, and hands its binder to whoever binds it. */
    static ServiceController<MyCycleService> hostService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MyCycleService> service = Robolectric.buildService(MyCycleService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyCycleService.class),
                service.get().onBind(new Intent(app, MyCycleService.class)));
        return service;
    }

    static void stop(ServiceController<MyCycleService> service) {
        service.get().stopCountDown();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BDLocation fix(double lat, double lng) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setRadius(10);
        fix.setSpeed(15);
        fix.setCity("杭州市");
        return fix;
    }

    /** A sink for the picture upload (multipart), at the server's address; its URL. */
    static String uploadSink() throws IOException {
        HttpServer sink = HttpServer.create(new InetSocketAddress(System.getProperty("gateway.address", "127.0.0.1"), 0), 0);
        sink.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        sink.start();
        return "http://" + sink.getAddress().getHostString() + ":" + sink.getAddress().getPort() + "/trail";
    }

    /** Answers an endpoint of another area with route while a test runs; the returned runnable puts back what was there. */
    @SuppressWarnings("unchecked")
    static Runnable serve(String key, GatewayServer.Route route) throws Exception {
        Field field = GatewayServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, GatewayServer.Route> routes = (Map<String, GatewayServer.Route>) field.get(null);
        GatewayServer.Route old = routes.put(key, route);
        return () -> {
            if (old == null) routes.remove(key); else routes.put(key, old);
        };
    }
}
