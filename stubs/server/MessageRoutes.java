/* Stand-in server's endpoints for messages: car warnings and the message centre. */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps warnings, fence alarms, device messages and notifications in memory lists that the add
 * methods fill (alarms also go into CarNetRoutes' maps), and answers the message endpoints from
 * them: filtered by userId or by filter rules, sorted newest first and cut to one 1-based page.
 * Listing device messages marks them read, which isRead reports; failWith makes every route here
 * answer 500.
 */
public final class MessageRoutes {

    /** Safety warnings and fence alarms, each with userId, carCustId and deviceNumber. */
    public static final List<JSONObject> warnings = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> fences = new CopyOnWriteArrayList<>();
    /** Device messages, each with userId and a "read" mark that listing them sets. */
    public static final List<JSONObject> deviceMessages = new CopyOnWriteArrayList<>();
    /** Service (CreatedChannel 4) and rental (2) notifications, with the fields MessageLogList filters on. */
    public static final List<JSONObject> notifications = new CopyOnWriteArrayList<>();
    /** When set, every endpoint here answers 500 with this message. */
    public static volatile String failWith;

    private static final String IS_READ = "GET /two-wheeler-hdc/api/v1/deviceinfo/isread/";

    private MessageRoutes() {
    }

    public static JSONObject addWarning(String userId, String carId, String deviceNumber, String alarmType, String alarmTime, String address) throws JSONException {
        JSONObject w = alarm(userId, carId, deviceNumber, alarmTime, address).put("alarmType", alarmType);
        warnings.add(w);
        CarNetRoutes.warnings.computeIfAbsent(deviceNumber, k -> new JSONArray()).put(w);
        return w;
    }

    public static JSONObject addFence(String userId, String carId, String deviceNumber, int fenceAlarmType, String alarmTime, String address) throws JSONException {
        JSONObject f = alarm(userId, carId, deviceNumber, alarmTime, address).put("fenceAlarmType", fenceAlarmType);
        fences.add(f);
        CarNetRoutes.fences.computeIfAbsent(carId, k -> new JSONArray()).put(f);
        return f;
    }

    public static JSONObject addDeviceMessage(String userId, int operateType, int isSuccess, String createdAt, String carBrandName) throws JSONException {
        JSONObject m = new JSONObject().put("userId", userId).put("operateType", operateType).put("isSuccess", isSuccess)
                .put("createdAt", createdAt).put("read", false)
                .put("carBrandVO", new JSONObject().put("carBrandName", carBrandName));
        deviceMessages.add(m);
        return m;
    }

    /** channel "4" service, "2" rental; phone is the receiver. */
    public static JSONObject addNotification(String channel, String phone, String id, String title, String content, String createdAt) throws JSONException {
        JSONObject n = new JSONObject().put("MessageChannel", "15").put("ReceiverChannelName", phone).put("CreatedChannel", channel)
                .put("id", id).put("messageTile", title).put("messageContent", content).put("createdAt", createdAt)
                .put("departName", "服务门店").put("firstLinkName", title);
        notifications.add(n);
        return n;
    }

    private static JSONObject alarm(String userId, String carId, String deviceNumber, String alarmTime, String address) throws JSONException {
        // Every alarm gets these fixed coordinates, whatever its address.
        return new JSONObject().put("userId", userId).put("carCustId", carId).put("deviceNumber", deviceNumber)
                .put("alarmTime", alarmTime).put("address", address).put("deviceLng", "116.40").put("deviceLat", "39.90");
    }

    static void install() throws Exception {
        route("GET /api/v1/warningforapp/GetWarningList", r -> GatewayServer.ok(page(r, of(warnings, r))));
        route("GET /api/v1/warningforapp/GetFenceList", r -> GatewayServer.ok(page(r, of(fences, r))));
        route("* /api/v1/vehicle/queryuservehicle", r -> {
            JSONArray mine = CarRoutes.mine(r.param("userId")), withDevice = new JSONArray();
            for (int i = 0; i < mine.length(); i++) {
                if (mine.getJSONObject(i).getJSONArray("devices").length() > 0) {
                    withDevice.put(mine.getJSONObject(i));
                }
            }
            return GatewayServer.ok(withDevice);
        });
        route("GET /two-wheeler-hdc/api/v1/deviceinfo/deviceinfo-page", r -> {
            List<JSONObject> mine = of(deviceMessages, r);
            JSONArray page = page(r, mine);
            for (JSONObject m : mine) {
                m.put("read", true);
            }
            return GatewayServer.ok(page);
        });
        route(IS_READ + "*", MessageRoutes::isRead);
        route("POST /api/v1/content/messageStatistics/MessageLogList", r -> {
            JSONObject body = r.json();
            List<JSONObject> list = new ArrayList<>(notifications);
            JSONArray rules = body.getJSONObject("filter").getJSONArray("rules");
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.getJSONObject(i);
                if ("bt".equals(rule.getString("op"))) {
                    String from = rule.getJSONArray("datas").getString(0), to = rule.getJSONArray("datas").getString(1);
                    // A bt rule keeps items whose time, T replaced by a space, lies between
                    // datas[0] and datas[1] inclusive, compared as text; other rules keep exact
                    // field matches.
                    list.removeIf(n -> time(n).compareTo(from) < 0 || time(n).compareTo(to) > 0);
                } else {
                    list = select(list, rule.getString("field"), rule.getString("data"));
                }
            }
            return GatewayServer.ok(page(body.getInt("pageIndex"), body.getInt("pageSize"), list));
        });
    }

    private static void route(String methodAndPath, GatewayServer.Route route) {
        GatewayServer.route(methodAndPath, r -> failWith != null ? new GatewayServer.Reply(500, GatewayServer.error(failWith)) : route.handle(r));
    }

    /** The user's items. */
    private static List<JSONObject> of(List<JSONObject> items, GatewayServer.Request r) throws JSONException {
        return select(items, "userId", r.param("userId"));
    }

    /** isRead 1 while the user holds an unlisted device message. */
    private static Object isRead(GatewayServer.Request r) throws JSONException {
        String userId = r.path.substring(r.path.lastIndexOf('/') + 1);
        boolean unread = select(deviceMessages, "userId", userId).stream().anyMatch(m -> !m.optBoolean("read"));
        return GatewayServer.ok(null).put("isRead", unread ? 1 : 0);
    }

    private static String time(JSONObject item) {
        return item.optString(item.has("alarmTime") ? "alarmTime" : "createdAt").replace('T', ' ');
    }

    private static List<JSONObject> select(List<JSONObject> items, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.optString(field).equals(value)) {
                out.add(item);
            }
        }
        return out;
    }

    private static JSONArray page(GatewayServer.Request r, List<JSONObject> items) throws JSONException {
        return page(Integer.parseInt(r.param("pageIndex")), Integer.parseInt(r.param("pageSize")), items);
    }

    /** Newest first, one page. */
    private static JSONArray page(int index, int size, List<JSONObject> items) {
        List<JSONObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing(MessageRoutes::time).reversed());
        JSONArray out = new JSONArray();
        // Index 2, size 10 gives items 10 to 19; index 0 or below gives none.
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(sorted.size(), index * size); i++) {
            out.put(sorted.get(i));
        }
        return out;
    }
}
