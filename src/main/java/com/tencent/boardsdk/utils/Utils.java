/*
 * Builds sequence numbers from the clock and a shared counter, and wraps callback delivery for two
 * callback types so that null callbacks are skipped. The plain notify methods invoke the callback
 * directly on the calling thread. Each notifyMain variant captures its arguments in a Runnable
 * that calls the matching plain method, then hands it to BoardSDK's runOnMainThread with a zero
 * delay.
 */
package com.tencent.boardsdk.utils;

import com.tencent.boardsdk.BoardSDK;
import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.board.WhiteboardCallback;

import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
    /**
     * Shared by all callers; incrementAndGet gives concurrent callers distinct values, of which
     * only the low 15 bits reach the sequence.
     */
    static AtomicInteger seqGenerator = new AtomicInteger(0);

    public static long generateSequence() {
        // Whole seconds since the epoch; the millisecond remainder is dropped.
        long now = System.currentTimeMillis() / 1000;

        // Seconds go in the high bits and the counter's low 15 bits below them. For example,
        // now=1000 with counter 1 gives 1000<<15 = 32768000, then |1 = 32768001. The counter part
        // wraps to 0 every 32768 increments, so more than 32768 calls within one second repeat
        // earlier values.
        return now << 15 | (seqGenerator.incrementAndGet() & 0x7fff);
    }

    public static void notifySuccess(WhiteboardCallback callback, Object data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void notifySuccess(IWbCallBack listener, Object data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    public static void notifyError(WhiteboardCallback callback, String module, int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(module, errCode, errMsg);
        }
    }

    public static void notifyError(IWbCallBack listener, String module, int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(module, errCode, errMsg);
        }
    }

    /**
     * Progress is delivered through onResult; there is no separate progress method on this
     * callback.
     */
    public static void notifyProgress(WhiteboardCallback callback, int progress) {
        if (callback != null) {
            callback.onResult(progress);
        }
    }

    /**
     * The null check comes before posting, so no Runnable is queued for a missing callback.
     */
    public static void notifyMainProgress(final WhiteboardCallback callback, final int progress) {
        if (callback != null) {
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    notifyProgress(callback, progress);
                }
            };

            BoardSDK.getInstance().runOnMainThread(action, 0L);
        }
    }

    /**
     * The parameters are final because the anonymous Runnable captures them.
     */
    public static void notifyMainSuccess(final IWbCallBack listener, final Object data) {
        if (listener != null) {
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    notifySuccess(listener, data);
                }
            };

            BoardSDK.getInstance().runOnMainThread(action, 0L);
        }
    }

    public static void notifyMainSuccess(final WhiteboardCallback callback, final Object data) {
        if (callback != null) {
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    notifySuccess(callback, data);
                }
            };

            BoardSDK.getInstance().runOnMainThread(action, 0L);
        }
    }

    public static void notifyMainError(final IWbCallBack listener, final String module, final int errCode, final String errMsg) {
        if (listener != null) {
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    notifyError(listener, module, errCode, errMsg);
                }
            };

            BoardSDK.getInstance().runOnMainThread(action, 0L);
        }
    }

    public static void notifyMainError(final WhiteboardCallback callback, final String module, final int errCode, final String errMsg) {
        if (callback != null) {
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    notifyError(callback, module, errCode, errMsg);
                }
            };

            BoardSDK.getInstance().runOnMainThread(action, 0L);
        }
    }
}
