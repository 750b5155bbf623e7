/*
 * Keeps one static indeterminate dialog. Showing a new one always dismisses the previous one
 * first, and nothing is shown for an activity that is finishing.
 */
package com.renvarix.yixunwang.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A round (indeterminate) progress dialog, one at a time.
 */
public class CProgressDialogUtils {
    private static ProgressDialog sDialog;

    public static void showProgressDialog(Activity activity) {
        cancelProgressDialog(activity);
        if (activity.isFinishing()) {
            return;
        }
        sDialog = new ProgressDialog(activity);
        sDialog.setMessage("加载中...");
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void cancelProgressDialog(Activity activity) {
        if (sDialog != null) {
            // Skips dismiss when the given activity is finishing, but always drops the reference
            // so the next show starts fresh.
            if (sDialog.isShowing() && !activity.isFinishing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
