/*
 * Reports the size of the primary external storage volume and whether the app's own process is in
 * the foreground. Both byte queries share getExternalStoragePath, which yields null unless the
 * storage state is mounted, and then read block figures from StatFs. A missing path or a StatFs
 * rejection collapses to 0.
 */
package app.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * Storage space and process state queries.
 */
public class StorageUtils {

    public static long getAvailableBytes(Context context) {
        String path = getExternalStoragePath();
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both locals are long, so block count times block size is computed in 64 bits even
            // though StatFs reports each as int.
            return availableBlocks * blockSize;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getTotalBytes(Context context) {
        String path = getExternalStoragePath();
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static String getExternalStoragePath() {
        File sdDir = null;
        // Any state other than MEDIA_MOUNTED, including a read-only mount, leads to null.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }

        if (sdDir != null) {
            return sdDir.toString();
        }
        return null;
    }

    /**
     * Returns true only when a running process named exactly after the package has
     * IMPORTANCE_FOREGROUND. A null context, a missing ActivityManager or a null process list all
     * give false.
     */
    public static boolean isAppInForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            if (am == null || am.getRunningAppProcesses() == null) {
                return false;
            }

            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo running : runningAppProcesses) {
                if (running.processName.equals(context.getPackageName())
                        && running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }
}
