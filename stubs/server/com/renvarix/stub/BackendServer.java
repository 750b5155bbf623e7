// Stand-in for the app's back end (Constant.HttpUrl.HOST, the edu-gateway), which can't be had here.
// A small in-memory server on the JDK's HttpServer and Gson, seeded from backend-seed.json beside it.
// Every call is a POST with form fields (token, body, mid, siteId); every answer is the envelope
// {"code","message","data"}. It checks passwords and tokens, keeps the SMS codes it "sends", and pages lists.
package com.renvarix.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** A call: its form fields, the parsed "body" field, and the user its token names (or null). */
    public static class Call {
        public final Map<String, String> form;
        public final JsonElement body;
        public final JsonObject user;

        Call(Map<String, String> form, JsonElement body, JsonObject user) {
            this.form = form;
            this.body = body;
            this.user = user;
        }

        /** A field of a JSON body, or the raw body itself when it is a plain value. */
        public String str(String key) {
            if (body != null && body.isJsonObject()) {
                JsonElement e = body.getAsJsonObject().get(key);
                return e == null || e.isJsonNull() ? null : e.getAsString();
            }
            return null;
        }

        public String raw() {
            return body == null || body.isJsonNull() ? null
                    : body.isJsonPrimitive() ? body.getAsString() : body.toString();
        }

        public int num(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public interface Handler {
        JsonObject handle(Call call);
    }

    /** A raw (non-JSON) answer: the bytes of the named file, or null when there is none. */
    public interface FileHandler {
        byte[] file(String name);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, FileHandler> files = new HashMap<>();
    final JsonObject db;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int ids = 1000;

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        CourseRoutes.register(this);
        OrderRoutes.register(this);
        MineRoutes.register(this);
        PaperRoutes.register(this);
        PracticeRoutes.register(this);
        LiveRoutes.register(this);
        LessonRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app joins its paths to (what Constant.HttpUrl.HOST stands for). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/edu-gateway/";
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves the paths under a prefix (e.g. "static/lessons/") as files, whatever the method. */
    void files(String prefix, FileHandler handler) {
        files.put(prefix, handler);
    }

    /** The handler registered for a path so far (null if none), for an area that wraps another's. */
    Handler handler(String path) {
        return routes.get(path);
    }

    // ---- state helpers used by the route classes ----

    /** Adds the tables of another data file beside this class (an area's own seed data). */
    void seed(String resource) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/" + resource)) {
            JsonObject more = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                db.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    /** A table of the in-memory state (made empty when missing); tests read and set up state through it. */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized String newId(String prefix) {
        return prefix + (++ids);
    }

    /** One session per user: a new login ends the user's earlier token, whose calls then answer "100". */
    String login(JsonObject user) {
        String token = "tok" + Long.toHexString(random.nextLong());
        tokens.values().removeIf(user.get("id").getAsString()::equals);
        tokens.put(token, user.get("id").getAsString());
        return token;
    }

    void logout(String token) {
        tokens.remove(token);
    }

    /** "Sends" an SMS code: the server keeps it, and a test reads it with {@link #smsCode}. */
    String sendSms(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(to, code);
        return code;
    }

    boolean checkSms(String to, String code) {
        return code != null && code.equals(smsCodes.get(to)) && smsCodes.remove(to) != null;
    }

    /** The last code "sent" to a phone number or e-mail address (what the user would read). */
    public String smsCode(String to) {
        return smsCodes.get(to);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject ok(JsonElement data) {
        return envelope("000", "success", data);
    }

    static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    /** A page of a list: 0-based page numbers unless the caller says otherwise. */
    static JsonArray page(JsonArray all, int page, int rows) {
        JsonArray out = new JsonArray();
        for (int i = page * rows; i < all.size() && i < (page + 1) * rows; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String prefix = "/edu-gateway/";
            String key = path.startsWith(prefix) ? path.substring(prefix.length()) : path.substring(1);
            for (Map.Entry<String, FileHandler> f : files.entrySet()) {
                if (key.startsWith(f.getKey())) {
                    sendFile(ex, f.getValue().file(key.substring(f.getKey().length())));
                    return;
                }
            }
            Map<String, String> form = readForm(ex);
            Handler h = routes.get(key);
            if (h == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            String token = form.get("token");
            String uid = token == null ? null : tokens.get(token);
            JsonObject user = find("users", "id", uid);
            synchronized (this) {
                answer = h.handle(new Call(form, lenient(form.get("body")), user));
            }
        } catch (RuntimeException e) {
            answer = envelope("405", "系统错误", null);
        }
        // image paths in the seed are relative to this server
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        byte[] out = GSON.toJson(answer).replace("\"static/", "\"" + base + "static/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void sendFile(HttpExchange ex, byte[] bytes) throws IOException {
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The "body" field: JSON, or relaxed JSON (unquoted keys, single quotes), else the raw string. */
    static JsonElement lenient(String body) {
        if (body == null) {
            return null;
        }
        String t = body.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                JsonReader reader = new JsonReader(new StringReader(t));
                reader.setLenient(true);
                return new JsonParser().parse(reader);
            } catch (RuntimeException ignored) {
                // not JSON after all: kept as the raw string below
            }
        }
        return new com.google.gson.JsonPrimitive(body);
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, form);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0) {
                    continue;
                }
                String field = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                form.put(field, part.substring(0, head).contains("filename=")
                        ? "file:" + value.length() : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            parseUrlEncoded(new String(buf.toByteArray(), StandardCharsets.UTF_8), form);
        }
        return form;
    }

    private static void parseUrlEncoded(String s, Map<String, String> form) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(k, v);
        }
    }

    /** Runs the stand-in alone: java ... com.renvarix.stub.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088).start();
        System.out.println("back-end stand-in at " + s.url());
    }
}
