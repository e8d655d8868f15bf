/* Stand-in server's endpoints for the car-net tab: location, track, cards, warnings, fences, sensitivity, driving report. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CarNetRoutes {

    /** Each device's current record (GetCurrentDeviceByIMEIV2), by IMEI; a device first asked for is placed at the default point. */
    public static final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** Each device's track points (gG_Lat, gG_Lng, gpsTimeStamp), oldest first, by IMEI. */
    public static final Map<String, JSONArray> tracks = new ConcurrentHashMap<>();
    /** Known places for the nearby-point lookup: lat, lng, address. */
    public static final JSONArray places = new JSONArray();
    /** Custom cards per user id: the six card flags, 1 shown, 0 hidden. */
    public static final Map<String, JSONObject> cards = new ConcurrentHashMap<>();
    /** When set, the card service answers this error. */
    public static volatile String cardsDown;
    /** Warnings per IMEI (alarmType, alarmTime, ...), listed newest first. */
    public static final Map<String, JSONArray> warnings = new ConcurrentHashMap<>();
    /** Fence warnings per car id (carCustId), listed newest first. */
    public static final Map<String, JSONArray> fences = new ConcurrentHashMap<>();
    /** Alarm sensitivity per device number: 1 high, 2 higher, 3 lower, 4 low. */
    public static final Map<String, Integer> sensitivity = new ConcurrentHashMap<>();
    /** A setting the device has not confirmed yet, per device number. */
    private static final Map<String, Integer> pending = new ConcurrentHashMap<>();
    /** What a device answers to a setting (issuccess): 1 done, 0 failed, 2 waiting; 1 when not set. */
    public static final Map<String, Integer> deviceAnswer = new ConcurrentHashMap<>();
    /** Drive records per car: "carUserId/year" month records, "carUserId/year/month" week records, "carUserId/yyyy-MM-dd" the day record. */
    public static final Map<String, Object> driveRecords = new ConcurrentHashMap<>();

    static final String CARD_GET = "/two-wheeler-hdc/api/v1/custom-card/get/";
    private static final String HDC = "/two-wheeler-hdc/api/v1/device/";

    /** The user's cards (custom-card/get/{userId}): a flat object. */
    private static final GatewayServer.Route CARD_ROUTE = request -> {
        JSONObject card = card(request.path.substring(CARD_GET.length()));
        return cardsDown != null ? new GatewayServer.Reply(503, GatewayServer.error(cardsDown))
                : card != null ? card : new GatewayServer.Reply(404, GatewayServer.error("用户不存在"));
    };

    private CarNetRoutes() {
    }

    static void install() throws Exception {
        places.put(new JSONObject().put("lat", 30.2741).put("lng", 120.1551).put("address", "浙江省杭州市上城区解放路"));

        GatewayServer.route("GET /api/v1/deviceformobile/GetCurrentDeviceByIMEIV2", request -> {
            JSONObject device = BluetoothRoutes.device(request.param("imei"));
            return device == null ? new GatewayServer.Reply(404, GatewayServer.error("设备不存在")) : GatewayServer.ok(device);
        });
        GatewayServer.route("GET /api/v1/deviceformobile/GetArcTrackByImeiV2", request -> {
            String imei = request.param("imei");
            if (device(imei) == null) {
                return new GatewayServer.Reply(404, GatewayServer.error("设备不存在"));
            }
            String from = request.param("startDatetime"), to = request.param("endDatetime");
            JSONArray all = tracks.getOrDefault(imei, new JSONArray()), in = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                String time = all.getJSONObject(i).getString("gpsTimeStamp").replace('T', ' ');
                if ((from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) <= 0)) {
                    in.put(all.getJSONObject(i));
                }
            }
            return GatewayServer.ok(new JSONObject().put("imei", imei).put("locations", in));
        });
        GatewayServer.route("GET /api/v1/baidu/getCoorAndNear", request -> {
            double lat = Double.parseDouble(request.param("data[0].lat")), lng = Double.parseDouble(request.param("data[0].lng"));
            String address = "未知位置";
            double best = 0.01;
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                double d = Math.hypot(place.getDouble("lat") - lat, place.getDouble("lng") - lng);
                if (d < best) {
                    best = d;
                    address = place.getString("address");
                }
            }
            return new JSONArray().put(new JSONObject().put("lat", lat).put("lng", lng).put("address", address));
        });

        // Matched once GatewayServer takes "/*" routes for a path's last part; till then card() adds each user's path.
        GatewayServer.route("GET " + CARD_GET + "*", CARD_ROUTE);
        GatewayServer.route("POST /two-wheeler-hdc/api/v1/custom-card/update", request -> {
            JSONObject body = request.json();
            String userId = body.optString("userId");
            if (cardsDown != null || blank(userId)) {
                return new GatewayServer.Reply(cardsDown != null ? 503 : 400, GatewayServer.error(cardsDown != null ? cardsDown : "用户不存在"));
            }
            JSONObject card = card(userId);
            for (String key : new String[] {"vehicleSettings", "remoteControl", "warningMessage"}) {
                if (body.has(key)) {
                    card.put(key, body.getInt(key));
                }
            }
            return card;
        });

        GatewayServer.route("GET /api/v1/warningforapp/GetSingleWarningList", request -> {
            card(request.param("userId"));
            JSONArray all = newest(warnings.getOrDefault(String.valueOf(request.param("deviceNumber")), new JSONArray())), of = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("alarmType").equals(request.param("type"))) {
                    of.put(all.getJSONObject(i));
                }
            }
            return GatewayServer.ok(new JSONObject().put("total", of.length()).put("data", of));
        });
        GatewayServer.route("GET /api/v1/warningforapp/GetFenceListOld", request -> {
            JSONArray of = newest(fences.getOrDefault(String.valueOf(request.param("carCustId")), new JSONArray()));
            // One group: its newest alarm's fields (the car-net tab reads those) and its alarms (the warning tabs).
            JSONArray groups = of.length() == 0 ? of : new JSONArray().put(new JSONObject(of.getJSONObject(0).toString()).put("data", of));
            return GatewayServer.ok(new JSONObject().put("total", of.length()).put("data", groups));
        });

        GatewayServer.route("GET " + HDC + "sensitivity/querying", request -> {
            card(request.param("userId"));
            String device = request.param("deviceNumber");
            if (blank(device)) {
                return new GatewayServer.Reply(404, GatewayServer.error("设备不存在"));
            }
            return new JSONObject().put("deviceNumber", device).put("sensitivity", sensitivity.computeIfAbsent(device, d -> 2));
        });
        GatewayServer.route("POST " + HDC + "sensitivity/setting", request -> {
            JSONObject body = request.json();
            String device = body.optString("deviceNumber");
            int level = body.optInt("sensitivity");
            if (blank(device) || level < 1 || level > 4) {
                return new GatewayServer.Reply(400, GatewayServer.error("设置失败"));
            }
            pending.put(device, level);
            return new JSONObject().put("ret", 0).put("code", 200).put("msg", "指令已下发");
        });
        GatewayServer.route("POST " + HDC + "issuccess", request -> {
            String device = request.json().optString("deviceNumber");
            Integer level = pending.get(device);
            if (level == null) {
                return BluetoothRoutes.commandResult(request);
            }
            int answer = deviceAnswer.getOrDefault(device, 1);
            if (answer != 2) {
                pending.remove(device);
            }
            if (answer == 1) {
                sensitivity.put(device, level);
            }
            return new JSONObject().put("isSuccess", answer);
        });

        GatewayServer.route("GET /api/v1/UserReport/querydriverecordmonth", request -> {
            String car = request.param("carUserId"), year = request.param("year"), month = request.param("month");
            card(request.param("userId"));
            return GatewayServer.ok(driveRecords.getOrDefault(car + "/" + year + (month == null ? "" : "/" + month), new JSONArray()));
        });
        GatewayServer.route("GET /api/v1/UserReport/querydriverecordday", request ->
                GatewayServer.ok(driveRecords.get(request.param("carUserId") + "/" + request.param("date"))));
    }

    /** The record of a device a car holds, null for any other; one first asked for stands at the default point, fixed a minute ago, that fix its track, its battery full. */
    static JSONObject device(String imei) {
        JSONObject held = imei == null ? null : CarRoutes.devices.get(imei);
        if (held == null || !CarRoutes.cars.containsKey(held.optString("carUserId"))) {
            return null;
        }
        return devices.computeIfAbsent(imei, key -> {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                String time = format.format(new Date(System.currentTimeMillis() / 60000 * 60000 - 60000));
                JSONObject record = new JSONObject().put("imei", imei).put("gG_Lat", "30.2736").put("gG_Lng", "120.1546")
                        .put("baiduLat", "30.2774").put("baiduLng", "120.1657").put("gpsTimeStamp", time)
                        .put("lastTimeStamp", time).put("sbcStatus", 2).put("battary", "100");
                tracks.putIfAbsent(imei, new JSONArray().put(new JSONObject(record, new String[] {"gG_Lat", "gG_Lng", "gpsTimeStamp"})));
                return record;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The user's cards, all shown at first; the user's get path is added when the user is first seen (see install). */
    public static JSONObject card(String userId) {
        if (blank(userId)) {
            return null;
        }
        return cards.computeIfAbsent(userId, key -> {
            GatewayServer.route("GET " + CARD_GET + userId, CARD_ROUTE);
            try {
                JSONObject card = new JSONObject();
                for (String name : new String[] {"realLocation", "trackCycling", "historyStay", "vehicleSettings", "remoteControl", "warningMessage"}) {
                    card.put(name, 1);
                }
                return card.put("userId", userId);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    /** The alarms, newest first. */
    private static JSONArray newest(JSONArray alarms) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < alarms.length(); i++) {
            list.add(alarms.getJSONObject(i));
        }
        list.sort((a, b) -> b.optString("alarmTime").compareTo(a.optString("alarmTime")));
        return new JSONArray(list);
    }
}
