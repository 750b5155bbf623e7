package com.renvarix.yixunwang;

import com.renvarix.stub.BackendServer;

import java.io.IOException;

/** Starts the stand-in servers once per JVM on 127.0.0.1 and points the app's settings at them. */
public final class TestServers {

    private static BackendServer backend;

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
        return backend;
    }
}
