/*
 * Process-wide stack of live activities: each activity is pushed on creation and removed by
 * finishActivity, and currentActivity returns the most recently added one still listed. The
 * singleton is created lazily under the class lock, and the stack is a Stack, whose methods are
 * synchronized.
 */
package com.renvarix.live.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the activities that are alive, the newest on top, so code outside an activity (the
 * application's force-offline handler) can reach the one in front.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Called from an activity's onCreate.
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Drops the activity from the stack and finishes it unless it is already finishing, so it can
     * be called from onDestroy as well.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed first, so the activity leaves the stack even when it was already finishing.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The activity added last, or null when none is alive.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
