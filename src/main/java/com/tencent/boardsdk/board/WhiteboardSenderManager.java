package com.tencent.boardsdk.board;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.MovePointAction;

import java.util.LinkedList;
import java.util.List;

/**
 * Batches one board's outgoing actions on its own handler thread. The cache is guarded by its own
 * lock.
 */
class WhiteboardSenderManager {
    /**
     * action target whiteboard id
     */
    private String whiteboardId;
    /**
     * action operator
     */
    private String operator;
    /**
     * the flush delay time
     */
    private int flushIntervalMs;
    /**
     * async execute thread and handler
     */
    private Handler handler;
    /**
     * action cache
     */
    private List<BaseAction> actions = new LinkedList<>();

    public WhiteboardSenderManager(String whiteboardId,
                             String logInfo,
                             int period,
                             Context context) {
        this.whiteboardId = whiteboardId;
        this.operator = logInfo;
        this.flushIntervalMs = period;
        // One thread is started for each instance and stays alive until release.
        HandlerThread thread = new HandlerThread("WhiteboardSenderManager" + whiteboardId);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            synchronized (actions) {
                if (actions.size() > 0) {
                    flush();
                }
            }
        }
    };

    /**
     * flush whiteboard data to remote
     * will post a delay task for period time
     */
    private void flush() {
        // Any pending timer is removed so that only one delayed flush is ever queued.
        handler.removeCallbacks(flushTask);
        // The cache is cleared right after this call, so the receiver must not keep the list
        // reference.
        WhiteboardManager.getInstance().sendToRemote(whiteboardId, operator, actions);
        actions.clear();
        handler.postDelayed(flushTask, flushIntervalMs);
    }

    /**
     * while whiteboard release
     * use this method to drop thread and async handler
     */
    public void release() {
        // This runs on the caller's thread, not the handler thread, so the cache is locked
        // against tasks still queued there.
        synchronized (actions) {
            if (actions.size() > 0) {
                flush();
            }
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // quitSafely is used where the platform provides it, so tasks already due still run;
            // older versions drop them.
            handler.getLooper().quitSafely();
        } else {
            handler.getLooper().quit();
        }
    }

    /**
     * 放入数据队列
     */
    public void enqueueAction(final BaseAction action) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (actions) {
                    actions.add(action);
                    // MOVE points are buffered and sent by the timer or the next non-move action.
                    // Every other action flushes at once, which keeps the stroke order intact.
                    if (!MovePointAction.class.isInstance(action)) {
                        flush();
                    }
                }
            }
        });
    }
}
