/*
 * Registry of the live activities: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy. Lets a screen look up a running instance of a class, count the screens, and close
 * the whole app.
 */
package com.dorvarel.push.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static AppManager instance;
    /** Oldest first; the last element is the most recently added activity. */
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    public synchronized int getActivityCount() {
        return activityStack.size();
    }

    /**
     * The most recently registered instance of exactly this class, or null when none is
     * registered.
     */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every registered activity, then finishes and removes the app's tasks, so nothing
     * of the app stays on screen or in recents.
     */
    public void AppExit(Context context) {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity activity = all.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (context == null) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                for (ActivityManager.AppTask task : am.getAppTasks()) {
                    task.finishAndRemoveTask();
                }
            }
        } catch (RuntimeException e) {
            // The activities are already finished; a task that cannot be removed stays in recents.
        }
    }
}
