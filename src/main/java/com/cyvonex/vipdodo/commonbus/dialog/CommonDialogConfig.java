/*
 * What a common two-button dialog shows: its text, the two button labels and the confirm action.
 */
package com.cyvonex.vipdodo.commonbus.dialog;

import android.view.View;

/**
 * Plain holder that CommonDialogUtils.showDialog reads: the content becomes the dialog message,
 * the cancel text labels a button that only closes the dialog, and the confirm text labels the
 * button that closes it and then runs the listener.
 */
public class CommonDialogConfig {
    private String content;
    private String cancelText;
    private String confirmText;
    private View.OnClickListener confirmClickListener;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public View.OnClickListener getConfirmClickListener() {
        return confirmClickListener;
    }

    /**
     * The listener is looked up when confirm is tapped, not when the dialog is built, so one set
     * after showDialog still runs; null leaves confirm only closing the dialog.
     */
    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
