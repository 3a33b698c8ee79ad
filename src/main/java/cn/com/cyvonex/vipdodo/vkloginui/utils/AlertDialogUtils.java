/*
 * Builds and immediately shows an undimmed, untitled loading dialog over an Activity; the
 * one-argument form makes it non-cancelable.
 */
package cn.com.cyvonex.vipdodo.vkloginui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.cyvonex.engine.suits.vkloginui.R;

public class AlertDialogUtils {
    public static Dialog createAndShowLoadingDialog(Context context) {
        return createAndShowLoadingDialog(context, false);
    }

    public static Dialog createAndShowLoadingDialog(Context context, boolean cancelable) {
        // Any non-Activity context throws, so an application context cannot be passed.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("the context: " + context.toString() + " mast be a activity");
        }

        // Returns null for a finishing Activity, so callers must null-check before dismissing.
        if (((Activity) context).isFinishing()) {
            return null;
        }

        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.vklogin_layout_dialog_loading, null);
        view.setVisibility(View.VISIBLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The no-title feature must be requested before setContentView, which follows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Outside touches never dismiss it; the back key does only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.show();

        return dialog;
    }
}
