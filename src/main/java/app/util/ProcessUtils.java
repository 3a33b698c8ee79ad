/*
 * Decides whether the running process is the app's main process. It compares the package name with
 * the name of the running process whose pid matches this one. The main process carries the package
 * name by default, while components declared with android:process run under other names.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class ProcessUtils {
    public static boolean isMainProcess(@NonNull Context context) {
        return TextUtils.equals(getPackageName(context), getProcessName(context));
    }

    @NonNull
    public static String getPackageName(@NonNull Context context) {
        return context.getPackageName();
    }

    @NonNull
    public static String getProcessName(@NonNull Context context) {
        // Looks up this process's own pid in the running-process list. If the pid is absent, or
        // any exception occurs (for example a null service or list), the result is "", so
        // isMainProcess returns false.
        int pid = Process.myPid();

        try {
            context = context.getApplicationContext();
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            String processName = "";
            List<ActivityManager.RunningAppProcessInfo> processInfos =
                    activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                // There is no break, so the last match wins. Pids are unique, so at most one entry
                // can match.
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                }
            }
            return processName;
        } catch (Exception ignored) {

        }
        return "";
    }
}
