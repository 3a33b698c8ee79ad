/*
 * Screen measures: the app window's height in pixels, and pixels to dp.
 */
package com.cyvonex.appengine.utils;

import android.app.Activity;
import android.graphics.Point;

import android.content.Context;

public class ScreenUtils {

    public static int getAppScreenHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
