/*
 * Lays a screen out under a transparent status bar (AllCourseActivity, before its layout is set).
 */
package window;

import android.app.Activity;
import android.graphics.Color;

import util.StatusBarUtils;

public class WindowHelper {

    public static void initWindow(Activity activity) {
        StatusBarUtils.setTranslucent(activity, true);
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
    }
}
