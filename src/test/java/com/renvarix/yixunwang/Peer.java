/*
 * Opens a separate socket.io client that joins a room through its query string, waits for the
 * connect event, logs in with an acknowledged emit, and records every push of a fixed set of
 * events in one queue per event name. Tests read pushes through next, which polls while pumping
 * the app's main looper so the app under test can react in between. They send events through call,
 * which blocks up to ten seconds for the ack. Every constructed peer is kept in a shared static
 * list until disconnectAll closes them all.
 */
package com.renvarix.yixunwang;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

import static org.junit.Assert.assertNotNull;

/**
 * Another member of a live room (the teacher's or a student's client, outside this app), on its own
 * socket.io connection to the signalling stand-in; it keeps the pushes it gets.
 */
final class Peer {

    /**
     * A peer is added only after its connect event arrived, and the list is emptied by
     * disconnectAll.
     */
    private static final List<Peer> OPEN = new ArrayList<>();

    final Socket socket;
    /**
     * Queues are created lazily and kept, so pushes that arrive before a test asks for them are
     * not lost. The map is concurrent because socket callbacks run on the client's own threads,
     * not the test thread.
     */
    private final Map<String, BlockingQueue<JSONObject>> events = new ConcurrentHashMap<>();

    Peer(String roomId, String userId, String name, int userType, int clientFlag) throws Exception {
        IO.Options opts = new IO.Options();
        // forceNew gives each peer its own connection instead of a shared manager, so two peers in
        // one test really are two members of the room.
        opts.forceNew = true;
        opts.query = "roomId=" + roomId + "&userId=" + userId;
        // The server address comes from the yixunwang.socket system property. The handlers below
        // are registered before connect, so no early push is missed.
        socket = IO.socket(System.getProperty("yixunwang.socket"), opts);
        for (String e : new String[]{"chat", "online", "offline", "sendflower", "control", "ask", "handsup",
                "allowhandsup", "speak", "forbid", "notice", "coupon", "question", "kickout"}) {
            // Only the first argument of a push is kept, cast to JSONObject.
            socket.on(e, args -> queue(e).add((JSONObject) args[0]));
        }
        BlockingQueue<Object> connected = new LinkedBlockingQueue<>();
        socket.on(Socket.EVENT_CONNECT, args -> connected.add(true));
        socket.connect();
        // Fails the test if no connect event arrives within ten seconds.
        assertNotNull("connect", connected.poll(10, TimeUnit.SECONDS));
        OPEN.add(this);
        // Login is sent through call, so the constructor returns only after the server
        // acknowledged it.
        call("login", new JSONObject().put("name", name).put("userId", userId).put("userType", userType)
                .put("imgPath", "").put("hasMic", 1).put("hasCamera", 1).put("clientFlag", clientFlag));
    }

    /** Ends every peer's connection (after each test). */
    static void disconnectAll() {
        for (Peer p : OPEN) {
            p.socket.disconnect();
        }
        // Cleared so the next test starts with no peers left over.
        OPEN.clear();
    }

    BlockingQueue<JSONObject> queue(String event) {
        return events.computeIfAbsent(event, k -> new LinkedBlockingQueue<>());
    }

    /** Emits an event and waits for the ack. */
    JSONObject call(String event, Object payload) throws Exception {
        BlockingQueue<JSONObject> ack = new LinkedBlockingQueue<>();
        // The ack's first argument is handed to the test thread through a fresh queue, so each
        // call waits only for its own answer.
        socket.emit(event, new Object[]{payload}, args -> ack.add((JSONObject) args[0]));
        JSONObject answer = ack.poll(10, TimeUnit.SECONDS);
        assertNotNull(event + " ack", answer);
        return answer;
    }

    /** The next push of an event, while the app's looper keeps running. */
    JSONObject next(String event) throws Exception {
        // Up to 50 rounds of a 100 ms poll plus a looper settle, so at least five seconds pass
        // before it fails. Pushes come out in arrival order.
        for (int i = 0; i < 50; i++) {
            JSONObject o = queue(event).poll(100, TimeUnit.MILLISECONDS);
            if (o != null) {
                return o;
            }
            // settle(0) still runs one 20 ms idle and sleep and then drains the looper. This lets
            // the app handle what it received and perhaps emit the push this peer is waiting for.
            Screens.settle(0);
        }
        throw new AssertionError("no " + event + " push");
    }
}
