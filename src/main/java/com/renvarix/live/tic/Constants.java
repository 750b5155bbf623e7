/*
 * Static check of the SDK app id resource before the live classroom starts.
 */
package com.renvarix.live.tic;

import android.content.Context;
import android.util.Log;

import com.renvarix.live.R;

/**
 * Settings of the live classroom SDK.
 */
public class Constants {

    private static final String TAG = "Constants";

    private Constants() {
    }

    /**
     * Checks that the SDK app id (the integer resource live_sdk_app_id) has been filled in, and
     * logs an error when it has not: the SDK can't sign in to a real service with id 0.
     *
     * @return whether the app id is set
     */
    public static boolean check(Context context) {
        int appId = context.getResources().getInteger(R.integer.live_sdk_app_id);
        // Zero and negative values both count as unset; the result only reports this, so the
        // caller decides whether to go on.
        if (appId <= 0) {
            Log.e(TAG, "live_sdk_app_id is not set; the live classroom can only use a local stand-in");
            return false;
        }
        return true;
    }
}
