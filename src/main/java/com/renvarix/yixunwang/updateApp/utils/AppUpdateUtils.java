/*
 * Reads the installed app's versionName from the package manager. A null name or a failed lookup
 * both become an empty string, so callers never receive null.
 */
package com.renvarix.yixunwang.updateApp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app for the update check.
 */
public class AppUpdateUtils {

    /**
     * The installed versionName, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
