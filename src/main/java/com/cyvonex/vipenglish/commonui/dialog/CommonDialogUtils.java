/*
 * Shows a custom view as a dialog on an activity and dismisses it again, both only while the
 * activity is alive (a dialog on a finishing or destroyed activity would throw).
 */
package com.cyvonex.vipenglish.commonui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class CommonDialogUtils {

    /**
     * Builds a dialog of the given theme around the view and shows it; null when the activity is
     * gone.
     */
    public static Dialog l(Activity activity, View contentView, int themeResId) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, themeResId);
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * Dismisses the dialog if it is showing and its activity is still alive.
     */
    public static void f(Activity activity, Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dialog.dismiss();
    }
}
