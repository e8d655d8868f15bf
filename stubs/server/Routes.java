/* Stand-in server's endpoints for the start: the OSS token, the settings space, the app version. */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Routes {

    /** The settings space (QueryApolloSettings), "spaceName/key" to the answer's body. */
    public static final Map<String, String> settings = new ConcurrentHashMap<>();
    /** The stores each user has bound, user id to the store entries (GetBindStore). */
    public static final Map<String, JSONArray> boundStores = new ConcurrentHashMap<>();
    /** The newest app version the server offers; the app's own is 1.5.9. */
    public static volatile JSONObject lastVersion;

    private Routes() {
    }

    static void install() throws Exception {
        settings.put("ZCS.Setting/CarTypeIndividualConfig", new JSONArray().put(new JSONObject()
                .put("CarType", "DT0000000370")
                .put("Configs", new JSONObject()
                        .put("VINNUMBER_VALIDATING", "^[A-HJ-NPR-Z0-9]{17}$")
                        .put("PLATENUMBER_VALIDATING", "^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$"))).toString());
        settings.put("SenkeSetting/deviceTypeImg", new JSONArray().toString());
        settings.put("ZCS.Setting/Protocols", new JSONObject()
                .put("protocol3", "<p>隐私政策</p>").put("protocol4", "<p>服务协议</p>").put("protocol6", "<p>免责声明</p>").toString());
        lastVersion = new JSONObject().put("versionName", "1.5.9").put("upgradeType", 0).put("content", "");

        // The H5 page hosts load "/" (their routes follow "#"); the STS host answers AppContext's OSS credentials.
        GatewayServer.route("GET /", request -> String.valueOf(request.host).matches("(mall-pages|vehicle-pages|h5-host)\\.example.*")
                ? String.format(WebRoutes.PAGE, request.host) : new JSONObject()
                .put("AccessKeyId", "STS.local").put("AccessKeySecret", "local-secret")
                .put("SecurityToken", "local-token").put("Expiration", "2099-01-01T00:00:00Z"));
        GatewayServer.route("GET /api/v1/QueryApolloSettings", request -> {
            String value = settings.get(request.param("spaceName") + "/" + request.param("key"));
            return value != null ? value : new GatewayServer.Reply(404, GatewayServer.error("no such setting"));
        });
        GatewayServer.route("GET /app-api/v1/app/last-version", request -> GatewayServer.ok(lastVersion));
        GatewayServer.route("POST /app-api/v1/app/login-record", request -> GatewayServer.ok(null));
        GatewayServer.route("GET /api/v1/User/GetBindStore", request ->
                GatewayServer.ok(boundStores.getOrDefault(request.param("userId"), new JSONArray())));

        AccountRoutes.install();
        CarRoutes.install();
        BluetoothRoutes.install();
        RideRoutes.install();
        CarNetRoutes.install();
        WebRoutes.install();
        MessageRoutes.install();
        ServiceRoutes.install();
        RentalRoutes.install();
    }
}
