/*
 * Shows short toasts through one shared Toast, so a new message replaces the text of the current
 * one instead of queuing another.
 */
package com.renvarix.yixunwang.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.renvarix.yixunwang.Happ;

public class ToastUtils {
    /**
     * Created on the first call and kept in a static field. It holds the context from that first
     * call, which comes either from Happ.getNewInstance() or from the caller.
     */
    private static Toast mToast;

    public static void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(Happ.getNewInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
    public static void toastS(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showToast(int msgId) {
        if (mToast == null) {
            mToast = Toast.makeText(Happ.getNewInstance(), msgId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msgId);
        }
        // Gravity is not set here, so the toast keeps the centered gravity from an earlier call.
        // If this call created it, it keeps the default gravity.
        mToast.show();
    }
}
