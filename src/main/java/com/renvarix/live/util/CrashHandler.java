/*
 * Single process-wide crash logger: init must run first, saving the current default handler before
 * installing this one, and each uncaught exception is logged with its thread and package name,
 * then passed to that saved handler.
 */
package com.renvarix.live.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with its thread, then hands it on to the handler that was installed
 * before, so the process still ends the usual way.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so the singleton doesn't hold on to a short-lived
        // context.
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName()
                + " of " + mContext.getPackageName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
