/*
 * Owns at most one loading dialog per instance. showDialog dismisses the previous dialog before
 * creating and showing a new one on the given activity, and dismissDialog closes it only while it
 * is showing.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;

import com.cyvonex.app.module_commonbus.R;

/**
 * Reusable loading dialog.
 */
public class LoadingDialog {

    public Dialog dialog = null;

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog showDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        dismissDialog();
        // The field is replaced before showing, so after a failed show it still points at the
        // unshown dialog while null is returned.
        dialog = new Dialog(activity, R.style.common_ui_progress_style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.common_dodo_ui_layout_loading);
        if (dialog.getWindow() != null) {
            // Rechecked after the dialog is built, since showing on a finishing or destroyed
            // activity can throw.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
