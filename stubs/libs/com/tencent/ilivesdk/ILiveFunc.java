// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Null-safe callback helpers; the Main variants run the callback later on the main looper.
 */
public class ILiveFunc {
    private static Handler mainHandler;

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @SuppressWarnings("unchecked")
    public static void notifySuccess(ILiveCallBack callBack, Object data) {
        if (callBack != null) {
            callBack.onSuccess(data);
        }
    }

    public static void notifyError(ILiveCallBack callBack, String module, int errCode, String errMsg) {
        if (callBack != null) {
            callBack.onError(module, errCode, errMsg);
        }
    }

    public static void notifyMainSuccess(final ILiveCallBack callBack, final Object data) {
        if (callBack != null) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifySuccess(callBack, data);
                }
            });
        }
    }

    public static void notifyMainError(final ILiveCallBack callBack, final String module, final int errCode, final String errMsg) {
        if (callBack != null) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyError(callBack, module, errCode, errMsg);
                }
            });
        }
    }
}
