/*
 * Lazy process-wide singleton built with double-checked locking on a volatile field, with a
 * one-byte array as the lock. initSDK records the app id, then passes the context and id on to
 * TICManager.
 */
package com.tencent.ticsdk;

import android.content.Context;

/**
 * Entry point of the classroom SDK: initSDK sets up iLive, IM and the whiteboard for the app id.
 */
public final class TICSDK {
    public static final String VERSION = "1.5.0";

    /**
     * volatile makes the fully built object visible to threads that read it without taking the
     * lock.
     */
    private static volatile TICSDK instance;
    private static final byte[] SYNC = new byte[1];

    private int appId;

    private TICSDK() {
    }

    public static TICSDK getInstance() {
        if (instance == null) {
            synchronized (SYNC) {
                if (instance == null) {
                    instance = new TICSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called once, in the main process, before any other TIC call.
     * @param context 上下文
     * @param appId 云通信应用id
     */
    public void initSDK(Context context, int appId) {
        this.appId = appId;
        TICManager.getInstance().init(context, appId);
    }

    public int getAppId() {
        return appId;
    }

    public String getVersion() {
        return VERSION;
    }
}
