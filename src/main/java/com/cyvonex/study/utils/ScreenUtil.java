/*
 * Screen measures for the study screens: dp to pixels and the display's width and height in
 * pixels. The work is done by the app's density and screen helpers.
 */
package com.cyvonex.study.utils;

import android.content.Context;

import app.common.ScreenUtils2;
import util.DensityUtils2;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        return DensityUtils2.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils2.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils2.getScreenHeight(context);
    }
}
