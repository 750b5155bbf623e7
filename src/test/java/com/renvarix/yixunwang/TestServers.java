package com.renvarix.yixunwang;

import com.renvarix.stub.BackendServer;
import com.renvarix.stub.SignalServer;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Starts the stand-in servers once per JVM on 127.0.0.1 and points the app's settings at them; every
 * test calls it first.
 */
public final class TestServers {

    private static BackendServer backend;
    private static SignalServer signal;

    private TestServers() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = new BackendServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yixunwang.host", backend.url());
        }
        enableButterKnifeClicks();
        return backend;
    }

    /** Starts the live room's signalling stand-in (and the back end) once, and sets yixunwang.socket. */
    public static synchronized SignalServer signal() {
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
     * ButterKnife drops clicks until a runnable it posts has run; one left over from an earlier
     * test (whose looper is gone) would drop every click of the next.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
