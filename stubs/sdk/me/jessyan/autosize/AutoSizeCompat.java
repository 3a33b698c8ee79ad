/*
 * Stand-in for AndroidAutoSize's AutoSizeCompat (the library is not served by a registry): sets
 * the density of a Resources object so that the screen's width (or height) in the current
 * orientation spans the given number of dp. The font scale the user chose is kept.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * Adapts to the design size from AutoSizeConfig; with no design size given nothing changes.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        boolean baseOnWidth = config.isBaseOnWidth();
        autoConvertDensity(resources,
                baseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp(), baseOnWidth);
    }

    /**
     * For example a 2048 px wide screen and 1024 dp give density 2.0 (densityDpi 320). A size of
     * 0 or less changes nothing.
     */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (resources == null || sizeInDp <= 0) {
            return;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float fontRatio = system.density > 0 ? system.scaledDensity / system.density : 1f;
        float density = (isBaseOnWidth ? dm.widthPixels : dm.heightPixels) / sizeInDp;
        dm.density = density;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        dm.scaledDensity = density * fontRatio;
    }
}
