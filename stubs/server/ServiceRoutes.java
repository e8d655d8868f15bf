/* Stand-in server's endpoints for service: outlets, repair bookings, appointments. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceRoutes {

    /** The outlets, store id to the store (merchantId, position, opening hours, pictures). */
    public static final Map<String, JSONObject> stores = new ConcurrentHashMap<>();
    /** Saved appointments, id to the appointment; appointmentStateForApp 1 booked, 2 done, 3 cancelled, 4 expired, 5 missed. */
    public static final Map<String, JSONObject> appointments = new ConcurrentHashMap<>();
    /** The times of day each store's schedule offers, by part of the day (morning, afternoon, evening). */
    static final String[][] TIMES = {{"09:00", "10:00", "11:00"}, {"14:00", "15:00", "16:00"}, {"18:00"}};
    static final int PLACES = 1;
    private static final AtomicInteger next = new AtomicInteger(1);

    private ServiceRoutes() {
    }

    static void install() throws Exception {
        store("S001", "M01", "城东服务站", "浙江省", "杭州市", "江干区新塘路88号", "0571-88880001", 30.2741, 120.2052, "1", "王师傅", "李师傅");
        store("S002", "M01", "城西服务站", "浙江省", "杭州市", "西湖区文三路120号", "0571-88880002", 30.2800, 120.1200, "1,2,3,4,5", "周师傅", "吴师傅");
        store("S003", "M02", "滨江服务站", "浙江省", "杭州市", "滨江区江南大道6号", "", 30.2100, 120.2100, "6,7", "郑师傅");

        GatewayServer.route("GET /api/v2/store/queryWithDistanceByMerchantIds", request -> {
            double lat = Double.parseDouble(request.param("lat")), lng = Double.parseDouble(request.param("lng"));
            List<String> merchants = new ArrayList<>();
            for (int i = 0; request.param("merchantIds[" + i + "]") != null; i++) {
                merchants.add(request.param("merchantIds[" + i + "]"));
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject store : stores.values()) {
                if (merchants.contains(store.getString("merchantId"))) {
                    found.add(new JSONObject(store.toString()).put("distance", Math.round(distance(lat, lng, store.getDouble("lat"), store.getDouble("lng")))));
                }
            }
            found.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
            return new JSONArray(found);
        });
        GatewayServer.route("GET /api/v2/store/DetailByProviderId", request -> storeOr404(request.param("zcpProviderId")));
        GatewayServer.route("POST /api/v1/customer/bind", request -> {
            JSONObject body = request.json();
            JSONObject store = stores.get(body.optString("storeId"));
            if (store == null) {
                return new JSONObject().put("ret", 1).put("message", "门店不存在");
            }
            JSONArray bound = Routes.boundStores.computeIfAbsent(body.optString("userId"), k -> new JSONArray());
            synchronized (bound) {
                for (int i = 0; i < bound.length(); i++) {
                    if (store.getString("storeId").equals(bound.getJSONObject(i).optString("storeId"))) {
                        return new JSONObject().put("ret", 1).put("message", "您已经绑定本门店，无需重复绑定");
                    }
                }
                bound.put(new JSONObject(store.toString()).put("isDefaultStore", bound.length() == 0));
            }
            return GatewayServer.ok(null);
        });
        GatewayServer.route("GET /api/v1/appointmentforapp/GetAppointmentSchedule", request -> {
            String storeId = request.param("storeId"), date = request.param("scheduleDate");
            if (!stores.containsKey(storeId) || date == null) {
                return new GatewayServer.Reply(400, GatewayServer.error("门店或日期有误"));
            }
            JSONArray parts = new JSONArray();
            for (String[] part : TIMES) {
                JSONArray slots = new JSONArray();
                for (String time : part) {
                    String at = date + "T" + time + ":00";
                    slots.put(new JSONObject().put("appointmentAt", at).put("maxNumber", PLACES).put("nowNumber", booked(storeId, at)));
                }
                parts.put(new JSONObject().put("data", slots));
            }
            return GatewayServer.ok(parts);
        });
        GatewayServer.route("GET /api/v1/appointmentforapp/GetAppointmentStaff", request -> {
            JSONObject store = stores.get(request.param("storeId"));
            if (store == null) {
                return new GatewayServer.Reply(400, GatewayServer.error("门店不存在"));
            }
            JSONArray staff = new JSONArray(), own = store.getJSONArray("staff");
            for (int i = 0; i < own.length(); i++) {
                String id = own.getJSONObject(i).getString("staffId");
                int waiting = 0;
                for (JSONObject a : appointments.values()) {
                    waiting += a.optInt("appointmentStateForApp") == 1 && id.equals(a.optString("serviceAdvisorId")) ? 1 : 0;
                }
                staff.put(new JSONObject(own.getJSONObject(i).toString())
                        .put("photoUrl", "").put("waitConfirmedNum", waiting).put("confirmedNum", 0).put("arrivedNum", 0));
            }
            return GatewayServer.ok(staff);
        });
        GatewayServer.route("POST /api/v1/appointmentforapp/SaveAppointment", request -> {
            JSONObject body = request.json();
            JSONObject store = stores.get(body.optString("storeId"));
            String at = body.optString("appointmentAt");
            if (store == null) {
                return new GatewayServer.Reply(400, GatewayServer.error("门店不存在"));
            }
            if (at.isEmpty()) {
                return new GatewayServer.Reply(400, GatewayServer.error("请选择预约时间"));
            }
            JSONObject old = appointments.get(body.optString("appointmentId"));
            if (booked(store.getString("storeId"), at) - (old != null && at.equals(old.optString("appointmentAt")) ? 1 : 0) >= PLACES) {
                return new GatewayServer.Reply(400, GatewayServer.error("该时间段已约满，请选择其他时间"));
            }
            return GatewayServer.ok(save(new JSONObject(body.toString()).put("id", old != null ? old.getString("id") : "AP" + next.getAndIncrement())));
        });
        GatewayServer.route("GET /api/v1/appointmentforapp/GetAppointmentList", request -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject a : appointments.values()) {
                if (a.optString("userId").equals(request.param("userId"))) {
                    mine.add(a);
                }
            }
            mine.sort((a, b) -> b.optString("appointmentAt").compareTo(a.optString("appointmentAt")));
            return GatewayServer.ok(new JSONArray(mine));
        });
        GatewayServer.route("PUT /api/v1/appointmentforapp/CancelAppointment", request -> {
            JSONObject appointment = appointments.get(request.json().optString("appointmentId"));
            if (appointment == null) {
                return new GatewayServer.Reply(404, GatewayServer.error("预约不存在"));
            }
            if (appointment.optInt("appointmentStateForApp") != 1) {
                return new GatewayServer.Reply(400, GatewayServer.error("该预约不能取消"));
            }
            appointment.put("appointmentStateForApp", 3);
            return GatewayServer.ok(null);
        });
    }

    /** Adds a store with its staff (staffId, staffName) and its two detail paths (the binding dialog's and the detail screen's). */
    public static void store(String id, String merchantId, String name, String pro, String city, String address,
                             String tel, double lat, double lng, String period, String... staffNames) throws Exception {
        JSONArray staff = new JSONArray();
        for (int i = 0; i < staffNames.length; i++) {
            staff.put(new JSONObject().put("staffId", id + "-P" + (i + 1)).put("staffName", staffNames[i]));
        }
        JSONObject store = new JSONObject().put("id", id).put("storeId", id).put("merchantId", merchantId)
                .put("storeName", name).put("proName", pro).put("cityName", city).put("address", address)
                .put("linkmanTel", tel).put("lat", lat).put("lng", lng).put("businessBegin", "08:30").put("businessEnd", "18:00")
                .put("businessPeriodResult", period.equals("1") ? new JSONObject().put("key", 1) : new JSONObject().put("key", 4).put("value", period))
                .put("pictureinfos", new JSONArray().put(new JSONObject().put("pictureType", "2").put("pictureUrl", "https://oss-api.example/store/" + id + ".png"))
                        .put(new JSONObject().put("pictureType", "1").put("pictureUrl", "https://oss-api.example/store/" + id + "-logo.png")))
                .put("staff", staff);
        stores.put(id, store);
        GatewayServer.route("GET /api/v1/storeforapp/detail/" + id, request -> GatewayServer.ok(stores.get(id)));
        GatewayServer.route("GET /api/v1/store/detail/" + id, request -> stores.get(id));
    }

    /** Books the appointment (fields as SaveAppointment's body, with its id) at its store, for its car; its detail path follows. */
    public static String save(JSONObject appointment) throws Exception {
        JSONObject store = stores.get(appointment.getString("storeId"));
        JSONObject car = CarRoutes.cars.getOrDefault(appointment.optString("carUserId"), new JSONObject());
        String id = appointment.getString("id");
        appointments.put(id, appointment.put("appointmentStateForApp", 1).put("storeName", store.getString("storeName"))
                .put("address", store.getString("address")).put("storeLinkmanTel", store.getString("linkmanTel"))
                .put("carCustId", appointment.optString("carUserId"))
                .put("carBrandName", car.optString("carBrandName")).put("carModelName", car.optString("carModelName")));
        GatewayServer.route("GET /api/v1/appointmentforapp/detail/" + id, r -> GatewayServer.ok(appointments.get(id)));
        return id;
    }

    private static Object storeOr404(String id) {
        JSONObject store = id == null ? null : stores.get(id);
        return store != null ? store : new GatewayServer.Reply(404, GatewayServer.error("门店不存在"));
    }

    /** Places taken at a store's time: the booked appointments. */
    static int booked(String storeId, String at) {
        int count = 0;
        for (JSONObject a : appointments.values()) {
            count += a.optInt("appointmentStateForApp") == 1 && storeId.equals(a.optString("storeId")) && at.equals(a.optString("appointmentAt")) ? 1 : 0;
        }
        return count;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
