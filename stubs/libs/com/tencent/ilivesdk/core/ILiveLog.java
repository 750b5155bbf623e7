// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.core;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ILiveLog {
    public enum TILVBLogLevel {
        OFF, ERROR, WARN, INFO, DEBUG
    }

    private static boolean logPrint = true;

    public static void setLogPrint(boolean print) {
        logPrint = print;
    }

    /** Key-value details appended to a log line. */
    public static class LogExts {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public LogExts put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    public static void kd(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void ki(String tag, String msg, LogExts exts) {
        print(Log.INFO, tag, msg + " " + exts);
    }

    public static void kw(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void kw(String tag, String msg, LogExts exts) {
        print(Log.WARN, tag, msg + " " + exts);
    }

    public static void ke(String tag, String msg, String module, int errCode, String errMsg) {
        print(Log.ERROR, tag, msg + " module=" + module + " errCode=" + errCode + " errMsg=" + errMsg);
    }

    public static void dd(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    private static void print(int priority, String tag, String msg) {
        if (logPrint) {
            Log.println(priority, tag, msg);
        }
    }
}
