/*
 * Serves every path from one HttpServer context: query and form-encoded body are decoded into one
 * map, where a body key overrides the same query key, and the path is dispatched to Store while
 * the store is locked, so requests are handled one at a time. A Store.Fail becomes the envelope's
 * code and msg, but the HTTP status stays 200. Quoted "/img/" prefixes in the JSON are rewritten
 * to the request's Host header. Port 0 binds a free port, which main prints.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers (config list, account center and app server): answers every
 * address of Urls by path on 127.0.0.1, in the envelope {"code","msg","data"}, computed from the
 * request and the in-memory state of each user (the "uid" header); serves the placeholder
 * pictures that its answers name under /img/.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Store store = new Store();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
    }

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/img/")) {
            image(ex);
            return;
        }
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String uid = ex.getRequestHeaders().getFirst("uid");
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (store) {
                data = route(ex.getRequestURI().getPath(), p, uid, ex.getRequestHeaders().getFirst("type"));
            }
            body.put("code", 200);
            body.put("msg", "ok");
            body.put("data", data);
        } catch (Store.Fail f) {
            body.put("code", f.code);
            body.put("msg", f.getMessage());
        }
        // image addresses in the data name this server, as the request reached it
        String self = "\"http://" + ex.getRequestHeaders().getFirst("Host") + "/img/";
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).replace("\"/img/", self).getBytes(StandardCharsets.UTF_8));
    }

    /** A placeholder picture from data/server/img; an unknown name is a 404. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        InputStream in = name.matches("[a-z0-9_]+\\.png") ? StubServer.class.getResourceAsStream("/server/img/" + name) : null;
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("没有这张图片: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (in) {
            send(ex, 200, "image/png", in.readAllBytes());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Object route(String path, Map<String, String> p, String uid, String type) {
        switch (path) {
            case "/api/nodejson/list": return store.config(p);
            case "/launch/on_activate": return store.activate(uid);
            case "/login/wechat": return store.weChatLogin(p);
            case "/user/info": return store.userInfo(store.user(uid));
            case "/login/out": return store.logout(store.user(uid));
            case "/pay/wx_app": return store.order(store.user(uid), p);
            case "/api/answe/byWeightRange": return store.weightRange(p);
            case "/api/answe/byTargetTime": return store.targetTime(store.user(uid), p);
            case "/api/answe/createWeightInfo": return store.createWeightInfo(store.user(uid), p);
            case "/api/weight/getWeightProgress": return store.weightProgress(store.user(uid));
            case "/api/home/planDetail": return store.planDetail(store.user(uid), p);
            case "/api/home/addPlanning": return store.addPlanning(store.user(uid), p);
            case "/api/home/findPlanEntity": return store.findPlan(store.user(uid));
            case "/api/home/startPlanning": return store.startPlanning(store.user(uid), p);
            case "/api/water/getWaterInfo": return store.waterInfo(store.user(uid));
            case "/api/water/updateWaterInfo": return store.updateWater(store.user(uid), p);
            case "/api/water/createWaterInfo": return store.createWater(store.user(uid));
            case "/api/answe/getRecordInfo": return store.record(store.user(uid), p);
            case "/api/home/statisticalData": return store.statistics(store.user(uid), type);
            case "/api/task/byHistoryInfo": return store.history(store.user(uid));
            default: throw new Store.Fail(404, "没有这个地址: " + path);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
