/*
 * The installed app's version name and code, read from the package manager for the application
 * ApplicationHelper holds.
 */
package x2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvonex.study.utils.ApplicationHelper;

public class AppVersionInfo {

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        Context context = ApplicationHelper.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
