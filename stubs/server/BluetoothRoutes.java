/* Stand-in server's endpoints for bluetooth: the device's status and commands, the bluetooth keys. */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BluetoothRoutes {

    /** The bluetooth keys and other device items, by id. */
    public static final Map<String, JSONObject> items = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();

    private BluetoothRoutes() {
    }

    /**
     * The device's record, shared with the car-net tab's (its position), with the state the vehicle platform reports:
     * alarm 0 when fortified, power 1 when on, the last command (operateType) and its isSuccess (0 failed, 1 done,
     * 2 no answer yet). A command is taken as done unless a test sets "answer"; its outcome adds the owner's device
     * message. Null for a device no car holds.
     */
    public static JSONObject device(String number) throws Exception {
        JSONObject device = CarNetRoutes.device(number);
        if (device != null && !device.has("alarm")) {
            device.put("alarm", 1).put("power", 0);
        }
        return device;
    }

    /** issuccess for a control command: the last command's result. */
    static Object commandResult(GatewayServer.Request request) throws Exception {
        JSONObject device = device(request.param("deviceNumber"));
        boolean last = device != null && device.optInt("operateType") == request.json().optInt("operateType");
        return new JSONObject().put("isSuccess", last ? device.getInt("isSuccess") : 0);
    }

    static void install() throws Exception {
        GatewayServer.route("POST /two-wheeler-hdc/api/v1/device/status", request -> {
            JSONObject device = device(request.param("deviceNumber"));
            if (device == null) {
                return new GatewayServer.Reply(404, GatewayServer.error("设备不存在"));
            }
            return new JSONObject().put("alarm", device.getInt("alarm")).put("power", device.getInt("power"));
        });
        GatewayServer.route("POST /two-wheeler-hdc/api/v1/device/control", request -> {
            JSONObject device = device(request.param("deviceNumber"));
            if (device == null) {
                return new GatewayServer.Reply(404, GatewayServer.error("设备不存在"));
            }
            int type = request.json().getInt("operateType");
            int answer = device.optInt("answer", 1);
            device.put("operateType", type).put("isSuccess", answer);
            if (answer != 2) {
                JSONObject car = CarRoutes.cars.get(CarRoutes.devices.get(request.param("deviceNumber")).getString("carUserId"));
                MessageRoutes.addDeviceMessage(car.getString("sUserId"), type, answer, AccountRoutes.now(), null)
                        .put("carBrandVO", new JSONObject(car, new String[] {"carBrandName", "carSeriesName", "carModelName", "carBrandPicture"}));
            }
            if (answer == 1 && (type == 901 || type == 902)) {
                device.put("alarm", type == 901 ? 0 : 1);
            } else if (answer == 1 && (type == 903 || type == 904)) {
                device.put("power", type == 903 ? 1 : 0);
            }
            return GatewayServer.ok(null);
        });

        GatewayServer.route("GET /api/v1/DeviceItem/QueryDeviceItem", request -> {
            JSONArray list = new JSONArray();
            for (int id = 1; id <= ids.get(); id++) {
                JSONObject item = items.get(String.valueOf(id));
                if (item != null && item.optString("deviceNumber").equals(request.param("DeviceNumber"))
                        && item.optString("itemType").equals(request.param("ItemType"))) {
                    list.put(item);
                }
            }
            return list;
        });
        GatewayServer.route("POST /api/v1/DeviceItem/CreateDeviceItem", request -> {
            JSONObject item = request.json();
            if (item.optString("deviceNumber").isEmpty()) {
                return new GatewayServer.Reply(400, GatewayServer.error("设备号不能为空"));
            }
            String id = String.valueOf(ids.incrementAndGet());
            items.put(id, item.put("id", id));
            return GatewayServer.ok(id);
        });
        GatewayServer.route("DELETE /api/v1/DeviceItem/DeleteDeviceItem", request -> {
            JSONArray del = request.json().getJSONArray("ids");
            for (int i = 0; i < del.length(); i++) {
                items.remove(del.getString(i));
            }
            return GatewayServer.ok(null);
        });
    }
}
