/* Stand-in server's endpoints for account: log in, register, token refresh, passwords, security, settings, profile, message switches, the My tab, the credit-platform consent. */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRoutes {

    /** The users, phone number to the stored user (its password under "password"). */
    public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** The last SMS code "sent" to each phone number; a test reads it to type it. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Message switches, "userId/configureType" to the list of {buttonType, isOpen}. */
    public static final Map<String, JSONArray> messageSettings = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1000001);
    private static final Random random = new Random();

    private AccountRoutes() {
    }

    /** Stores a user as registration does; returns it. */
    public static JSONObject addUser(String phone, String password) throws JSONException {
        JSONObject user = new JSONObject().put("id", String.valueOf(nextId.getAndIncrement())).put("phone", phone)
                .put("password", password).put("nickname", "").put("gender", 0).put("introduce", "").put("photoFile", "")
                .put("proName", "").put("cityName", "").put("birthday", "").put("logoutAt", "");
        users.put(phone, user);
        return user;
    }

    static void install() throws Exception {
        GatewayServer.route("GET /api/v1/User/verifyregisterV2", request ->
                GatewayServer.ok(new JSONObject().put("state", users.containsKey(phone(request)) ? "1" : "0")));
        GatewayServer.route("POST /api/common/sendsms", AccountRoutes::sendCode);
        GatewayServer.route("POST /api/v3/user/sendcode", request -> {
            if (empty(request.param("ImageCaptchaCode"))) {
                return fail("请输入图形验证码");
            }
            Object sent = sendCode(request);
            return sent instanceof JSONObject && ((JSONObject) sent).optInt("ret") == 0
                    ? GatewayServer.ok(users.containsKey(phone(request)) ? 1 : 0) : sent;
        });
        GatewayServer.route("GET /api/common/checkvcode", request ->
                codeOk(request, "vCode") ? GatewayServer.ok(null) : fail("验证码错误"));
        GatewayServer.route("POST /api/membership/login", request -> {
            JSONObject user = users.get(phone(request));
            boolean byCode = !empty(request.param("vCode"));
            if (user == null || (byCode ? !codeOk(request, "vCode") : !user.getString("password").equals(request.param("password"))
                    || user.getString("password").isEmpty())) {
                return fail("");
            }
            return !user.getString("logoutAt").isEmpty() ? fail("该账号已注销") : GatewayServer.ok(userData(user));
        });
        GatewayServer.route("GET /api/v3/user/isRegister", request -> GatewayServer.ok(users.containsKey(phone(request)) ? 1 : 0));
        GatewayServer.route("GET /api/v3/user/checkUc", request -> users.containsKey(phone(request)) ? "1" : "0");
        GatewayServer.route("POST /api/v3/user/register", request -> {
            if (!codeOk(request, "vCode")) {
                return fail("验证码错误");
            }
            if (users.containsKey(phone(request))) {
                return fail("该手机号已注册");
            }
            return GatewayServer.ok(userData(addUser(phone(request), String.valueOf(request.json().optString("password")))));
        });
        GatewayServer.route("GET /api/v3/user/isLogout", request -> {
            JSONObject user = users.get(phone(request));
            String at = user == null ? "" : user.getString("logoutAt");
            return new JSONObject().put("ret", 0).put("isLogout", !at.isEmpty()).put("logoutAt", at);
        });
        GatewayServer.route("PUT /api/v3/user/cancelLogout", request -> {
            JSONObject user = users.get(phone(request));
            if (user == null) {
                return new GatewayServer.Reply(400, GatewayServer.error("用户不存在"));
            }
            user.put("logoutAt", "");
            return GatewayServer.ok(null);
        });
        GatewayServer.route("POST /api/membership/refreshtoken", request -> {
            for (JSONObject user : users.values()) {
                if (("refresh-" + user.getString("id")).equals(request.param("refreshToken"))) {
                    int refreshed = user.optInt("refreshed") + 1;
                    user.put("refreshed", refreshed).put("token", refreshed + "-token-" + user.getString("id"));
                    return GatewayServer.ok(userData(user).getJSONObject("tokenInfo"));
                }
            }
            return fail("请重新登录");
        });
        installProfile();
        GatewayServer.route("POST /api/membership/changepwd", request -> {
            JSONObject user = users.get(phone(request));
            if (user == null) {
                return fail("用户不存在");
            }
            if (!codeOk(request, "vCode")) {
                return fail("验证码错误");
            }
            user.put("password", request.param("password"));
            return GatewayServer.ok(null);
        });
    }

    static void installProfile() throws Exception {
        GatewayServer.route("GET /api/v3/user/validateLogout", request ->
                new JSONObject().put("ret", 0).put("validateMessage", users.containsKey(phone(request)) ? "" : "用户不存在"));
        GatewayServer.route("PUT /api/v3/user/logout", request -> {
            JSONObject user = users.get(phone(request));
            if (user == null || !codeOk(request, "VCode")) {
                return new GatewayServer.Reply(400, GatewayServer.error("验证码错误"));
            }
            user.put("logoutAt", now());
            return GatewayServer.ok(null);
        });
        GatewayServer.route("POST /api/membership/changephone", request -> {
            JSONObject user = users.get(request.param("oldPhoneNumber"));
            if (user == null || user != byToken(request)) {
                return fail("请重新登录");
            }
            if (!codeOk(request, "vCode")) {
                return fail("验证码错误");
            }
            if (users.containsKey(phone(request))) {
                return fail("该手机号已注册");
            }
            users.remove(user.getString("phone"));
            users.put(phone(request), user.put("phone", phone(request)));
            return GatewayServer.ok(null);
        });
        GatewayServer.route("PUT /api/v1/User/UpdateUserInfo", request -> {
            JSONObject user = byToken(request);
            if (user == null || !user.getString("id").equals(request.param("id"))) {
                return new GatewayServer.Reply(401, GatewayServer.error("请重新登录"));
            }
            JSONObject body = request.json();
            for (String key : new String[] {"nickname", "introduce", "photoFile", "proName", "cityName"}) {
                user.put(key, body.optString(key));
            }
            user.put("gender", body.optInt("gender"));
            return GatewayServer.ok(null);
        });
        GatewayServer.route("POST /api/v1/User/submitCreditPlatform", request -> {
            JSONObject user = byToken(request);
            if (user == null || !user.getString("id").equals(request.param("userId"))) {
                return new GatewayServer.Reply(401, GatewayServer.error("请重新登录"));
            }
            user.put("creditPlatform", request.param("code")).put("agreeTime", request.param("agreeTime"));
            return GatewayServer.ok(null);
        });
        GatewayServer.route("GET /api/v1/district/select/1", request -> GatewayServer.ok(new JSONArray()
                .put(district("北京市", "110000", "0")).put(district("浙江省", "330000", "0")).put(district("广东省", "440000", "0"))));
        GatewayServer.route("GET /api/v1/district/select/2", request -> GatewayServer.ok(new JSONArray()
                .put(district("北京市", "110100", "110000")).put(district("杭州市", "330100", "330000"))
                .put(district("宁波市", "330200", "330000")).put(district("广州市", "440100", "440000"))));
        GatewayServer.route("GET /api/v1/User/quermessagesetting", request ->
                GatewayServer.ok(messageSettings(request.param("userId"), request.param("configureType"))));
        GatewayServer.route("PUT /api/v1/User/messagesetting", request -> {
            JSONArray stored = messageSettings(request.param("userId"), request.param("configureType"));
            JSONArray sent = request.json().getJSONArray("msgSettingInfo");
            for (int i = 0; i < sent.length(); i++) {
                for (int j = 0; j < stored.length(); j++) {
                    if (stored.getJSONObject(j).getInt("buttonType") == sent.getJSONObject(i).getInt("buttonType")) {
                        stored.getJSONObject(j).put("isOpen", sent.getJSONObject(i).getBoolean("isOpen"));
                    }
                }
            }
            return GatewayServer.ok(null);
        });
    }

    /** A user's message switches of one configureType ("1": car and safety kinds, "2": fence in/out), all on at first. */
    static JSONArray messageSettings(String userId, String type) throws JSONException {
        JSONArray list = messageSettings.get(userId + "/" + type);
        if (list == null) {
            list = new JSONArray();
            for (int kind : "2".equals(type) ? new int[] {200, 201} : new int[] {1, 8, 10, 2, 11}) {
                list.put(new JSONObject().put("buttonType", kind).put("isOpen", true));
            }
            messageSettings.put(userId + "/" + type, list);
        }
        return list;
    }

    private static JSONObject district(String label, String value, String parentId) throws JSONException {
        return new JSONObject().put("label", label).put("value", value).put("parentId", parentId);
    }

    private static Object sendCode(GatewayServer.Request request) throws JSONException {
        String phone = phone(request);
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("gateway: SMS code for " + phone + ": " + code);
        return GatewayServer.ok(null);
    }

    private static boolean codeOk(GatewayServer.Request request, String name) throws JSONException {
        String code = request.param(name);
        return code != null && code.equals(codes.get(String.valueOf(phone(request))));
    }

    /** The login answer's data: the user as the app stores it, and its token. */
    static JSONObject userData(JSONObject user) throws JSONException {
        String id = user.getString("id");
        String phone = user.getString("phone");
        return new JSONObject().put("id", id).put("userCenterId", "uc" + id).put("userName", phone)
                .put("nickname", user.getString("nickname")).put("introduce", user.getString("introduce"))
                .put("photoFile", user.getString("photoFile")).put("linkmanTel", phone).put("linkmanName", "")
                .put("proName", user.getString("proName")).put("cityName", user.getString("cityName")).put("address", "")
                .put("gender", user.getInt("gender")).put("birthday", user.getString("birthday"))
                .put("isSetPassword", !user.getString("password").isEmpty()).put("isAuthenticate", false)
                .put("createdAt", "2024-01-01T00:00:00").put("zcpCustId", "").put("custId", "").put("businessId", "")
                .put("tokenInfo", new JSONObject().put("accessToken", user.optString("token", "token-" + id)).put("refreshToken", "refresh-" + id)
                        .put("expiredTime", 7200));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user whose token the call carries ("Authorization: Bearer token-<id>", or the one its last refresh gave), or null. */
    static JSONObject byToken(GatewayServer.Request request) {
        String auth = String.valueOf(request.header("Authorization"));
        for (JSONObject user : users.values()) {
            if (auth.equals("Bearer " + user.optString("token", "token-" + user.optString("id")))) {
                return user;
            }
        }
        return null;
    }

    private static String phone(GatewayServer.Request request) throws JSONException {
        return request.param("phoneNumber");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** The app's failure answer: ret 1 with the reason in "message". */
    static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("ret", 1).put("success", false).put("message", message).put("data", JSONObject.NULL);
    }
}
