/*
 * Hears the mobile-data prompt of NetChangeUtils: the dialog when it shows, and whether the user
 * chose to go on playing when it closes.
 */
package cn.com.cyvonex.media.callback;

import android.app.Dialog;

public interface WifiDialogListener {
    void showDialog(Dialog dialog);

    void dismissDialog(boolean continuePlay);
}
