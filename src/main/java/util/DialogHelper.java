/*
 * A confirm dialog with a title, a message, a positive and a negative button and a dismiss
 * listener (AppRatingPrompt); nothing is shown for a finishing activity.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {

    public static void showConfirmDialog(Activity activity, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnDismissListener dismissListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setOnDismissListener(dismissListener)
                .show();
    }
}
