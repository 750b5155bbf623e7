// Stand-in for the whiteboard cloud of the classroom SDK (BoardSDK.WB_SERVER and WB_COS_SERVER: the
// whitelist, board-data and COS-token services) and for the COS bucket the board stores its files in,
// which can't be had: an in-memory server on the JDK's HttpServer and Gson.
package com.renvarix.stub;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps each room's board data as members report it (a clean drops the board's earlier data, a
 * hidden line stays hidden) and pages it back to members who join later; issues temporary COS
 * credentials and stores the files put with them. Requests are signed with the user id and the
 * user sig the back end issues (tls/usersig), for an app the seed authorises.
 */
public class WhiteboardServer {
    /* items per page of board history */
    private static final int PAGE = 50;

    private final BackendServer backend;
    private final HttpServer http;
    /* room (conf_id) -> the board data reported there, in order */
    private final Map<String, JsonArray> rooms = new HashMap<>();
    /* user + room -> where that user's history fetch goes on */
    private final Map<String, Integer> cursors = new HashMap<>();
    /* session token -> {secretId, expiredTime} */
    private final Map<String, JsonObject> credentials = new HashMap<>();
    /* bucket/path -> file */
    private final Map<String, byte[]> objects = new HashMap<>();

    public WhiteboardServer(BackendServer backend) throws IOException {
        this.backend = backend;
        backend.seed("seed-whiteboard.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/v4/", this::service);
        http.createContext("/cos/", this::object);
    }

    public WhiteboardServer start() {
        http.start();
        return this;
    }

    /** What BoardSDK.WB_SERVER stands for. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v4/ilvb_edu/";
    }

    /** What BoardSDK.WB_COS_SERVER stands for. */
    public String cosUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v4/ilvb_cos/";
    }

    /** The COS host (system property cos.host): objects live at <cos.host>/<bucket>/<path>. */
    public String storeUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/cos";
    }

    /** The board data a room holds now (the live list). */
    public synchronized JsonArray room(String confId) {
        return rooms.computeIfAbsent(confId, k -> new JsonArray());
    }

    private synchronized void service(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonObject in = new JsonParser().parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        String appId = first(query, "sdkappid", "SdkAppId");
        String user = first(query, "identifier", "Identifier");
        JsonObject app = backend.find("whiteboardApps", "sdkAppId", appId);
        JsonObject answer;
        if (app == null || !signed(user, first(query, "usersig", "UserSig"))) {
            answer = new JsonObject();
            answer.addProperty("ActionStatus", "FAIL");
            answer.addProperty("ErrorCode", 70001);
            answer.addProperty("ErrorInfo", app == null ? "sdkappid not authorised" : "usersig invalid");
        } else {
            answer = command(app, user, in);
        }
        send(ex, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The user sig the back end issues for this user (AccountRoutes' tls/usersig). */
    private boolean signed(String userId, String sig) {
        JsonObject user = backend.find("users", "id", userId);
        if (user == null || sig == null) {
            return false;
        }
        JsonObject issued = backend.handler("tls/usersig").handle(new BackendServer.Call(new HashMap<>(), null, user));
        return sig.equals(issued.get("data").getAsString());
    }

    private JsonObject command(JsonObject app, String user, JsonObject in) {
        String sub = in.has("sub_cmd") ? in.get("sub_cmd").getAsString() : "";
        String conf = in.has("conf_id") ? in.get("conf_id").getAsString() : "";
        JsonObject out = result(0, "");
        switch (sub) {
            case "verify_sdk":
                out.addProperty("level", app.get("level").getAsInt());
                return out;
            case "report_board_data":
                if (!in.has("board_data_list")) {
                    return result(10004, "no board_data_list");
                }
                for (JsonElement item : in.getAsJsonArray("board_data_list")) {
                    apply(room(conf), item.getAsJsonObject());
                }
                return out;
            case "get_board_data": {
                JsonArray all = room(conf);
                String key = user + "/" + conf;
                int from = Math.min(cursors.getOrDefault(key, 0), all.size());
                int to = Math.min(from + PAGE, all.size());
                JsonArray page = new JsonArray();
                for (int i = from; i < to; i++) {
                    JsonObject item = all.get(i).getAsJsonObject().deepCopy();
                    // the service hands content back as a JSON string
                    item.addProperty("content", item.get("content").toString());
                    page.add(item);
                }
                if (to < all.size()) {
                    cursors.put(key, to);
                } else {
                    cursors.remove(key);
                }
                out.addProperty("is_finish", to >= all.size());
                out.add("board_data_list", page);
                return out;
            }
            case "get_line":
                for (JsonElement e : room(conf)) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject content = item.getAsJsonObject("content");
                    if ("addLine".equals(item.get("type").getAsString())
                            && content.get("boardId").getAsString().equals(in.get("boardId").getAsString())
                            && content.get("uid").getAsString().equals(in.get("owner").getAsString())
                            && lineSeq(item) == in.get("seq").getAsLong()) {
                        out.add("seq", item.get("seq"));
                        out.addProperty("content", content.toString());
                        return out;
                    }
                }
                return result(10010, "line not found");
            case "get_cos_token": {
                long expired = System.currentTimeMillis() / 1000 + (in.has("duration") ? in.get("duration").getAsLong() : 300);
                String token = UUID.randomUUID().toString();
                JsonObject credential = new JsonObject();
                credential.addProperty("secretId", "AKID" + UUID.randomUUID().toString().replace("-", ""));
                credential.addProperty("expiredTime", expired);
                credentials.put(token, credential);
                out.addProperty("tmp_secret_id", credential.get("secretId").getAsString());
                // The temporary secret key is random and never stored, so this stub cannot check
                // any request signature made with it; real COS temporary keys are what a client
                // signs its requests with, and the service checks that signature.
                out.addProperty("tmp_secret_key", UUID.randomUUID().toString().replace("-", ""));
                out.addProperty("session_token", token);
                out.addProperty("expired_time", expired);
                return out;
            }
            default:
                return result(10001, "unknown sub_cmd: " + sub);
        }
    }

    /** Adds a reported item to the room; a clean drops the board's earlier data, a displayLine hides or shows lines. */
    private static void apply(JsonArray room, JsonObject item) {
        String type = item.get("type").getAsString();
        JsonElement c = item.get("content");
        JsonObject content = c.isJsonObject() ? c.getAsJsonObject() : new JsonParser().parse(c.getAsString()).getAsJsonObject();
        item.add("content", content);
        switch (type) {
            case "clean":
            case "cleanDraws": {
                JsonArray boards = content.get("boardId").isJsonArray() ? content.getAsJsonArray("boardId") : null;
                String board = boards == null ? content.get("boardId").getAsString() : null;
                for (int i = room.size() - 1; i >= 0; i--) {
                    JsonObject old = room.get(i).getAsJsonObject();
                    String oldType = old.get("type").getAsString();
                    JsonElement oldBoard = old.getAsJsonObject("content").get("boardId");
                    boolean drawing = oldType.equals("addLine") || oldType.startsWith("addPattern");
                    boolean dropped = type.equals("clean") ? (drawing || oldType.equals("image")) : drawing;
                    if (dropped && oldBoard != null && oldBoard.isJsonPrimitive() && (boards == null
                            ? oldBoard.getAsString().equals(board) : inGroup(boards, oldBoard.getAsString()))) {
                        room.remove(i);
                    }
                }
                return;
            }
            case "displayLine":
                for (JsonElement line : content.getAsJsonArray("lines")) {
                    for (JsonElement e : room) {
                        JsonObject old = e.getAsJsonObject().getAsJsonObject("content");
                        if (old.has("uid") && old.get("uid").getAsString().equals(line.getAsJsonObject().get("uid").getAsString())
                                && lineSeq(e.getAsJsonObject()) == line.getAsJsonObject().get("seq").getAsLong()) {
                            old.addProperty("hidden", content.get("display").getAsInt() == 1 ? 0 : 1);
                        }
                    }
                }
                return;
            default:
                room.add(item);
        }
    }

    /** A board is in a group when its id is the group key or ends with "_" and the key. */
    private static boolean inGroup(JsonArray groups, String boardId) {
        for (JsonElement g : groups) {
            if (boardId.equals(g.getAsString()) || boardId.endsWith("_" + g.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A line is known by the seq of its first point (the shape's sequence), else its own. */
    private static long lineSeq(JsonObject item) {
        JsonObject content = item.getAsJsonObject("content");
        if (content.has("points") && content.getAsJsonArray("points").size() > 0) {
            return content.getAsJsonArray("points").get(0).getAsJsonObject().get("seq").getAsLong();
        }
        return item.has("seq") ? item.get("seq").getAsLong() : 0;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return o;
    }

    /** PUT needs a session token the service issued and hasn't expired; GET is public (a public-read bucket). */
    private synchronized void object(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/cos/".length());
        if ("PUT".equals(ex.getRequestMethod())) {
            JsonObject credential = credentials.get(ex.getRequestHeaders().getFirst("x-cos-security-token"));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only an exact "q-ak=<secretId>" Authorization header passes in this stub, and no
            // signature is computed or compared; real COS expects a signed Authorization value
            // (q-sign-algorithm, q-ak, q-sign-time, q-key-time, q-header-list, q-url-param-list,
            // q-signature) and rejects requests whose q-signature does not match.
            if (credential == null || credential.get("expiredTime").getAsLong() < System.currentTimeMillis() / 1000
                    || !("q-ak=" + credential.get("secretId").getAsString()).equals(auth)) {
                send(ex, 403, "AccessDenied".getBytes(StandardCharsets.UTF_8));
                return;
            }
            objects.put(key, read(ex.getRequestBody()));
            send(ex, 200, new byte[0]);
        } else if (objects.containsKey(key)) {
            send(ex, 200, objects.get(key));
        } else {
            send(ex, 404, "NoSuchKey".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String first(Map<String, String> query, String a, String b) {
        return query.containsKey(a) ? query.get(a) : query.get(b);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
