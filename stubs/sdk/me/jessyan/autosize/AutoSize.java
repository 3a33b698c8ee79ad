/*
 * Stand-in for AndroidAutoSize's AutoSize (the library is not served by a registry): adapts an
 * activity's density, and the application's with it, through AutoSizeCompat.
 */
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSize {

    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        boolean baseOnWidth = config.isBaseOnWidth();
        autoConvertDensity(activity,
                baseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp(), baseOnWidth);
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeCompat.autoConvertDensity(activity.getResources(), sizeInDp, isBaseOnWidth);
        AutoSizeCompat.autoConvertDensity(activity.getApplication().getResources(), sizeInDp, isBaseOnWidth);
    }
}
