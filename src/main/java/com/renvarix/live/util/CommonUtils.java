/*
 * Static helpers that read density, display metrics and a system dimension from the given Context
 * or Activity.
 */
package com.renvarix.live.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures: dp to px, the screen size and the status bar height.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * For example 10dp at density 3 gives 30px; halves round up.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so adding 0.5 first rounds a positive result to the nearest pixel:
        // 1.5dp at density 1.5 gives 2.25 + 0.5 = 2.75, so 2px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The display's width and height in px, as {width, height}.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The status bar height in px from the system dimension, or 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the android package; getIdentifier returns 0 when there is no such
        // resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
