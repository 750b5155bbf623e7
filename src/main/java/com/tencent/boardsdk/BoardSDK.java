/*
 * Process-wide singleton that holds the SDK app id and application context, and switches the
 * whiteboard and COS server base URLs. init must run before anything reads getContext, because it
 * stores the context, starts logging and the whiteboard manager, starts TXDRApi and reports an
 * "initsdk" event. The server URLs are public static fields read by request builders each time
 * they build a URL, so enableTestEnv changes every request built after it. runOnMainThread posts
 * work through a main-looper handler that init or the first post creates.
 */
package com.tencent.boardsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.board.report.action.ReportBuilder;
import com.tencent.boardsdk.board.report.action.WhiteboardReporter;
import com.tencent.boardsdk.log.LogHelper;
import com.tencent.boardsdk.log.Logger;
import com.tencent.qcloud.dr.TXDRApi;

public class BoardSDK {
    public static final String TAG = "BoardSDK";

    public static final String VERSION = "1.5.0";

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock never sees a half-built instance.
     */
    private static volatile BoardSDK instance;
    private static final byte[] SYNC = new byte[1];

    /**
     * The system properties yixunwang.whiteboard and yixunwang.whiteboard.cos point the release
     * servers elsewhere (e.g. a stand-in on this machine); the defaults are the cloud's.
     */
    private static final String WB_SERVER_RELEASE = System.getProperty("yixunwang.whiteboard", "https://yun.tim.qq.com/v4/ilvb_edu/");
    private static final String WB_COS_SERVER_RELEASE = System.getProperty("yixunwang.whiteboard.cos", "https://cloud.tim.qq.com/v4/ilvb_cos/");

    private static final String WB_SERVER_TEST = "https://test.tim.qq.com/v4/ilvb_test/";
    private static final String WB_COS_SERVER_TEST = "https://cloud-test.tim.qq.com/v4/ilvb_cos_test/";

    /**
     * Mutable and static, so the value is shared across the process, and enableTestEnv can replace
     * it at any time.
     */
    public static String WB_SERVER = WB_SERVER_RELEASE;
    public static String WB_COS_SERVER = WB_COS_SERVER_RELEASE;

    // sdkappid
    private int appId;

    private Context context;

    private Handler mainHandler = null;

    private BoardSDK() {
    }

    public static BoardSDK getInstance() {
        if (null == instance) {
            synchronized (SYNC) {
                if (null == instance) {
                    instance = new BoardSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 是否设置环境（注意正式包必须设置为非测试环境）
     * @param isTest true测试环境，false正式环境
     */
    public void enableTestEnv(boolean isTest){
        WB_SERVER = isTest ? WB_SERVER_TEST : WB_SERVER_RELEASE;
        WB_COS_SERVER = isTest ? WB_COS_SERVER_TEST : WB_COS_SERVER_RELEASE;
    }

    public int getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context, int sdkAppId) {
        // Only the application context is kept, so the singleton does not hold on to the activity
        // or service that was passed in.
        this.context = context.getApplicationContext();
        appId = sdkAppId;
        LogHelper.init(context);

        // LogHelper and WhiteboardManager receive the context exactly as passed, not the
        // application context stored above.
        WhiteboardManager.getInstance().init(context, WhiteboardManager.getInstance().getConfig());

        TXDRApi.init(this.context, sdkAppId);

        WhiteboardReporter.getInstance()
                .report(new ReportBuilder("initsdk", 0, "BoardSDK version: " + BoardSDK.VERSION, ""));


        mainHandler = new Handler(Looper.getMainLooper());

        Logger.i(TAG, "init: appId = " + sdkAppId + " VERSION = " + VERSION);
    }

    /**
     * Creates the handler lazily if init has not run yet, and returns the result of postDelayed,
     * which is false when the message could not be queued.
     */
    public boolean runOnMainThread(Runnable runnable, long delayMills) {
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler.postDelayed(runnable, delayMills);
    }

    
}
