package com.welvonix.common.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Keeps the app's open activities so that AppExit can close them all. Screens register from
 * onCreate (common BaseActivity) and again from every onResume (apptg BaseActivity), so an
 * activity already held is not added twice, and finished or destroyed ones are dropped as new
 * ones come.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity held = activityStack.get(i);
            if (held.isFinishing() || held.isDestroyed()) {
                activityStack.remove(i);
            }
        }
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Finishes every held activity and empties the stack. The process keeps running, so a screen
     * started after this call (e.g. the login screen after logout) stays open.
     */
    public void AppExit() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public void AppExit(Context context) {
        AppExit();
    }
}
