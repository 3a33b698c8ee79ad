/*
 * Converts between dp and pixels with the display density.
 */
package com.cyvonex.appengine.utils;

import android.content.Context;

/**
 * Converts between dp and pixels by multiplying or dividing by the display density and rounding.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5
        // pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
