/*
 * Screen and package facts: the display size in pixels (current orientation, without the system
 * bars) and the app's own package name and version code.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils2 {

    private ScreenUtils2() {
    }

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Width first, then height.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * -1 when the package can't be looked up.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
