// Stand-in for Umeng's common SDK (com.umeng.sdk:common). The served jar's classes carry no stack map
// frames, so the JVM host refuses to load them; analytics is an outside service, so this only keeps
// the settings it is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static String appKey;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
