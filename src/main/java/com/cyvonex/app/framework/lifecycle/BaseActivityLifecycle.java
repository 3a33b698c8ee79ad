/*
 * Follows the app's activities for code that must know whether the app is running (any activity
 * created and not yet destroyed) and in the foreground (any activity started and not yet stopped),
 * and which live activity was created last. The application registers it at start.
 */
package com.cyvonex.app.framework.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BaseActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final BaseActivityLifecycle INSTANCE = new BaseActivityLifecycle();
    private static int createdCount;
    private static int startedCount;
    private static boolean registered;
    private static boolean homeCreated;
    /** The live activities, oldest first. */
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    /** The home screen (MainActivity) marks itself created; its onDestroy clears the mark. */
    public static void markHomeCreated() {
        homeCreated = true;
    }

    public static void markHomeDestroyed() {
        homeCreated = false;
    }

    public static boolean isAppRunning() {
        return createdCount > 0;
    }

    public static boolean isAppForeground() {
        return startedCount > 0;
    }

    public static int getActivityCount() {
        return createdCount;
    }

    /** The activity created last that is still alive, or null. */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdCount--;
        activities.remove(activity);
    }
}
