/*
 * Stand-in for the app's gateways and the vehicle platform (no such server can be had here): the
 * JDK's HTTP(S) server on 127.0.0.1, at every port the app's URLs name. The hosts file beside this
 * file points every host the app names at this machine (-Djdk.net.hosts.file), and the trust store
 * beside it trusts the self-signed certificate (-Djavax.net.ssl.trustStore). It keeps its state in
 * memory and answers each endpoint in the shape its caller parses; it commands no vehicle and pays
 * nothing.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GatewayServer {

    /** Everything the server received, in order, so a test can read it back. */
    public static final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    /** "METHOD /path" (query left out; a last segment "*" stands for any id) to its handler; each area adds its own. */
    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static boolean started;
    /** The servers this copy of the class started (each Robolectric sandbox loads its own copy). */
    private static final List<HttpServer> servers = new ArrayList<>();
    /** The https server on 443, where the OSS SDK's bucket host lands. */
    static HttpsServer secure;
    public static boolean verbose = true;

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A handler's answer when it is not 200 with a JSON body. */
    public static final class Reply {
        final int code;
        final String body;

        public Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String body;
        public final Map<String, List<String>> headers;
        /** Whether it came over TLS (port 443 and the other https ports). */
        public final boolean secure;

        Request(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            secure = exchange instanceof HttpsExchange;
            host = exchange.getRequestHeaders().getFirst("Host");
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            String raw = exchange.getRequestURI().getRawQuery();
            parseForm(raw, query);
            if (body.length() > 0 && !body.startsWith("{") && !body.startsWith("[")
                    && String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).contains("x-www-form-urlencoded")) {
                parseForm(body, query);
            }
            this.body = body;
        }

        /** The JSON body, or the query and form fields as an object. */
        public JSONObject json() throws JSONException {
            return body.startsWith("{") ? new JSONObject(body) : new JSONObject(query);
        }

        public String param(String name) throws JSONException {
            String value = query.get(name);
            return value != null ? value : body.startsWith("{") ? json().optString(name, null) : null;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private GatewayServer() {
    }

    public static void route(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    /** Starts the server once per JVM, on 80 (http), 443 and 8080 (https). */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            SSLContext ssl = SSLContext.getInstance("TLS");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(dir() + "/server.p12")) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            ssl.init(kmf.getKeyManagers(), null, null);
            serve(HttpServer.create(new InetSocketAddress(address(), 80), 0));
            for (int port : new int[] {443, 8080}) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(address(), port), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                secure = port == 443 ? https : secure;
                serve(https);
            }
            Routes.install();
            started = true;
        } catch (BindException e) {
            // A test of another graphics mode runs in another sandbox, whose copy of this class serves the ports already.
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    static String address() {
        return System.getProperty("gateway.address", "127.0.0.1");
    }

    static String dir() {
        return System.getProperty("gateway.dir", "stubs/server");
    }

    private static void serve(HttpServer server) {
        server.createContext("/", GatewayServer::handle);
        run(server);
    }

    /** Starts one of this copy's servers, kept so that stop() can end it. */
    static void run(HttpServer server) {
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        servers.add(server);
    }

    /** Stops the servers this copy started, so that another sandbox's copy can take the ports. */
    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        started = false;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request request;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            request = new Request(exchange, bytes.toString(StandardCharsets.UTF_8));
        }
        received.add(request);
        int code = 200;
        String body;
        Route route = routes.get(request.method + " " + request.path);
        if (route == null) {
            route = routes.get("* " + request.path);
        }
        if (route == null) {
            // "METHOD /a/b/*" answers every /a/b/{id}.
            route = routes.get(request.method + " " + request.path.substring(0, request.path.lastIndexOf('/') + 1) + "*");
        }
        try {
            Object answer = route == null ? new Reply(404, error("no such endpoint: " + request.path)) : route.handle(request);
            if (answer instanceof Reply) {
                code = ((Reply) answer).code;
                body = ((Reply) answer).body;
            } else {
                body = String.valueOf(answer);
            }
        } catch (Exception e) {
            code = 500;
            body = error(String.valueOf(e.getMessage()));
        }
        if (verbose) {
            System.out.println("gateway: " + request + " -> " + code);
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The error body the app reads: {"errorCode":..,"errorMessage":[..]}. */
    public static String error(String message) {
        try {
            return new JSONObject().put("errorCode", "Error").put("errorMessage", new JSONArray().put(message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"ret":0,"data":data}, the envelope most endpoints answer in. */
    public static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("ret", 0).put("success", true).put("data", data == null ? JSONObject.NULL : data);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
