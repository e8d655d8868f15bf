/* Stand-in server's endpoints for rides: recording a ride and the riding records. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RideRoutes {

    private static final String T = "/two-wheeler-hdc/api/v1/trail/";
    /** Each ride (trail) by id: userId, cityName, createdAt, its points, and once finished mile, drivingTime, avgSpeed, trailPicture. */
    public static final Map<String, JSONObject> trails = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(900);

    private RideRoutes() {
    }

    static void install() throws Exception {
        GatewayServer.route("POST " + T + "start-trail", request ->
                new JSONObject().put("id", startTrail(request.json())));
        GatewayServer.route("POST " + T + "add-single-trajectory", request -> {
            JSONObject body = request.json(), trail = trails.get(body.optString("trailId"));
            if (trail == null) return new GatewayServer.Reply(404, GatewayServer.error("骑行记录不存在"));
            trail.getJSONArray("points").put(new JSONObject().put("lat", body.optString("lat")).put("lng", body.optString("lng")));
            return GatewayServer.ok(null);
        });
        GatewayServer.route("POST " + T + "finish-trail", request -> {
            JSONObject body = request.json(), trail = trails.get(body.optString("id"));
            if (trail == null) return new GatewayServer.Reply(404, GatewayServer.error("骑行记录不存在"));
            for (String key : new String[] {"avgSpeed", "drivingTime", "mile", "trailPicture"}) {
                trail.put(key, body.opt(key));
            }
            return GatewayServer.ok(trail.put("finished", true).getString("id"));
        });
        GatewayServer.route("GET /two-wheeler-hdc/api/v1/device/snapshot", request -> {
            JSONObject device = CarNetRoutes.device(request.param("deviceNumber"));
            return new JSONObject().put("battary", device == null ? "-1" : device.getString("battary"));
        });
        GatewayServer.route("GET " + T + "trail-page", request -> {
            List<JSONObject> mine = finished(request.param("userId"));
            int size = Integer.parseInt(request.param("pageSize")), from = (Integer.parseInt(request.param("pageIndex")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, mine.size()); i++) {
                page.put(mine.get(i));
            }
            return GatewayServer.ok(page).put("count", mine.size());
        });
    }

    /** Stores a new ride for body's userId and its place, and serves the paths that carry its id and the user's id. */
    public static String startTrail(JSONObject body) throws Exception {
        String id = String.valueOf(ids.incrementAndGet()), userId = body.optString("userId");
        trails.put(id, new JSONObject().put("id", id).put("userId", userId).put("cityName", body.optString("cityName"))
                .put("createdAt", AccountRoutes.now())
                .put("points", new JSONArray()));
        GatewayServer.route("GET " + T + "get-all-trajectory/" + id, request ->
                trail(id) == null ? gone() : new JSONObject().put("trajectoryVOList", trail(id).getJSONArray("points")));
        GatewayServer.route("GET " + T + "trail-detail/" + id, request -> trail(id) == null ? gone() : trail(id));
        GatewayServer.route("POST /two-wheeler-hdc//api/v1/trail/trail-delete/" + id, request ->
                trails.remove(id) == null ? gone() : GatewayServer.ok(null));
        GatewayServer.route("GET " + T + "trail-sum/" + userId, request -> sum(userId));
        GatewayServer.route("GET " + T + "my-trail/" + userId, request -> sum(userId));
        return id;
    }

    /** The user's finished rides summed (the Mine tab reads the fastest ride's speed as maxSpeed). */
    private static JSONObject sum(String userId) throws Exception {
        double mile = 0, time = 0, max = 0;
        List<JSONObject> mine = finished(userId);
        for (JSONObject trail : mine) {
            mile += trail.optDouble("mile", 0);
            time += trail.optDouble("drivingTime", 0);
            max = Math.max(max, trail.optDouble("avgSpeed", 0));
        }
        return new JSONObject().put("mile", mile).put("count", String.valueOf(mine.size())).put("drivingTime", String.valueOf((long) time))
                .put("avgSpeed", String.format(Locale.US, "%.2f", time > 0 ? mile * 3600 / time : 0)).put("maxSpeed", String.valueOf(max));
    }

    private static JSONObject trail(String id) {
        return trails.get(id);
    }

    private static GatewayServer.Reply gone() {
        return new GatewayServer.Reply(404, GatewayServer.error("骑行记录不存在"));
    }

    /** The user's finished rides, newest first. */
    private static List<JSONObject> finished(String userId) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject trail : trails.values()) {
            if (trail.optString("userId").equals(userId) && trail.optBoolean("finished")) mine.add(trail);
        }
        mine.sort((a, b) -> Integer.parseInt(b.optString("id")) - Integer.parseInt(a.optString("id")));
        return mine;
    }
}
