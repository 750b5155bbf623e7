/*
 * Forwards each log call to android.util.Log at the matching level. While the static report flag
 * is set, it also sends a WhiteboardReporter report named "boardsdk_android_log". The report
 * carries "tag: msg" as action info and a lowercase level word as extra info. The flag starts
 * true, and setEnableReport changes it for every later call in the process.
 */
package com.tencent.boardsdk.utils;

import android.util.Log;

import com.tencent.boardsdk.board.report.action.ReportBuilder;
import com.tencent.boardsdk.board.report.action.WhiteboardReporter;

/**
 * 日志统一打印接口。调用系统log接口，开启上报时同时上报日志。v,d等分别代表打印的日志的等级
 */
public class LogUtil {

    /**
     * These level words are used only as the report's extra info and are never passed to Log.
     */
    private static final String DEBUG = "debug";
    private static final String WARN = "warn";
    private static final String ERROR = "error";
    private static final String INFO = "info";
    private static final String VERBOSE = "verbose";

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
        // The system log line is written before this check, so turning reporting off never
        // silences Log output.
        if (enableReport) {
            WhiteboardReporter.getInstance().report(new ReportBuilder("boardsdk_android_log").setActionInfo(tag + ": " + msg).setExtraInfo(VERBOSE));
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        if (enableReport) {
            WhiteboardReporter.getInstance().report(new ReportBuilder("boardsdk_android_log").setActionInfo(tag + ": " + msg).setExtraInfo(DEBUG));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        if (enableReport)
            WhiteboardReporter.getInstance().report(new ReportBuilder("boardsdk_android_log").setActionInfo(tag + ": " + msg).setExtraInfo(INFO));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        if (enableReport)
            WhiteboardReporter.getInstance().report(new ReportBuilder("boardsdk_android_log").setActionInfo(tag + ": " + msg).setExtraInfo(WARN));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        if (enableReport)
            WhiteboardReporter.getInstance().report(new ReportBuilder("boardsdk_android_log").setActionInfo(tag + ": " + msg).setExtraInfo(ERROR));
    }

    /**
     * The throwable is appended through its toString, so the report holds only its class and
     * message, not the stack trace that Log.e prints; a null tr appears as "null".
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        if (enableReport)
            WhiteboardReporter.getInstance().report(new ReportBuilder("boardsdk_android_log").setActionInfo(tag + ": " + msg + " exception: " + tr).setExtraInfo(ERROR));
    }

    /**
     * Because it defaults to true, reporting is active from the first log call until
     * setEnableReport(false) is called.
     */
    private static boolean enableReport = true;
    public static void setEnableReport(boolean enableReport) {
        LogUtil.enableReport = enableReport;
    }
}
