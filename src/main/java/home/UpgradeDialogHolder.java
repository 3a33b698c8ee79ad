/*
 * Mutable holder grouping a dialog, its dismiss listener and an integer type code.
 */
package home;

import android.app.Dialog;
import android.content.DialogInterface;

public class UpgradeDialogHolder {
    public DialogInterface.OnDismissListener dismissListener;
    public Dialog dialog;
    public int type;

    public static final int DIALOG_TYPE_UPGRADE = 0;
}
