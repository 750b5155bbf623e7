/*
 * Lazily created singleton that holds the application context. It reads the device IMEI from the
 * telephony service after checking the phone-state permission.
 */
package com.renvarix.yixunwang.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

/**
 * Reads the phone's identity from the SIM/telephony service.
 */
public class SIMCardInfo {
    private static SIMCardInfo instance;
    private final Context context;

    private SIMCardInfo(Context context) {
        // Stores the application context, so the singleton never keeps an activity that was passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot create two instances. The context given on later calls is
     * ignored.
     */
    public static synchronized SIMCardInfo getInstance(Context context) {
        if (instance == null) {
            instance = new SIMCardInfo(context);
        }
        return instance;
    }

    /** The device IMEI, or "" without the READ_PHONE_STATE permission or telephony. */
    @SuppressWarnings("deprecation")
    public String getImei() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // getDeviceId can still throw, e.g. a SecurityException on newer Android versions, so any
        // runtime failure also returns "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
