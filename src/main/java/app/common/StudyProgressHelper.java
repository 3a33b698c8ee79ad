/*
 * Tells whether the installed version code is newer than the one last saved under studyProgressInt
 * in shared preferences. Callers check with hasVersionChanged and then record the current version
 * with saveCurrentVersion.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

public class StudyProgressHelper {
    public static final String STUDY_PROGRESS_INT = "studyProgressInt";

    public static boolean hasVersionChanged(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int newVersion = packageInfo.versionCode;
            // If a value is stored, only a strictly higher installed code counts as a change:
            // stored 120 with installed 121 returns true, and stored 121 returns false.
            int oldVersion = WidgetSharePreUtil.getIntData(context, STUDY_PROGRESS_INT, -1);
            // 默认版本号是-1，如果还是-1的话，也认为是有版本更新
            return newVersion > oldVersion || oldVersion == -1;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app cannot look up its own package, the result is reported as "no change".
            return false;
        }
    }

    public static void saveCurrentVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int newVersion = packageInfo.versionCode;
            WidgetSharePreUtil.saveIntData(context, STUDY_PROGRESS_INT, newVersion);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
