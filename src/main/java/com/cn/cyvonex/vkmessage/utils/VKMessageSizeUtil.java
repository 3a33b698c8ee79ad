/*
 * Sizes for the message overlays: whether the device is a pad (smallest width of 600dp or more)
 * and sp converted to pixels with a given scaled density.
 */
package com.cn.cyvonex.vkmessage.utils;

import android.content.Context;

public class VKMessageSizeUtil {

    public static boolean isPadDevice(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static float sp2px(float sp, float scaledDensity) {
        return sp * scaledDensity;
    }
}
