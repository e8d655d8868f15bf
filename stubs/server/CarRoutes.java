/* Stand-in server's endpoints for cars: my cars, add, details, edit, delete, devices, stores, batteries, districts. */
package server;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CarRoutes {

    /** Cars by their user-vehicle id (the app's carUserId, the list's "id"); "sUserId" is the owner. */
    public static final Map<String, JSONObject> cars = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Devices the platform knows, by IMEI: material and SIM; "carUserId" once bound to a car. */
    public static final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** Images uploaded to the stand-in OSS host, by key. */
    public static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** The stand-in OSS host: its own small server, as uploads are multipart and downloads are bytes. */
    static final String OSS = "http://oss-api.example:8081/car-images";
    private static final AtomicInteger ids = new AtomicInteger(100);
    private static final JSONArray BATTERIES = new JSONArray();

    private CarRoutes() {
    }

    /** A car the user already has (for tests): its id and carId as given; with imei, that device is bound to it. */
    public static void seed(String userId, String carUserId, String carId, String name, String imei) throws Exception {
        cars.put(carUserId, new JSONObject().put("id", carUserId).put("carUserId", carUserId).put("carId", carId)
                .put("carRelationType", 0).put("isOften", false).put("sUserId", userId).put("remark", name)
                .put("carBrandName", "雅迪").put("carModelName", name));
        byId(carUserId);
        if (imei != null) {
            if (!devices.containsKey(imei)) {
                device(imei, "MI0000010001", "智能中控", null);
            }
            devices.get(imei).put("carUserId", carUserId);
        }
    }

    static void install() throws Exception {
        device("86000000001", "MI0000010001", "智能中控", "8986000000000000001");
        device("86000000002", "MI0000010001", "智能中控", "8986000000000000002");
        device("86000000003", "MI0000012222", "蓝牙钥匙", null);
        store("S1001", "D1001", "雅迪城南店", "城南路1号", true);
        store("S1002", "D1002", "雅迪城北店", "城北路2号", false);
        BATTERIES.put(new JSONObject().put("id", "BT1").put("batteryName", "48V20Ah 铅酸"))
                .put(new JSONObject().put("id", "BT2").put("batteryName", "60V24Ah 锂电"));
        GatewayServer.route("GET /api/v1/district/queryProCityDistrictByCode/110102", r -> new JSONObject()
                .put("proId", "11").put("proCode", "110000").put("proName", "北京市")
                .put("cityId", "1101").put("cityCode", "110100").put("cityName", "北京市"));
        catalogue();

        GatewayServer.route("GET /api/v2/UserVehicle/query", r -> GatewayServer.ok(new JSONObject().put("data", mine(r.param("sUserId")).toString())));
        GatewayServer.route("POST /api/v1/UserVehicle/create", r -> {
            JSONObject body = r.json();
            String bad = check(body);
            if (bad != null) {
                return new JSONObject().put("ret", 1).put("message", bad);
            }
            String id = "CU" + ids.incrementAndGet();
            JSONObject car = new JSONObject().put("id", id).put("carUserId", id).put("carId", "C" + id)
                    .put("carRelationType", 0).put("isOften", false).put("devices", new JSONArray());
            cars.put(id, edit(car, body));
            byId(id);
            return GatewayServer.ok(car);
        });
        GatewayServer.route("PUT /api/v1/UserVehicle/update", r -> {
            JSONObject body = r.json(), car = cars.get(body.optString("id"));
            String bad = car == null ? "车辆不存在" : check(body);
            return bad != null ? new JSONObject().put("ret", 1).put("message", bad) : GatewayServer.ok(edit(car, body));
        });
        GatewayServer.route("PUT /api/v1/UserVehicle/setoften", r -> {
            JSONObject chosen = cars.get(r.json().optString("id"));
            if (chosen == null) {
                return new JSONObject().put("ret", 1).put("message", "车辆不存在");
            }
            for (JSONObject car : cars.values().toArray(new JSONObject[0])) {
                if (car.getString("sUserId").equals(chosen.getString("sUserId"))) {
                    car.put("isOften", car == chosen);
                }
            }
            return GatewayServer.ok(null);
        });
        GatewayServer.route("POST /api/v1/UserVehicle/saveDrivingLicese", r -> {
            JSONObject body = r.json(), car = cars.get(body.optString("carUserId"));
            if (car == null) {
                return new GatewayServer.Reply(404, GatewayServer.error("车辆不存在"));
            }
            car.put("drivingLiceseHome", body.optString("drivingLiceseHome")).put("drivingLiceseSide", body.optString("drivingLiceseSide"));
            return GatewayServer.ok(null);
        });
        GatewayServer.route("GET /api/v1/UserVehicle/queryBusinessJsonData", r -> {
            JSONObject car = cars.get(String.valueOf(r.param("bussinessId")));
            String home = car == null ? "" : car.optString("drivingLiceseHome"), side = car == null ? "" : car.optString("drivingLiceseSide");
            return new JSONObject().put("jsonData", home.isEmpty() && side.isEmpty() ? ""
                    : new JSONObject().put("DrivingLiceseHome", home).put("DrivingLiceseSide", side).toString());
        });
        GatewayServer.route("GET /api/v1/Battery/QueryBatteryInfo", r -> new JSONObject().put("data", BATTERIES));
        GatewayServer.route("PUT /api/v1/VehicleSecondary/UpdateVehicleBatteryId", r -> {
            JSONObject body = r.json(), car = cars.get(body.optString("id"));
            if (car == null) {
                return new GatewayServer.Reply(404, GatewayServer.error("车辆不存在"));
            }
            car.put("batteryId", body.optString("batteryId"));
            return GatewayServer.ok(null);
        });
        GatewayServer.route("GET /api/v1/VehicleSecondary/QueryVehicleSecondaryDetail", r -> {
            JSONObject car = cars.get(String.valueOf(r.param("id"))), out = new JSONObject();
            for (int i = 0; car != null && i < BATTERIES.length(); i++) {
                if (BATTERIES.getJSONObject(i).getString("id").equals(car.optString("batteryId"))) {
                    out.put("batteryId", car.optString("batteryId")).put("batteryName", BATTERIES.getJSONObject(i).getString("batteryName"));
                }
            }
            return out;
        });

        // Devices: the material and SIM look-ups, the check before binding, the binding and the car's device list.
        GatewayServer.route("GET /api/v1/deviceformobile/finddeviceinfobyimeifilter", r -> {
            JSONObject device = devices.get(String.valueOf(r.param("imei")));
            return device == null ? new JSONObject().put("ret", 1).put("message", "设备编号不存在")
                    : GatewayServer.ok(new JSONObject().put("materialId", device.get("deviceTypeId")).put("materialName", device.get("deviceTypeName")));
        });
        GatewayServer.route("GET /api/v2/device/deviceSimNumber", r -> {
            JSONObject device = devices.get(String.valueOf(r.param("deviceNumber")));
            return device == null || device.isNull("simNumber")
                    ? new JSONObject().put("success", false).put("allMessages", "未查询到SIM卡信息")
                    : new JSONObject().put("success", true).put("data", new JSONObject().put("simNumber", device.get("simNumber")));
        });
        GatewayServer.route("POST /api/v2/deviceformobile/validateCreateDevice", r -> {
            String bad = checkDevices(r.json());
            return bad == null ? GatewayServer.ok(null) : new GatewayServer.Reply(400, GatewayServer.error(bad));
        });
        GatewayServer.route("POST /api/v2/deviceformobile/createDevice", r -> {
            JSONObject vehicle = r.json().getJSONObject("vehicle");
            String bad = checkDevices(r.json());
            JSONObject car = cars.get(vehicle.optString("carUserId"));
            if (bad != null || car == null) {
                return new GatewayServer.Reply(400, GatewayServer.error(bad != null ? bad : "车辆不存在"));
            }
            JSONArray list = vehicle.getJSONArray("devices");
            for (int i = 0; i < list.length(); i++) {
                JSONObject in = list.getJSONObject(i), device = devices.get(in.getString("deviceNumber"));
                JSONObject store = ServiceRoutes.stores.values().stream().filter(s -> s.optString("departId").equals(in.optString("departId"))).findFirst().orElse(new JSONObject());
                device.put("carUserId", car.getString("id")).put("storeId", store.optString("storeId"))
                        .put("storeName", store.optString("storeName")).put("departId", in.optString("departId"));
                GatewayServer.route("DELETE /api/v1/device/delete/" + device.getString("id"), d -> {
                    device.remove("carUserId");
                    return GatewayServer.ok(null);
                });
            }
            return GatewayServer.ok(null);
        });
        GatewayServer.route("GET /api/v2/UserVehicle/queryvehicledevice", r ->
                new JSONObject().put("ret", 0).put("data", carDevices(String.valueOf(r.param("carUserId")))));

        // Driving-licence photos: the upload policy, then the form upload to the stand-in OSS host.
        GatewayServer.route("POST /api/v1/buckets", r -> GatewayServer.ok(new JSONObject().put("accessId", "local")
                .put("policy", "policy").put("signature", "signature").put("host", OSS).put("expire", "4102444800")));
        oss();
    }

    /**
     * Form uploads to OSS (the "key" part names the file, the "file" part holds it), the OSS SDK's
     * object PUTs to AppContext's endpoint (https, the path is the key), and downloads of them.
     */
    private static void oss() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(GatewayServer.address(), 8081), 0);
        HttpContext store = server.createContext("/car-images", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String name = exchange.getRequestURI().getPath().replaceFirst("^/(car-images/?)?", "");
            byte[] out = images.get(name);
            if ("PUT".equals(exchange.getRequestMethod())) {
                images.put(name, body.getBytes(StandardCharsets.ISO_8859_1));
                out = new byte[0];
            }
            Matcher key = Pattern.compile("name=\"key\"(?:\r\n[^\r\n]+)*\r\n\r\n([^\r\n]+)").matcher(body);
            Matcher file = Pattern.compile("name=\"file\"[^\r\n]*(?:\r\n[^\r\n]+)*\r\n\r\n").matcher(body);
            // This stub stores every form upload and answers 200 with an empty body, without
            // reading the policy or signature fields. OSS itself answers 204 by default and only
            // changes that code when the form sets success_action_status; for a bucket that is not
            // public-write, it also checks the policy and signature.
            if ("POST".equals(exchange.getRequestMethod()) && key.find() && file.find()) {
                String part = body.substring(file.end(), body.lastIndexOf("\r\n--"));
                images.put(key.group(1), part.getBytes(StandardCharsets.ISO_8859_1));
                out = new byte[0];
            }
            System.out.println("oss: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (out == null ? 404 : 200));
            exchange.sendResponseHeaders(out == null ? 404 : 200, out == null || out.length == 0 ? -1 : out.length);
            if (out != null && out.length > 0) {
                exchange.getResponseBody().write(out);
            }
            exchange.close();
        });
        GatewayServer.run(server);
        GatewayServer.secure.createContext("/zcs_mobile_avatar", store.getHandler());
    }

    /** The server's own checks of a car's fields (the app checks format first). */
    private static String check(JSONObject body) {
        String remark = body.optString("remark");
        if (remark.length() > 10) {
            return "请输入10字以内备注";
        }
        return body.optString("vinNumber").isEmpty() ? "车架号不能为空" : null;
    }

    private static JSONObject edit(JSONObject car, JSONObject body) throws Exception {
        for (String key : new String[] {"sUserId", "carBrandId", "carBrandName", "carBrandPicture", "carSeriesId", "carSeriesName",
                "carModelId", "carModelName", "plateNumber", "vinNumber", "engineNumber", "remark"}) {
            if (body.has(key)) {
                car.put(key, body.isNull(key) ? "" : body.get(key));
            }
        }
        return car;
    }

    /** The user's cars as the list shows them. */
    static JSONArray mine(String userId) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject car : cars.values().toArray(new JSONObject[0])) {
            if (car.getString("sUserId").equals(userId)) {
                list.put(listed(car));
            }
        }
        return list;
    }

    /** A car as the list shows it, with its devices (deviceId, deviceNumber). */
    private static JSONObject listed(JSONObject car) throws Exception {
        JSONObject out = new JSONObject(car.toString());
        JSONArray list = carDevices(car.getString("id"));
        for (int i = 0; i < list.length(); i++) {
            list.getJSONObject(i).put("deviceId", list.getJSONObject(i).get("id"));
        }
        return out.put("devices", list);
    }

    private static JSONArray carDevices(String carUserId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject device : devices.values()) {
            if (carUserId.equals(device.optString("carUserId"))) {
                out.put(new JSONObject(device.toString()));
            }
        }
        return out;
    }

    /** A device the platform does not know, or one bound to another car, stops the binding. */
    private static String checkDevices(JSONObject body) throws Exception {
        JSONObject vehicle = body.getJSONObject("vehicle");
        JSONArray list = vehicle.optJSONArray("devices");
        for (int i = 0; list != null && i < list.length(); i++) {
            String number = list.getJSONObject(i).optString("deviceNumber");
            JSONObject device = devices.get(number);
            if (device == null) {
                return "设备" + number + "编号不存在";
            }
            String owner = device.optString("carUserId");
            if (!owner.isEmpty() && !owner.equals(vehicle.optString("carUserId")) && cars.containsKey(owner)) {
                return "设备" + number + "已绑定其他车辆";
            }
        }
        return null;
    }

    /** The routes that name a car in their path. */
    private static void byId(String id) {
        GatewayServer.route("GET /api/v2/UserVehicle/detail/" + id, r -> {
            JSONObject car = cars.get(id);
            return car == null ? new GatewayServer.Reply(404, GatewayServer.error("车辆不存在")) : GatewayServer.ok(car);
        });
        GatewayServer.route("DELETE /api/v1/UserVehicle/delete/" + id, r -> {
            if (cars.remove(id) == null) {
                return new GatewayServer.Reply(404, GatewayServer.error("车辆不存在"));
            }
            for (JSONObject device : devices.values()) {
                if (id.equals(device.optString("carUserId"))) {
                    device.remove("carUserId");
                }
            }
            return GatewayServer.ok(null);
        });
    }

    private static void device(String imei, String typeId, String typeName, String sim) throws Exception {
        devices.put(imei, new JSONObject().put("id", "DV" + imei).put("deviceNumber", imei).put("deviceTypeId", typeId)
                .put("deviceTypeName", typeName).put("deviceState", "1").put("simNumber", sim == null ? JSONObject.NULL : sim));
    }

    private static void store(String id, String departId, String name, String address, boolean open) throws Exception {
        ServiceRoutes.store(id, "M" + departId, name, "北京市", "北京市", address, "", 39.9, 116.4, "1");
        ServiceRoutes.stores.get(id).put("departId", departId).put("open", open);
    }

    /** Brands, their series, and each series' models by year (the vehicle catalogue). */
    private static void catalogue() throws Exception {
        String[][] brands = {{"B1", "雅迪"}, {"B2", "爱玛"}};
        String[][] series = {{"B1", "S11", "冠能"}, {"B1", "S12", "欧睿"}, {"B2", "S21", "A500"}};
        JSONArray top = new JSONArray();
        for (String[] b : brands) {
            top.put(new JSONObject().put("id", b[0]).put("name", b[1]).put("imageUrl", "//vehicle-pages.example/brand/" + b[0] + ".png"));
            JSONArray children = new JSONArray();
            for (String[] s : series) {
                if (s[0].equals(b[0])) {
                    children.put(new JSONObject().put("Id", s[1]).put("Name", s[2]));
                    JSONArray models = new JSONArray();
                    for (String year : new String[] {"2023", "2024"}) {
                        models.put(new JSONObject().put("Id", s[1] + "-" + year).put("DoubleWheelName", s[2] + " " + year + "款")
                                .put("Year", year).put("Displacement", "").put("BrandId", b[0]).put("BrandName", b[1])
                                .put("SeriesId", s[1]).put("SeriesName", s[2]));
                    }
                    catalogue.put(s[1], new JSONObject().put("Data", new JSONArray().put(new JSONObject().put("Year", "全部").put("infolist", models))));
                }
            }
            catalogue.put(b[0], new JSONObject().put("Data", new JSONArray().put(new JSONObject().put("Name", b[1]).put("Vehicle_Series", children))));
        }
        JSONObject brandList = new JSONObject().put("Data", top);
        GatewayServer.route("GET /api/vehicle/Brand/TopBrandList", r -> brandList);
        GatewayServer.route("GET /api/vehicle/Brand/GetChildListByParentId", r -> String.valueOf(catalogue.getOrDefault(String.valueOf(r.param("parentId")), new JSONObject(EMPTY))));
        GatewayServer.route("GET /api/vehicle/Info/YearInfoListBySeriesID", r -> String.valueOf(catalogue.getOrDefault(String.valueOf(r.param("seriesid")), new JSONObject(EMPTY))));
    }

    private static final Map<String, JSONObject> catalogue = new ConcurrentHashMap<>();
    private static final String EMPTY = "{\"Data\":[]}";
}
