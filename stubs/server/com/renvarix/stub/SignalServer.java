// Stand-in for the live room's socket.io signalling server (api.md section 2.1), which can't be had: a
// socket.io 2.x server on netty-socketio. Each connection joins the room named by the roomId of its query;
// every ack and push is {code, data}; pushes go to the whole room, the sender included. It keeps the members
// of each room with their stage, stream, hand-up, speak, mute and flower state, the flower cool-down per sender,
// puts the questions asked into the back end's "liveQuestions" table (what askQuestion/list answers) and tells the
// back end which teacher is on stage in a room ("liveStage", what tls/control checks).
package com.renvarix.stub;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SignalServer {

    /** Seconds a student waits between two flowers. */
    public static final int FLOWER_COOL_DOWN = 60;

    private static final Gson GSON = new Gson();

    private final BackendServer backend;
    private final SocketIOServer server;
    private final int port;
    /** roomId -> userId -> member (the fields of api.md's Member). */
    private final Map<String, Map<String, Map<String, Object>>> rooms = new ConcurrentHashMap<>();
    /** userId -> when that user last sent a flower (ms). */
    private final Map<String, Long> lastFlower = new ConcurrentHashMap<>();

    public SignalServer(BackendServer backend) throws IOException {
        this.backend = backend;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // Long polling only, with a ping every 5 s: this library can leave the client's pending poll unanswered while
        // it upgrades to a websocket, and the client's HTTP stack ends a poll after 10 s without an answer; the
        // reconnect that follows logs the room in again.
        config.setTransports(Transport.POLLING);
        config.setPingInterval(5000);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> client.joinRoom(room(client)));
        server.addDisconnectListener(this::offline);
        on("login", this::login);
        on("control", this::control);
        on("flowercount", (client, data, ack) -> ack(ack, 0, teacherFlowers(room(client))));
        on("stream", this::stream);
        on("allowhandsup", this::allowHandsUp);
        on("chat", this::chat);
        on("sendflower", this::sendFlower);
        on("ask", this::ask);
        on("handsup", this::handsUp);
        on("speak", this::speak);
        on("forbid", this::forbid);
        for (String event : new String[]{"notice", "coupon", "question", "kickout", "whiteboard", "devicestatus"}) {
            on(event, (client, data, ack) -> relay(client, event, data, ack));
        }
    }

    public SignalServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The members of a room now in it (a copy). */
    public List<Map<String, Object>> members(String roomId) {
        return new ArrayList<>(members0(roomId).values());
    }

    private interface Event {
        void on(SocketIOClient client, Object data, AckRequest ack);
    }

    private void on(String event, Event handler) {
        server.addEventListener(event, Object.class, (client, data, ack) -> {
            synchronized (this) {
                handler.on(client, data, ack);
            }
        });
    }

    private static String room(SocketIOClient client) {
        return client.getHandshakeData().getSingleUrlParam("roomId");
    }

    private static String uid(SocketIOClient client) {
        return client.getHandshakeData().getSingleUrlParam("userId");
    }

    private Map<String, Map<String, Object>> members0(String roomId) {
        return rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
    }

    private Map<String, Object> me(SocketIOClient client) {
        return members0(room(client)).get(uid(client));
    }

    private static Map<String, Object> envelope(int code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", data);
        return m;
    }

    private static void ack(AckRequest ack, int code, Object data) {
        if (ack.isAckRequested()) {
            ack.sendAckData(envelope(code, data));
        }
    }

    private void push(String roomId, String event, Object data) {
        server.getRoomOperations(roomId).sendEvent(event, envelope(0, data));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object data) {
        return data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
    }

    private static int num(Object v, int def) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? def : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isTeacher(Map<String, Object> member) {
        int type = num(member.get("userType"), 1);
        return type == 2 || type == 3;
    }

    private void login(SocketIOClient client, Object data, AckRequest ack) {
        Map<String, Object> in = map(data);
        String roomId = room(client);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("userId", in.containsKey("userId") ? String.valueOf(in.get("userId")) : uid(client));
        member.put("name", in.get("name"));
        member.put("userType", num(in.get("userType"), 1));
        member.put("imgPath", in.get("imgPath"));
        member.put("hasMic", num(in.get("hasMic"), 0));
        member.put("hasCamera", num(in.get("hasCamera"), 0));
        member.put("clientFlag", num(in.get("clientFlag"), 2));
        member.put("control", 0);
        member.put("stream", 0);
        member.put("allowhandsup", roomAllowsHandsUp(roomId));
        member.put("handsup", 0);
        member.put("speak", 0);
        member.put("forbid", 0);
        member.put("flowercount", 0);
        member.put("whiteboard", 0);
        Map<String, Map<String, Object>> members = members0(roomId);
        Map<String, Object> earlier = members.remove(String.valueOf(member.get("userId")));
        if (earlier != null) {
            member.put("control", earlier.get("control"));
            member.put("flowercount", earlier.get("flowercount"));
        }
        members.put(String.valueOf(member.get("userId")), member);
        ack(ack, 0, new ArrayList<>(members.values()));
        for (SocketIOClient other : server.getRoomOperations(roomId).getClients()) {
            if (!other.getSessionId().equals(client.getSessionId())) {
                other.sendEvent("online", envelope(0, member));
            }
        }
    }

    private void offline(SocketIOClient client) {
        synchronized (this) {
            String roomId = room(client);
            Map<String, Object> gone = roomId == null ? null : members0(roomId).remove(uid(client));
            if (gone != null) {
                if (isTeacher(gone)) {
                    stage(roomId, uid(client), false);
                }
                push(roomId, "offline", uid(client));
            }
        }
    }

    private int roomAllowsHandsUp(String roomId) {
        for (Map<String, Object> m : members0(roomId).values()) {
            if (isTeacher(m)) {
                return num(m.get("allowhandsup"), 1);
            }
        }
        return 1;
    }

    private int teacherFlowers(String roomId) {
        for (Map<String, Object> m : members0(roomId).values()) {
            if (isTeacher(m)) {
                return num(m.get("flowercount"), 0);
            }
        }
        return 0;
    }

    private void control(SocketIOClient client, Object data, AckRequest ack) {
        Map<String, Object> me = me(client);
        if (me == null) {
            ack(ack, 2, "");
            return;
        }
        me.put("control", num(data, 0));
        if (isTeacher(me)) {
            stage(room(client), uid(client), num(data, 0) == 1);
        }
        ack(ack, 0, "");
        push(room(client), "control", me);
    }

    /** Keeps the back end's record of the teacher on stage in a room. */
    private void stage(String roomId, String userId, boolean on) {
        synchronized (backend) {
            JsonArray rows = backend.table("liveStage");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (roomId.equals(row.get("roomId").getAsString()) && userId.equals(row.get("userId").getAsString())) {
                    rows.remove(i);
                }
            }
            if (on) {
                JsonObject row = new JsonObject();
                row.addProperty("roomId", roomId);
                row.addProperty("userId", userId);
                rows.add(row);
            }
        }
    }

    /** The teacher's class stream: action 0 starts it, 1 stops it. */
    private void stream(SocketIOClient client, Object data, AckRequest ack) {
        Map<String, Object> me = me(client);
        if (me == null || !isTeacher(me)) {
            ack(ack, 2, "");
            return;
        }
        me.put("stream", num(map(data).get("action"), 1) == 0 ? 1 : 0);
        ack(ack, 0, "");
    }

    private void allowHandsUp(SocketIOClient client, Object data, AckRequest ack) {
        int action = num(map(data).get("action"), 1);
        for (Map<String, Object> m : members0(room(client)).values()) {
            m.put("allowhandsup", action);
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("roomId", num(room(client), 0));
        event.put("userId", uid(client));
        event.put("action", action);
        ack(ack, 0, event);
        push(room(client), "allowhandsup", event);
    }

    private void chat(SocketIOClient client, Object data, AckRequest ack) {
        Map<String, Object> me = me(client);
        if (me != null && num(me.get("forbid"), 0) == 1) {
            ack(ack, 3, "");
            return;
        }
        ack(ack, 0, "");
        push(room(client), "chat", map(data));
    }

    private void sendFlower(SocketIOClient client, Object data, AckRequest ack) {
        String from = uid(client);
        long now = System.currentTimeMillis();
        Long last = lastFlower.get(from);
        if (last != null && now - last < FLOWER_COOL_DOWN * 1000L) {
            ack(ack, 1, (int) (FLOWER_COOL_DOWN - (now - last) / 1000));
            return;
        }
        Map<String, Object> teacher = members0(room(client)).get(String.valueOf(map(data).get("teacherId")));
        if (teacher == null) {
            ack(ack, 2, "");
            return;
        }
        lastFlower.put(from, now);
        teacher.put("flowercount", num(teacher.get("flowercount"), 0) + 1);
        ack(ack, 0, "");
        push(room(client), "sendflower", from);
    }

    private void ask(SocketIOClient client, Object data, AckRequest ack) {
        Map<String, Object> in = map(data);
        JsonObject q = new JsonObject();
        q.addProperty("id", backend.newId("q"));
        q.addProperty("pid", in.get("pid") == null ? "" : String.valueOf(in.get("pid")));
        for (String key : new String[]{"userid", "courseid", "coursewareid", "content", "showname", "replyname"}) {
            q.addProperty(key, in.get(key) == null ? "" : String.valueOf(in.get(key)));
        }
        Map<String, Object> me = me(client);
        if (q.get("showname").getAsString().isEmpty() && me != null && me.get("name") != null) {
            q.addProperty("showname", String.valueOf(me.get("name")));
        }
        q.addProperty("createtime", BackendServer.now());
        q.addProperty("updatetime", BackendServer.now());
        q.addProperty("userPhoto", me == null || me.get("imgPath") == null ? "" : String.valueOf(me.get("imgPath")));
        q.addProperty("stick", "0");
        q.addProperty("favor", "0");
        q.addProperty("delflag", "0");
        synchronized (backend) {
            backend.table("liveQuestions").add(q);
        }
        Object out = GSON.fromJson(q, Map.class);
        ack(ack, 0, out);
        push(room(client), "ask", out);
    }

    private void handsUp(SocketIOClient client, Object data, AckRequest ack) {
        Map<String, Object> me = me(client);
        int up = num(data, 0);
        if (me == null || up == 1 && num(me.get("allowhandsup"), 1) == 0) {
            ack(ack, 2, "");
            return;
        }
        me.put("handsup", up);
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("roomId", num(room(client), 0));
        event.put("userId", uid(client));
        event.put("handsup", up);
        event.put("handupTime", (int) (System.currentTimeMillis() / 1000));
        event.put("action", up);
        ack(ack, 0, event);
        push(room(client), "handsup", event);
    }

    private void speak(SocketIOClient client, Object data, AckRequest ack) {
        Map<String, Object> in = map(data);
        int action = num(in.get("action"), 0);
        String target = in.get("userId") == null ? uid(client) : String.valueOf(in.get("userId"));
        Map<String, Object> member = members0(room(client)).get(target);
        if (member != null) {
            member.put("speak", action);
            if (action != 3 && action != 5) {
                member.put("handsup", 0);
            }
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("userId", target);
        event.put("initiatorId", in.get("initiatorId") == null ? uid(client) : String.valueOf(in.get("initiatorId")));
        event.put("speak", action);
        ack(ack, 0, event);
        push(room(client), "speak", event);
    }

    private void forbid(SocketIOClient client, Object data, AckRequest ack) {
        Map<String, Object> in = map(data);
        String target = String.valueOf(in.get("userId"));
        int action = num(in.get("action"), 0);
        Map<String, Object> member = members0(room(client)).get(target);
        if (member != null) {
            member.put("forbid", action);
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("userId", target);
        event.put("forbid", action);
        ack(ack, 0, event);
        push(room(client), "forbid", event);
    }

    /** What the teacher's console sends to the whole room (notices, coupons, exercises, kick-outs, board state). */
    private void relay(SocketIOClient client, String event, Object data, AckRequest ack) {
        Map<String, Object> me = me(client);
        if (me == null || !isTeacher(me)) {
            ack(ack, 2, "");
            return;
        }
        if ("whiteboard".equals(event)) {
            // kept on the teacher's row: members who log in later read it from there
            me.put("whiteboard", num(map(data).get("action"), 0));
        }
        ack(ack, 0, "");
        push(room(client), event, data);
    }
}
