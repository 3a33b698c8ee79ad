/*
 * Finds the name of the current process by matching its pid against the running app processes that
 * ActivityManager reports.
 */
package util.process;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {

    public static String getProcessName(Context ctx) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager am = (ActivityManager) ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String processName = "";
            // If no entry matches, the empty string is returned, and a later match would overwrite
            // an earlier one.
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : processInfos) {
                if (appProcessInfo.pid == pid) {
                    processName = appProcessInfo.processName;
                }
            }
            return processName;
        } catch (Exception e) {
            // Any failure, including a null process list, gives the empty string.
            return "";
        }
    }
}
