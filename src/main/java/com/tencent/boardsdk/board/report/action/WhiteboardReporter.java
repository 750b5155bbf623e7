/*
 * Provides one process-wide reporter that forwards a ReportBuilder's map to TXDRApi.reportLog
 * together with a fixed module name, a version string and the current user id from the whiteboard
 * manager's config; report sends on the caller's thread.
 */
package com.tencent.boardsdk.board.report.action;

import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.qcloud.dr.TXDRApi;

/**
 * 对外统一的上报对象
 */

public class WhiteboardReporter {
    private static final String TAG = "WhiteboardReportHandler";
    private static volatile WhiteboardReporter instance;
    private static final byte[] LOCK = new byte[1];
    ReportTask task;



    private WhiteboardReporter() {
    }

    /**
     * Double-checked locking: the volatile field publishes a fully built instance, and the second
     * null check inside the lock stops two racing threads from each creating one.
     */
    public static WhiteboardReporter getInstance(){
        if(instance == null){
            synchronized (LOCK){
                if(instance == null) {
                    instance = new WhiteboardReporter();
                }
            }
        }
        return instance;
    }


    public void report(ReportBuilder event){
        TXDRApi.reportLog("BoardSDK", "1.5.0",
                WhiteboardManager.getInstance().getConfig().getUserId(), "", event.toMap());
    }

    private class ReportTask implements Runnable{
        ReportBuilder event;

        public void setEvent(ReportBuilder event) {
            this.event = event;
        }

        @Override
        public void run() {
            //上报
            TXDRApi.reportLog("BoardSDK", "1.5.0",
                    WhiteboardManager.getInstance().getConfig().getUserId(), "", event.toMap());
        }
    }
}
