/*
 * Stand-in for the company's servers (host keys OA, EA, TBASE, MOS, CRMOP and PLUTUS): one small HTTP
 * server on 127.0.0.1 that serves every path the plug-in's tasks call. It answers from an in-memory
 * store seeded from stubs/data/backend-seed.json, with the envelope WlqqTask parses:
 * {"status":0,"msg":"","data":...} on success, {"status":2,"msg":"{errorCode,errorMsg}"} on an error.
 */
package com.solnorix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    /** The port the plug-in's hosts setting (res/values/hosts.xml) names. */
    public static final int PORT = 18960;
    /** Header in which the host's HTTP layer sends the signed-in user's id. */
    public static final String USER_HEADER = "X-User-Id";

    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A server error answered with status 2. */
    public static final class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final long userId;

        Request(String path, Map<String, String> params, long userId) {
            this.path = path;
            this.params = params;
            this.userId = userId;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : value;
        }

        public long longParam(String name, long def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : (long) Double.parseDouble(value);
        }

        public int intParam(String name, int def) {
            return (int) longParam(name, def);
        }

        public double doubleParam(String name, double def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : Double.parseDouble(value);
        }
    }

    private static BackendServer running;

    private final Map<String, Handler> handlers = new HashMap<>();
    private final JsonObject seed;
    private final Gson gson = new Gson();
    private HttpServer http;

    private BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountApi.register(this);
        AttendanceApi.register(this);
        ReportApi.register(this);
        AchievementApi.register(this);
        CustomerApi.register(this);
        WorkLocationApi.register(this);
    }

    /** Starts the server with a fresh store from the seed, stopping one that is running. */
    public static synchronized BackendServer start() {
        stop();
        BackendServer server = new BackendServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.http.createContext("/", server::serve);
        server.http.start();
        running = server;
        return server;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The seeded data of one area, for the area's handlers to keep as their store. */
    public JsonElement seed(String key) {
        return seed.get(key);
    }

    public void route(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Page pn (from 1) of rows, ps a page (defaultPs when not asked): {datas, pn, ps, tc}. */
    static JsonObject page(Request request, List<JsonObject> rows, int defaultPs) {
        int pn = Math.max(1, request.intParam("pn", 1));
        int ps = Math.max(1, request.intParam("ps", defaultPs));
        JsonArray datas = new JsonArray();
        for (int i = (pn - 1) * ps; i < Math.min(rows.size(), pn * ps); i++) {
            datas.add(rows.get(i));
        }
        return page(datas, pn, ps, rows.size());
    }

    static JsonObject page(JsonArray datas, int pn, int ps, int tc) {
        JsonObject page = new JsonObject();
        page.add("datas", datas);
        page.addProperty("pn", pn);
        page.addProperty("ps", ps);
        page.addProperty("tc", tc);
        return page;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String user = exchange.getRequestHeaders().getFirst(USER_HEADER);
        Request request = new Request(path, params, user == null ? 0 : Long.parseLong(user));
        JsonObject envelope = new JsonObject();
        Handler handler = handlers.get(path);
        try {
            if (handler == null) {
                throw new ApiError("404", "No such path: " + path);
            }
            Object data;
            synchronized (this) {
                data = handler.handle(request);
            }
            envelope.addProperty("status", 0);
            envelope.addProperty("msg", "");
            if (data != null) {
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            }
        } catch (ApiError e) {
            JsonObject msg = new JsonObject();
            msg.addProperty("errorCode", e.code);
            msg.addProperty("errorMsg", e.getMessage());
            envelope.addProperty("status", 2);
            envelope.addProperty("msg", msg.toString());
        }
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
