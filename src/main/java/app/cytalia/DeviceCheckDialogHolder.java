/*
 * Holds one lazily built prompt dialog that offers to start a device check. The first showDialog
 * call inflates the layout, wires both buttons and sizes the window, and later calls reuse that
 * same dialog and only decide whether to show it. dismiss and isDialogShowing check for null, so
 * callers may use them before any dialog exists.
 */
package app.cytalia;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.DialogFullScreenUtils;

import com.cyvonex.study.utils.OnClickAudioListener;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceCheckDialogHolder {

    public Dialog dialog;
    /**
     * Applied only when the dialog is first built; an empty value keeps the layout's own text.
     */
    public String tips;

    public DeviceCheckDialogHolder(String tips) {
        this.tips = tips;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The activity and both listeners are captured on the first build only, so values passed on
     * later calls are ignored; with show false the dialog is built or returned without being
     * displayed.
     */
    public Dialog showDialog(Activity activity, View.OnClickListener confirmClickListener,
                             View.OnClickListener closeClickListener, boolean show) {

        if (dialog == null) {

            dialog = new Dialog(activity, R.style.CommonDialogTheme);
            View rootLayout = View.inflate(activity, R.layout.dialog_device_check, null);
            TextView startCheckView = rootLayout.findViewById(R.id.start_check);
            TextView deviceCheckTips = rootLayout.findViewById(R.id.device_check_tips);
            if (!TextUtils.isEmpty(tips)) deviceCheckTips.setText(tips);
            ImageView closeView = rootLayout.findViewById(R.id.close_device_check);

            startCheckView.setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    // Navigates to a fixed route first, then dismisses, then calls the optional
                    // confirm listener.
                    ARouter.getInstance().build("/ittest/ittestvc").navigation(activity);
                    dismiss();
                    if (confirmClickListener != null) confirmClickListener.onClick(v);
                }
            });

            closeView.setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    dismiss();
                    if (closeClickListener != null) closeClickListener.onClick(v);
                }
            });

            dialog.setContentView(rootLayout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            // The dialog field is already set at this point, so a later call skips this whole
            // block, including window sizing, and goes straight to showing it.
            if (window == null) return null;

            DialogFullScreenUtils.setWindow(dialog);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width =
                    activity.getResources().getDimensionPixelOffset(R.dimen.dialog_device_check_width);
            params.height =
                    activity.getResources().getDimensionPixelOffset(R.dimen.dialog_device_check_height);

            window.setAttributes(params);

        }

        // The isShowing check keeps repeated calls from showing it twice.
        if (!dialog.isShowing() && show) dialog.show();

        return dialog;
    }
}
