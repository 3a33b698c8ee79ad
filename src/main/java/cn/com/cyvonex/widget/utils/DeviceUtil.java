/*
 * Screen measures for the widget views: dp to pixels (whole or fractional), the display's size
 * without and with the system bars, the real display density and a view's place on the screen.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.common.ScreenUtils2;
import com.cyvonex.study.utils.DeviceUtils;
import util.DensityUtils2;

public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtils2.dp2px(context, dp);
    }

    public static float dp2pxF(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils2.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils2.getScreenHeight(context);
    }

    public static int getRealScreenWidth(Context context) {
        return DeviceUtils.getRealScreenWidth(context);
    }

    public static int getRealScreenHeight(Context context) {
        return DeviceUtils.getRealScreenHeight(context);
    }

    /** Density of the whole display (system bars included). */
    public static float getRealDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.density;
    }

    /** The view's top-left corner on the screen, x then y. */
    public static int[] getScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
