/*
 * Status and navigation bar helpers of the login screens: bar colour, light (dark-icon) mode,
 * drawing under the status bar, and the bars' heights.
 */
package cn.com.cyvonex.vipdodo.vkloginui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BarUtils {

    /**
     * The status bar colour only shows when the window draws the system bar backgrounds itself, so
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added before the colour is set.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read and only the light-status-bar bit is changed, so flags set
        // elsewhere, such as the layout flags of setFullScreenMode, stay as they were.
        int flags = decor.getSystemUiVisibility();
        if (isLightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Lays the content out under the status bar (full screen) or below it. */
    public static void setFullScreenMode(Activity activity, boolean fullScreen) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (fullScreen) {
            // Both flags are set or cleared together, so the content starts at the top of the
            // screen under the status bar and keeps a stable layout.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen("navigation_bar_height");
    }

    /**
     * Looks the dimension up by name among the framework's own resources, so no Context is needed;
     * getIdentifier returns 0 for an unknown name, and then 0 pixels is returned instead of an
     * exception.
     */
    private static int dimen(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
