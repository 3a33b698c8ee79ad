/*
 * Converts dp values to pixels with the context's display density, and rounds decimal screen
 * measures to one decimal place.
 */
package util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DensityUtils2 {

    /**
     * Rounded to the nearest pixel: 8 dp at density 2.75 gives 22 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    public static int dipToPx(Context context, float dip) {
        return dp2px(context, dip);
    }

    /**
     * Half-up to one decimal place: 9.43 gives 9.4 and 9.45 gives 9.5.
     */
    public static float round(float value) {
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).floatValue();
    }
}
