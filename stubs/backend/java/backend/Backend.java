package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.normevia.util.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A stand-in for the app's backend (the server behind http/ApiService): the JDK's HTTP server on
 * 127.0.0.1 answering every secretFront/ path from an in-memory {@link Store}. A request's fields
 * come in the query string or a form body, AES-encrypted in one "data" parameter with the app's own AesUtil
 * (or in clear for the recharge order); the answer is HTTP 200 with {"data": encrypted HttpResult
 * JSON}, HttpResult being {"result", "msg", "data"} with result 1 for success. The member token
 * comes in the headerToken header. Reference data (cities, dictionaries, proportions, report
 * types, peerages) is read from resources/backend/data.json, the regions from the app's own
 * assets.
 */
public class Backend {

    /** One endpoint: computes the payload from the request, or throws {@link Fail}. */
    interface Handler {
        Object handle(Req r);
    }

    /** A failed answer: a result code other than 1 and the message the app shows. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its fields, the logged-in member (or null) and the message of the answer. */
    static class Req {
        final Map<String, String> p;
        final Map<String, Object> me;
        String msg = "操作成功";

        Req(Map<String, String> p, Map<String, Object> me) {
            this.p = p;
            this.me = me;
        }

        /** The field, null when absent, empty or "null". */
        String s(String key) {
            String v = p.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        double d(String key) {
            try {
                return s(key) == null ? 0 : Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String key) {
            return (int) d(key);
        }
    }

    private static final Gson GSON = new Gson();

    final Store db = new Store();
    final JsonObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final HttpServer server;

    private Backend() throws IOException {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, JsonObject.class);
        }
        // The regions are every one the app's own city lists offer (its assets, on the test class path).
        JsonArray regions = new JsonArray();
        for (String list : new String[]{"province", "city", "area"}) {
            try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/backend/assets/" + list + ".json"), StandardCharsets.UTF_8)) {
                regions.addAll(GSON.fromJson(in, JsonObject.class).getAsJsonArray("data"));
            }
        }
        data.add("regions", regions);
        new AccountApi(this);
        new ReleaseApi(this);
        new OrderApi(this);
        new LetterApi(this);
        new AgentApi(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/secretFront/", this::serve);
        server.start();
    }

    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/secretFront/";
    }

    public void stop() {
        server.stop(0);
    }

    /** What the backend stored, for tests that check it. */
    public Store store() {
        return db;
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    void on(String path, boolean login, Handler handler) {
        handlers.put(path, handler);
        needsLogin.put(path, login);
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getPath().substring("/secretFront/".length());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            query.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.equals("rest/member/promote/img.do")) {
                AgentApi.promoteImage(ex, db, query.get("memberId"));
                return;
            }
            Map<String, String> fields = query;
            if (query.containsKey("data")) {
                String json = AesUtil.decrypt(query.get("data").replace(' ', '+'));
                fields = GSON.fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
            answer.put("data", call(path, fields == null ? new HashMap<>() : fields,
                    ex.getRequestHeaders().getFirst("headerToken"), answer));
        } catch (Fail f) {
            answer.put("result", f.code);
            answer.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("result", 0);
            answer.put("msg", "服务器繁忙，请稍后再试");
        }
        byte[] body = GSON.toJson(java.util.Collections.singletonMap("data", AesUtil.encrypt(GSON.toJson(answer))))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object call(String path, Map<String, String> fields, String token, Map<String, Object> answer) {
        Handler handler = handlers.get(path);
        if (handler == null) throw new Fail(-1, "接口不存在");
        synchronized (db) {
            Map<String, Object> me = token == null || token.isEmpty() ? null
                    : db.first("members", m -> token.equals(m.get("memberToken")));
            if (needsLogin.get(path)) {
                if (token == null || token.isEmpty()) throw new Fail(-231, "您还未登录");
                if (me == null) throw new Fail(-100, "登录已失效，请重新登录");
            }
            Req r = new Req(fields, me);
            Object payload = handler.handle(r);
            answer.put("result", 1);
            answer.put("msg", r.msg);
            return payload;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
