/*
 * Filters log calls by a static level and, for each call that passes, sends the message to LogUtil
 * and to LogHelper's file queue as "tag: msg". Levels compare by enum ordinal, so a call is kept
 * only when the current level's ordinal is at least that of the call's level.
 */
package com.tencent.boardsdk.log;

import com.tencent.boardsdk.utils.LogUtil;

public class Logger {

    /**
     * Declaration order sets the ordinals from 0 to 4; OFF at 0 suppresses every filtered call.
     */
    public enum TLogHelperLevel {
        OFF, ERROR, WARN, INFO, DEBUG
    }

    private static TLogHelperLevel level  = TLogHelperLevel.INFO;
    private static boolean                    bPrint = true;
    private static boolean bWrite = true;

    public static void d(String tag, String msg) {
        // With the default INFO (ordinal 3), d needs 4 and is skipped, while w needs 2 and passes.
        if (level.ordinal() >= TLogHelperLevel.DEBUG.ordinal()) {
            LogUtil.d(tag, msg);
            LogHelper.writeLog(tag + ": " + msg, null);
        }
    }

    public static void e(String tag, String msg) {
        if (level.ordinal() >= TLogHelperLevel.ERROR.ordinal()) {
            LogUtil.e(tag, msg);
            LogHelper.writeLog(tag + ": " + msg, null);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (level.ordinal() >= TLogHelperLevel.ERROR.ordinal()) {

            LogUtil.e(tag, msg, t);
            LogHelper.writeLog(tag + ": " + msg, t);
        }
    }

    public static TLogHelperLevel getLogLevel() {
        return level;
    }

    /**
     * Names come back in declaration order, from OFF through DEBUG.
     */
    public static String[] getStringValues() {
        TLogHelperLevel[]   tms    = TLogHelperLevel.values();
        String[] values = new String[tms.length];
        for (int i = 0; i < tms.length; i++) {
            values[i] = tms[i].toString();
        }
        return values;
    }

    public static void i(String tag, String msg) {
        if (level.ordinal() >= TLogHelperLevel.INFO.ordinal()) {
            LogUtil.i(tag, msg);
            LogHelper.writeLog(tag + ": " + msg, null);
        }
    }

    public static boolean isPrint() {
        return bPrint;
    }

    public static boolean isWrite() {
        return bWrite;
    }

    public static void setLogLevel(TLogHelperLevel level) {
        Logger.level = level;
        // The change is logged through w, so it is recorded only when the new level is WARN, INFO
        // or DEBUG.
        w("Log", "change log level: " + level);
    }

    public static void setLogPrint(boolean print) {
        bPrint = print;
    }

    public static void setLogWrite(boolean write) {
        bWrite = write;
    }

    /**
     * Uses the DEBUG threshold, the same as d.
     */
    public static void v(String tag, String msg) {
        if (level.ordinal() >= TLogHelperLevel.DEBUG.ordinal()) {
            LogUtil.v(tag, msg);
            LogHelper.writeLog(tag + ": " + msg, null);
        }
    }

    public static void w(String tag, String msg) {
        if (level.ordinal() >= TLogHelperLevel.WARN.ordinal()) {

            LogUtil.w(tag, msg);
            LogHelper.writeLog(tag + ": " + msg, null);
        }
    }

    /**
     * Skips both the level check and LogUtil, writing only to the file queue.
     */
    public static void writeException(String tag, String msg, Exception e) {
        LogHelper.writeLog(tag + ": " + msg, e);
    }
}
