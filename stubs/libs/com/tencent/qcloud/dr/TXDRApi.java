// Stand-in for Tencent's data-report API (com.tencent.qcloud.dr, bundled in Tencent SDK binaries), not served: reports go to the log.
package com.tencent.qcloud.dr;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TXDRApi {
    private static final String TAG = "TXDRApi";
    private static int appId;

    public static void init(Context context, int sdkAppId) {
        appId = sdkAppId;
    }

    public static void reportLog(String module, String version, String userId, String extra, Map<String, String> data) {
        Log.i(TAG, module + " " + version + " app=" + appId + " user=" + userId + " " + extra + " " + data);
    }
}
