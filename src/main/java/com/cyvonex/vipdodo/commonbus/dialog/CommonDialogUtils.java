/*
 * Shows a common two-button dialog from a CommonDialogConfig: cancel closes it, confirm closes it
 * and runs the config's confirm action with the confirm button.
 */
package com.cyvonex.vipdodo.commonbus.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class CommonDialogUtils {

    public static AlertDialog showDialog(Context context, CommonDialogConfig config) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(config.getContent())
                .setNegativeButton(config.getCancelText(), null)
                .setPositiveButton(config.getConfirmText(), null)
                .create();
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            View.OnClickListener listener = config.getConfirmClickListener();
            if (listener != null) {
                listener.onClick(v);
            }
        }));
        dialog.show();
        return dialog;
    }
}
