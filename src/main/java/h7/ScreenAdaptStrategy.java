/*
 * The app's screen adaptation strategy, installed on AutoSizeConfig in the main process: a screen
 * that implements CustomAdapt is scaled to its own size in dp along its chosen side, every other
 * screen to the design size.
 */
package h7;

import android.app.Activity;

import me.jessyan.autosize.AutoAdaptStrategy;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

public class ScreenAdaptStrategy implements AutoAdaptStrategy {

    @Override
    public void applyAdapt(Object target, Activity activity) {
        if (target instanceof CustomAdapt) {
            CustomAdapt adapt = (CustomAdapt) target;
            AutoSize.autoConvertDensity(activity, adapt.getSizeInDp(), adapt.isBaseOnWidth());
        } else {
            AutoSize.autoConvertDensityOfGlobal(activity);
        }
    }
}
