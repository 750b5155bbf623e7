// Stand-in for OkGo 3.x (com.lzy.net:okgo), not served: the library's logger.
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    private static final String TAG = "OkGo";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
