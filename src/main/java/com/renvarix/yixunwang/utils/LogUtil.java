/*
 * Sends messages to Android's log at error, debug or info level, but only while the public isDebug
 * flag is true. Callers can change that flag at run time.
 */
package com.renvarix.yixunwang.utils;

import android.util.Log;

/**
 * Logging for the app under one switch.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "yixunwang";
    public static boolean isDebug = true;

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
