// Stand-in for Umeng analytics (com.umeng.sdk:analytics). The served jar can't be loaded on the JVM host
// (no stack map frames); page and session statistics go to an outside service, so they are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.v(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.v(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.v(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.v(TAG, "pause " + context.getClass().getSimpleName());
    }
}
