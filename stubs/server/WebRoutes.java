/* Stand-in server's endpoints for the H5 pages and the agreement pages. */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class WebRoutes {

    /** The stores a scanned code can name, store id to its detail. */
    static final Map<String, JSONObject> stores = new ConcurrentHashMap<>();

    /** One plain page for every H5 address: it shows what the app hands it and calls the bridge. */
    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head><body>"
            + "<div class=\"title\">%s</div><pre id=\"out\"></pre><input type=\"file\">"
            + "<button onclick=\"NativeInterface.scanCode()\">扫码绑定门店</button>"
            + "<button onclick=\"NativeInterface.selectImage(3)\">上传图片</button>"
            + "<button onclick=\"NativeInterface.setNotImage(true)\">选文件</button>"
            + "<button onclick=\"NativeInterface.setStatusBarSuspension(true)\">沉浸状态栏</button>"
            + "<button onclick=\"NativeInterface.goBack()\">返回</button><script>"
            + "function show(n,v){document.getElementById('out').textContent+=n+': '+v+'\\n'}"
            + "['GetToken','GetUserInfo','GetStoreInfo','GetCarsInfo','sendCarInfo','getAppBindInf','receiveImgList','GetWarningInfo']"
            + ".forEach(function(n){window[n]=function(v){show(n,v)}});"
            + "window.onload=function(){NativeInterface.dismissProgressDialog()}</script></body></html>";

    private WebRoutes() {
    }

    static void install() throws Exception {
        addStore(new JSONObject().put("id", "S001").put("storeId", "S001").put("merchantId", "M001")
                .put("storeName", "城南服务门店").put("address", "城南路1号"));

        // The page hosts load "/" (their routes follow "#"); any other host asks "/" for the OSS token (Routes).
        GatewayServer.route("GET /", request -> String.valueOf(request.host).matches("(mall-pages|vehicle-pages|h5-host)\\.example.*")
                ? String.format(PAGE, request.host)
                : new JSONObject().put("AccessKeyId", "STS.local").put("AccessKeySecret", "local-secret")
                        .put("SecurityToken", "local-token").put("Expiration", "2099-01-01T00:00:00Z"));
        GatewayServer.route("GET /index.html", request -> String.format(PAGE, "意见反馈"));
        GatewayServer.route("POST /api/v1/customer/bind", request -> {
            JSONObject body = request.json();
            JSONObject store = stores.get(body.optString("storeId"));
            if (store == null) {
                return new JSONObject().put("ret", 1).put("message", "门店不存在");
            }
            JSONArray bound = Routes.boundStores.computeIfAbsent(body.optString("userId"), id -> new JSONArray());
            for (int i = 0; i < bound.length(); i++) {
                if (store.getString("storeId").equals(bound.getJSONObject(i).optString("storeId"))) {
                    return new JSONObject().put("ret", 1).put("message", "您已经绑定本门店");
                }
            }
            bound.put(new JSONObject().put("storeId", store.getString("storeId")).put("merchantId", store.getString("merchantId"))
                    .put("storeName", store.getString("storeName")).put("isDefaultStore", bound.length() == 0));
            return GatewayServer.ok(null);
        });
    }

    /** Adds a store and its detail route (GET /api/v1/storeforapp/detail/{id}). */
    static void addStore(JSONObject store) throws Exception {
        String id = store.getString("storeId");
        stores.put(id, store);
        GatewayServer.route("GET /api/v1/storeforapp/detail/" + id, request -> GatewayServer.ok(stores.get(id)));
    }
}
