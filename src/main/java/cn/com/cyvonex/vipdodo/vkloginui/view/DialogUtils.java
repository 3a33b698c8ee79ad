/*
 * Two-choice dialogs of the login screens.
 */
package cn.com.cyvonex.vipdodo.vkloginui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * Builds the dialog, shows it at once and returns it so the caller can dismiss it later; the
     * cancel listener runs only on back or a touch outside, while either button closes the dialog
     * after its own listener, even when that listener is null.
     */
    public static AlertDialog createAndShowChooseDialog(Context context, String message,
                                                        String positiveText, DialogInterface.OnClickListener positiveListener,
                                                        String negativeText, DialogInterface.OnClickListener negativeListener,
                                                        DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
