/*
 * Screen measures for the web headers: pixels to dp, and the status bar height in pixels.
 */
package com.dami.cyvonex.engine.utils;

import android.content.Context;

import util.StatusBarUtils;

public class ScreenUtils {

    /**
     * Rounded to the nearest dp: 80 px at density 3.0 gives 27.
     */
    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight();
    }
}
