/*
 * Applies one visibility value to every given view, skipping null entries so optional views can be
 * passed.
 */
package cn.com.cyvonex.widget.utils;

import android.view.View;

public class ViewUtils {
    public static void visibility(int visibility, View... viewArray) {
        for (View view : viewArray) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
