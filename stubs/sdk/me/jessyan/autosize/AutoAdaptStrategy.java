/*
 * Stand-in for AndroidAutoSize's adapt strategy interface (the library is not served by a
 * registry): decides how one activity's density is adapted when it is created or reset.
 */
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}
