package com.renvarix.yixunwang;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvarix.stub.BackendServer;
import com.renvarix.stub.SignalServer;
import com.renvarix.stub.WhiteboardServer;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.ui.fragment.LoginHeloperFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import me.xiaopan.android.preference.PreferencesUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts the stand-in servers once per JVM on 127.0.0.1 and points the app's settings at them; every
 * test calls it first.
 */
public final class TestServers {

    /**
     * Null until the first start; the accessors are synchronized so the null check and the start
     * happen as one step and a server is never started twice.
     */
    private static BackendServer backend;
    private static SignalServer signal;
    private static WhiteboardServer whiteboard;

    private TestServers() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = new BackendServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only on the first start; later calls return the same server and leave the
            // property alone.
            System.setProperty("yixunwang.host", backend.url());
        }
        // Outside the null check on purpose: it must run for every test, not just the one that
        // starts the server.
        enableButterKnifeClicks();
        // each test starts the app anew: the login flag and login listeners that it keeps in statics
        // start empty (a study list of an earlier test would otherwise reload on this test's login)
        Constant.ISLOGIN = false;
        LoginHeloperFragment.setLoginNotificationListener(null);
        LoginHeloperFragment.setmLoginStudyNotifcationListener(null);
        return backend;
    }

    /** Starts the live room's signalling stand-in (and the back end) once, and sets yixunwang.socket. */
    public static synchronized SignalServer signal() {
        // Calling backend() here also runs its per-test reset and makes sure the back end exists
        // before SignalServer receives it.
        BackendServer b = backend();
        if (signal == null) {
            try {
                signal = new SignalServer(b).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yixunwang.socket", signal.url());
        }
        return signal;
    }

    /**
     * Starts the whiteboard service stand-in (and the back end) once, and sets yixunwang.whiteboard,
     * yixunwang.whiteboard.cos and cos.host; BoardSDK reads them when it loads, so call it first.
     */
    public static synchronized WhiteboardServer whiteboard() {
        BackendServer b = backend();
        if (whiteboard == null) {
            try {
                whiteboard = new WhiteboardServer(b).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yixunwang.whiteboard", whiteboard.url());
            System.setProperty("yixunwang.whiteboard.cos", whiteboard.cosUrl());
            System.setProperty("cos.host", whiteboard.storeUrl());
        }
        return whiteboard;
    }

    /**
     * ButterKnife drops clicks until a runnable it posts has run; one left over from an earlier
     * test (whose looper is gone) would drop every click of the next.
     */
    private static void enableButterKnifeClicks() {
        try {
            // Found by name through reflection; if the class or field is absent, the
            // IllegalStateException fails every test at its first backend call.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The null target works because enabled is a static field.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channel that an earlier run chose (会计从业), so that the app opens on its tabs. */
    public static void channelChosen() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(ctx, "isChannelSelect", true);
        PreferencesUtils.putString(ctx, "channelId", "ch11");
        PreferencesUtils.putString(ctx, "categoryid", "cat11");
        PreferencesUtils.putString(ctx, "libraryid", "lib11");
        PreferencesUtils.putString(ctx, "channelName", "会计从业");
    }

    /** Posts to the back-end stand-in as the app does (form fields token and body) and gives its answer. */
    public static JsonObject post(String path, String token, String body) {
        FormBody.Builder form = new FormBody.Builder();
        // A null token or body leaves that form field out rather than sending it empty.
        if (token != null) {
            form.add("token", token);
        }
        if (body != null) {
            form.add("body", body);
        }
        Request request = new Request.Builder().url(backend().url() + path).post(form.build()).build();
        // The response is closed by try-with-resources; a failed call becomes
        // IllegalStateException, and a body that is not a JSON object throws from getAsJsonObject.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a user in at the stand-in (password 123456) and keeps the token and user id as the login does. */
    public static String logIn(String mobile) {
        // mobile goes into the loose JSON body as is, so it must hold no quote; an answer without
        // a data object gives null here and a NullPointerException two lines on.
        JsonObject data = post("rest/login", null, "{account:\"" + mobile + "\", password:\"123456\"}").getAsJsonObject("data");
        Context ctx = RuntimeEnvironment.getApplication();
        String token = data.get("token").getAsString();
        PreferencesUtils.putString(ctx, "token", token);
        PreferencesUtils.putString(ctx, "uid", data.getAsJsonObject("userinfo").get("id").getAsString());
        return token;
    }
}
