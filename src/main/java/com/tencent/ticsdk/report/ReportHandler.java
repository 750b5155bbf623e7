/*
 * Lazily created singleton that sends report maps off the caller's thread. init starts a dedicated
 * HandlerThread. postReportAction queues one runnable per report on it. Each runnable builds the
 * map and passes it to the ILiveSDK report engine at WARN level. release drops queued reports and
 * stops the thread's looper.
 */
package com.tencent.ticsdk.report;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ticsdk.TICSDK;

/**
 * 日志上报控制类
 */

public class ReportHandler {
    private static final String TAG = "ReportHandler";


    /**
     * volatile, with the second null check under the SYNC lock, makes concurrent first calls share
     * one instance.
     */
    private static volatile ReportHandler instance;
    private static final byte[] SYNC = new byte[1];

    Handler workerHandler;

    public static ReportHandler getInstance() {
        if (null == instance) {
            synchronized (SYNC) {
                if (null == instance) {
                    instance = new ReportHandler();
                }
            }
        }
        return instance;
    }

    private ReportHandler() {

    }

    /**
     * Must run before postReportAction. Until then workerHandler is null.
     */
    public void init() {
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Pending reports are removed first, so none still queued is sent. quitSafely is used above
     * API 17, where it is available; older versions fall back to quit.
     */
    public void release() {
        if (workerHandler != null && workerHandler.getLooper() != null) {
            workerHandler.removeCallbacksAndMessages(null);
            if (Build.VERSION.SDK_INT > 17) {
                workerHandler.getLooper().quitSafely();
            } else {
                workerHandler.getLooper().quit();
            }
        }
    }


    /**
     * Each post uses its own runnable, so every pending run reads the info it was posted with.
     */
    public void postReportAction(BaseReportInfo reportInfo) {
        ReportRunnable runnable = new ReportRunnable();
        runnable.setReportInfo(reportInfo);
        workerHandler.post(runnable);
    }



    /**
     * buildMap runs on the worker thread when the runnable executes. Values read at that moment,
     * such as log_time and the user id, reflect run time rather than post time.
     */
    private class ReportRunnable implements Runnable {
        BaseReportInfo reportInfo;

        public void setReportInfo(BaseReportInfo reportInfo) {
            this.reportInfo = reportInfo;
        }

        @Override
        public void run() {
            ILiveSDK.getInstance()
                    .getReportEngine().customReportLog("TICSDK", TICSDK.getInstance().getVersion(), ILiveLog.TILVBLogLevel.WARN,
                    reportInfo.buildMap());
        }
    }


}
