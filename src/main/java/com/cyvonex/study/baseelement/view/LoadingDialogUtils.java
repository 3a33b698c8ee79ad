/*
 * Loading dialog of a BaseActivity: one dialog per helper, shown over the activity with an
 * optional message; whether a touch outside or the back key closes it is set on each show.
 */
package com.cyvonex.study.baseelement.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvonex.study.baseelement.R;

public class LoadingDialogUtils {

    private Dialog instance;

    public Dialog getInstance() {
        return instance;
    }

    public void showLoadingDialog(Activity activity, boolean isOutsideHide, boolean isCloseKeydown) {
        showLoadingDialog(activity, isOutsideHide, isCloseKeydown, null);
    }

    public void showLoadingDialog(Activity activity, boolean isOutsideHide, boolean isCloseKeydown, String message) {
        if (instance == null) {
            instance = new Dialog(activity, R.style.baseLoadingDialog);
            instance.setContentView(R.layout.base_loading_dialog);
        }
        instance.setCanceledOnTouchOutside(isOutsideHide);
        // The back key is swallowed unless it may close the dialog.
        instance.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !isCloseKeydown);
        TextView messageView = instance.findViewById(R.id.base_loading_message);
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        if (!instance.isShowing()) {
            instance.show();
        }
    }

    public void dismissLoadingDialog() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
    }
}
