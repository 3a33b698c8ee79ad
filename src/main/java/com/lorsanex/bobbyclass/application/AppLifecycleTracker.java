/*
 * Sets up the application and follows which activities are in front. `init` must run first: it
 * stores the `Application`, prepares shared utilities in every process, and only in the main
 * process loads native code and registers the activity callbacks. Those callbacks run the full
 * bootstrap on the first qualifying activity creation, count started activities to detect
 * foreground and background switches, and record the name of the resumed activity.
 * `onConfigurationChanged` reads the stored `application`, so calling it before `init` passes null
 * to the logger and size helper.
 */
package com.lorsanex.bobbyclass.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;

import cn.com.cyvonex.baseappfk.netcheck.TopActUtils;

import com.cyvonex.study.baseelement.AutoSizeHelper;
import com.cyvonex.study.utils.Vklogger;
import com.cyvonex.study.utils.crashCapture.VkLoggerConfig;

import home.ShowMetricsLogger;

import java.util.List;

public class AppLifecycleTracker {
    public static final String TAG = "MyApplication";
    /**
     * Holds the fully qualified class name of the last resumed activity; it is static, so it is
     * shared across instances, and stays empty until the first resume.
     */
    public static String currentActivityName = "";

    /**
     * Tracks the number of started activities; allows detection of app-in-background.
     */
    public int startedCount = 0;

    /**
     * Assigned only by `init`; until then it is null.
     */
    public Application application;

    /**
     * Logs the new orientation, then recomputes screen auto-sizing against the activity currently
     * on top.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        ShowMetricsLogger.logApplicationEvent(application, "onConfigurationChanged newConfig:" + newConfig.orientation);
        Activity topAct = TopActUtils.getTopAct();
        AutoSizeHelper.onConfigChangeReset("app onConfigurationChanged",
                application, topAct);
    }

    public void init(Application app) {
        application = app;
        AppBootstrap.initUtils(app);

        // The main process is the one whose name equals the package name; other processes of the
        // same app get only the `initUtils` step above. If the lookup returns null, native init
        // and callback registration are both skipped.
        String processName = getProcessName(app, Process.myPid());
        if (processName != null) {
            boolean defaultProcess = app.getPackageName().equals(processName);
            new StringBuilder().append("onCreate: ").append(processName).append("----").append(app.getPackageName());

            if (defaultProcess) {
                AppBootstrap.initNative(app);
                registerLifecycleCallbacks(app);
            }
        }
    }

    /**
     * Scans the running processes for one whose pid matches and returns its name. Returns null
     * when the system list is null or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningAppList = am.getRunningAppProcesses();
        if (runningAppList == null) {
            return null;
        }
        for (RunningAppProcessInfo processInfo : runningAppList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public final void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

                // Creating an activity whose component name contains "CornerSplashActivity" never
                // triggers the bootstrap; it waits for the next activity created.
                if (activity.getComponentName() != null && activity.getComponentName().toString().contains("CornerSplashActivity")) {
                    return;
                }

                // The bootstrap runs on every qualifying creation while the flag is false, so it
                // runs once only if `initApplication` sets it.
                if (!AppBootstrap.initialized) {
                    AppBootstrap.initApplication(app);
                }
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                // A count going from 0 to 1 means the app came to the foreground. Example: A
                // starts (1), B starts (2), A stops (1) with no switch; B stops (0) and a
                // background switch is logged.
                startedCount++;
                int activityCount = startedCount;
                if (activityCount == 1) {
                    Vklogger.e("页面切换前台");
                    VkLoggerConfig.CustomInstance().resetPermissonStatus();
                }

                // Stores the started activity's local class name through `setUserId` and logs it
                // back.
                ClassroomRecordManager.INSTANCE.setUserId(activity.getLocalClassName());
                Vklogger.e("崩溃" + ClassroomRecordManager.INSTANCE.getUserId());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count reaching 0 means no activity is visible, so the app went to the
                // background; the permission status is reset on both transitions.
                startedCount--;
                if (startedCount == 0) {
                    Vklogger.e("页面切换后台");
                    VkLoggerConfig.CustomInstance().resetPermissonStatus();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivityName = activity.getClass().getName();
            }


            @Override
            public void onActivityDestroyed(Activity activity) {


            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }
}
