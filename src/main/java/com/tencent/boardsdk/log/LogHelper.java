/*
 * Buffers log lines in a bounded in-memory deque and appends them from one background thread to a
 * per-day file under external storage. init runs initRunnable, which on its own thread picks the
 * directory, prunes old files, opens the current file and starts the writer thread. If any of
 * those steps throws, it reschedules itself on the main looper with growing delays. writeLog
 * stamps and enqueues entries; the writer thread takes them and hands each to writeLogToFile,
 * which reopens the file on errors and once the stored next-day time passes. writer, logTime and
 * the two next-time fields are static state shared by these paths, and until initLogFile has run,
 * entries taken from the queue are dropped.
 */
package com.tencent.boardsdk.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class LogHelper {

    // 单位：分钟
    private static final int[]   INTERVAL_RETRY_INIT = { 1, 2, 4, 8, 16, 29};
    private static AtomicInteger retryInitTimes      = new AtomicInteger(0);

    /**
     * Holds at most 15000 pending entries; when it is full, add throws and addLogToCache drops the
     * entry.
     */
    static LinkedBlockingDeque<String> logDeque           = new LinkedBlockingDeque<>(15000);
    private static FileWriter          writer;
    /**
     * Moment after which writeLogToFile rolls to a new file; getDateStr sets it to 24 hours after
     * the time it was given, with milliseconds cleared, not to the next midnight.
     */
    private static long                nextDayTime;
    /**
     * Next whole-second boundary at which writeLog refreshes logTime.
     */
    private static long                nextSecondMinuteTime;
    public static final SimpleDateFormat timeFormatter       = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    /**
     * Cached timestamp text prefixed to each entry, so lines are not each formatted separately.
     */
    private static String logTime           = "";
    private static String logPath           = "";
    static         String nowUsedFile       = "";
    private static String packageName       = "";
    static final ReentrantLock lock         = new ReentrantLock();
    protected static Object formatterLock       = new Object();
    static long            lastWriterErrorTime  = 0;

    private static volatile Context sContext;
    private static          boolean bActive      = true;

    private static Handler retryInitHandler = new Handler(Looper.getMainLooper());

    /**
     * Single consumer of logDeque; its body is also reused by initRunnable when a fresh Thread has
     * to replace a terminated one.
     */
    static Thread takeThread = new Thread() {
        @Override
        public void run() {
            while (bActive) {
                synchronized (this) {
                    try {
                        // take blocks while the deque is empty, so the loop re-checks bActive only
                        // after an entry arrives; pauseLogThread enqueues one for that reason.
                        final String poll = logDeque.take();
                        if (poll != null) {
                            writeLogToFile(poll);
                        }
                    } catch (Exception e) {
                        System.out.println("write log file error: " + e.toString());
                    } catch (java.lang.AssertionError e) {
                        System.out.println("--------------");
                    }

                }
            }

        }
    };
    public static  Runnable initRunnable  = new Runnable() {
        @Override
        public void run() {
            if (sContext == null) return;
            new Thread("LVBLogInitThread") {
                @Override
                public void run() {
                    try {
                        try {
                            packageName = sContext.getPackageName();
                        } catch (Exception e) {
                            packageName = "unknown";
                        }
                        delete7DaysBeforeFiles(System.currentTimeMillis());
                        initLogFile(System.currentTimeMillis());

                        // A terminated Thread cannot be started again, so a new Thread is built
                        // that runs the old object's run loop.
                        if (!takeThread.isAlive()) {
                            if (takeThread.getState() == Thread.State.TERMINATED) {
                                takeThread = new Thread(takeThread);
                            }
                            takeThread.setName("logWriteThread");
                            takeThread.start();
                        }
                        // Cancels any retry still pending from an earlier failed attempt.
                        retryInitHandler.removeCallbacks(initRunnable);
                    } catch (Exception e) {
                        int times = retryInitTimes.get();
                        System.out.println(
                                "LogHelper init post retry " + times + " times, interval " + INTERVAL_RETRY_INIT[times]);
                        retryInitHandler.removeCallbacks(initRunnable);
                        // With retryInitTimes at 0 the retry runs after 1 minute; the index then
                        // advances, so the sixth consecutive failure waits 29 minutes and the
                        // seventh starts over at 1.
                        retryInitHandler.postDelayed(initRunnable, INTERVAL_RETRY_INIT[times] * 60 * 1000);
                        if (++times >= INTERVAL_RETRY_INIT.length) {
                            times = 0;
                        }
                        retryInitTimes.set(times);

                    }

                }
            }.start();

        }
    };

    /**
     * Returns false instead of throwing when the deque is full; writeLog ignores the result.
     */
    private static boolean addLogToCache(String log) {
        try {
            logDeque.add(log);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Synchronized so concurrent callers advance the boundary once; it moves forward by one second
     * per call, not straight to the current time.
     */
    private static synchronized void checkNextMinuteTime(long currentTime) {
        if (currentTime > nextSecondMinuteTime) {
            synchronized (formatterLock) {
                logTime = timeFormatter.format(currentTime);
                nextSecondMinuteTime += 1000L;
            }
        }

    }

    /**
     * Must run before initLogFile, because getDateStr here overwrites logTime, both next-time
     * fields and nowUsedFile, and initLogFile then resets them for the current time.
     */
    static void delete7DaysBeforeFiles(long time) {
        logPath =
                Environment.getExternalStorageDirectory().getPath() + "/tencent/boardsdk/" + packageName.replace(".", "/")
                        + "/";
        // 删除 7 天前到 37 天前之间的日志文件
        long theDayBefore = time - 3600000 * 24 * 7;
        // The long literal is needed because 37 days in milliseconds exceeds int range; the loop
        // visits 7 through 36 days back, thirty dates in all.
        long stopTime     = time - 3600000L * 24 * 37;
        while (theDayBefore > (stopTime)) {
            String datestr = getDateStr(theDayBefore);
            nowUsedFile = logPath + getLogFileName(datestr);
            try {
                File file = new File(nowUsedFile);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            theDayBefore -= 24 * 60 * 60 * 1000;
        }

    }

    /**
     * Besides returning the yyyyMMdd date, this resets logTime, nextSecondMinuteTime (the next
     * whole second) and nextDayTime (one day later), so every call shifts the shared timing state.
     */
    private static String getDateStr(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        logTime = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(time);
        String datestr = simpleDateFormat.format(calendar.getTime());
        setNextSecond(calendar);
        setNextHour(calendar);
        return datestr;
    }

    public static String getLogFileName(String datestr) {
        return "boardsdk_" + datestr + ".log";
    }

    public static void init(Context context) {
        sContext = context;
        initRunnable.run();
    }

    /**
     * Locks on the class so that concurrent reopen attempts from init and the writer thread do not
     * interleave. The directory is created if absent, the file named after the date of time is
     * created if absent, and writer is replaced with an appending writer on it.
     */
    static void initLogFile(long time) throws IOException {
        synchronized (LogHelper.class) {

            logPath =
                    Environment.getExternalStorageDirectory().getPath() + "/tencent/boardsdk/" + packageName.replace(".", "/")
                            + "/";
            File pathFile = new File(logPath);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            nowUsedFile = logPath + getLogFileName(getDateStr(time));

            try {
                File newLogFile = new File(nowUsedFile);
                if (!newLogFile.exists()) {
                    boolean createNewFileResut = newLogFile.createNewFile();
                    // The previous writer, if any, still points at the old file, so the note about
                    // the new file is written into the old one.
                    if (writer != null) {
                        writer.write(
                                logTime + "||D|" + Build.MODEL + " " + Build.VERSION.RELEASE + " create newLogFile "
                                        + newLogFile.getName() + " " + createNewFileResut + "\n");
                        writer.flush();
                    }
                } else {
                    if (writer != null) {
                        writer.write(
                                logTime + "||E|" + Build.MODEL + " " + Build.VERSION.RELEASE + "|newLogFile "
                                        + newLogFile.getName() + " is existed.\n");
                        writer.flush();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            File file = new File(nowUsedFile);
            // Append mode keeps earlier entries when the same day's file is reopened; an
            // IOException here propagates to the caller.
            writer = new FileWriter(file, true);
        }

    }

    /**
     * Used to put back an entry that could not be written yet, so it is taken again before newer
     * ones.
     */
    private static boolean insertLogToCacheHead(String log) {
        try {
            logDeque.addFirst(log);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void pauseLogThread() {
        bActive = false;
        // The queued entry wakes the blocked take so the writer loop can see bActive is false and
        // exit.
        writeLog("pauseLogThread->enter", null);
    }

    public static void resumeLogThread() {
        bActive = true;
        // Re-runs initialization through the main-looper handler, which starts a new writer thread
        // if the old one has exited.
        retryInitHandler.postDelayed(initRunnable, 0);
    }

    private static void setNextHour(Calendar cal) {
        cal.add(Calendar.DAY_OF_MONTH, 1);
        nextDayTime = cal.getTimeInMillis();

    }

    private static void setNextSecond(Calendar cal) {
        cal.set(Calendar.MILLISECOND, 0);
        nextSecondMinuteTime = cal.getTimeInMillis() + 1000L;

    }

    public static void writeLog(String log, Throwable throwable) {
        long    logTimeInterval = System.currentTimeMillis();
        if (logTimeInterval >= nextSecondMinuteTime) {
            checkNextMinuteTime(logTimeInterval);
        }
        String result = "[" + logTime + "]" + log + "\n";
        // Entries with a throwable carry the stack trace but no bracketed timestamp; plain ones
        // become "[logTime]log" plus a newline.
        if (throwable != null) {
            String ts     = Log.getStackTraceString(throwable);
            String result2 = log + "\n" + ts + "\n";
            addLogToCache(result2);
        } else {
            addLogToCache(result);
        }
    }

    /**
     * Called only from the writer thread. Entries are dropped when storage is not mounted or no
     * writer exists.
     */
    private static void writeLogToFile(String description) {
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                System.out.println("writeLogToFile not ready");
                return;
            }
            // The first failure only records its time; after that, a reopen is tried at most once
            // per minute, and the current entry is lost either way.
            if (writer == null) {
                System.out.println("can not write SxbLog.");
                long now = System.currentTimeMillis();
                if (0 == lastWriterErrorTime) {
                    lastWriterErrorTime = now;
                    return;
                }
                long errorToNow = now - lastWriterErrorTime;
                if (errorToNow > (1000 * 60)) {
                    try {
                        initLogFile(System.currentTimeMillis());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    lastWriterErrorTime = now;
                }
            } else {
                long nowPrintTime = System.currentTimeMillis();
                // Day rollover: crossing nextDayTime opens the file for the new date and sets the
                // next boundary.
                if (nowPrintTime > nextDayTime) {
                    initLogFile(nowPrintTime);
                }
                // If the lock is held elsewhere, the entry goes back to the head of the deque and
                // is retried on the next take, keeping its order.
                if (lock.tryLock()) {
                    try {
                        writer.write(description);
                        writer.flush();
                    } finally {
                        lock.unlock();
                    }
                } else {
                    if (!insertLogToCacheHead(description)) {
                        System.out.println("insertLogToCacheHead failed!");
                    }
                }
            }
        } catch (Throwable e) {
            Throwable error = e;
            // 磁盘空间不足时不再尝试重建日志文件
            if (!(e instanceof IOException) || !e.getMessage().contains("ENOSPC")) {
                try {
                    initLogFile(System.currentTimeMillis());
                    return;
                } catch (Throwable throwable1) {
                    error = throwable1;
                }
            }
            error.printStackTrace();
        }

    }

}
