/*
 * Status bar helpers for activities: bar colour, light (dark-icon) mode, drawing the content
 * behind the bar, and the bar's height. Colour works from Android 5 on, light mode from Android 6
 * on; on older systems those calls change nothing.
 */
package util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /**
     * Light mode draws dark icons and text on the bar, for light bar colours.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setLightMode(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    /**
     * With translucent true the content is laid out from the top of the screen, behind the status
     * bar; false lays it out below the bar again.
     */
    public static void setTranslucent(Activity activity, boolean translucent) {
        View decorView = activity.getWindow().getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(translucent ? flags | layoutFlags : flags & ~layoutFlags);
    }

    /**
     * The height in pixels of the system's status bar, or 0 when the system names none.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
