/*
 * Builds and shows a cancelable, centered dialog from the widget_common_ai_guide_dialog layout,
 * whose only wired control is a close icon. Two helpers call show or dismiss and swallow any
 * exception. showDialog shows its dialog through safeShowDialog, and the close icon dismisses it
 * through safeDismissDialog, so neither call can throw out to the caller.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.cyvonex.widget.R;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Description: 弹窗
 */
public class AiEntranceDialogUtils {
    // AI闲聊模式
    public static final String AI_CHAT_CODE = "AI_LANGUAGE_PARTNER";

    /**
     * 安全dismiss
     */
    public static void safeDismissDialog(Dialog dialog) {
        // Every exception is caught and dropped, so a null dialog returns quietly, as does one
        // whose window can no longer be removed, with no signal to the caller.
        try {
            dialog.dismiss();
        } catch (Exception ex) {
        }
    }

    /**
     * 安全show
     */
    public static void safeShowDialog(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Does nothing for a non-Activity context or for an Activity that is finishing or destroyed;
     * otherwise it builds a new dialog on every call and caches nothing.
     */
    public static void showDialog(Context context) {
        // 1.检查context
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
            return;
        }

        // 2.创建Dialog
        Dialog commonDialog = new Dialog(context, R.style.CommonDialogTheme);
        commonDialog.setCancelable(true);
        commonDialog.setCanceledOnTouchOutside(true);

        // 3.Dialog布局
        View contentView = View.inflate(context, R.layout.widget_common_ai_guide_dialog, null);
        ImageView closeIcon = contentView.findViewById(R.id.dialog_close);
        closeIcon.setVisibility(View.VISIBLE);
        closeIcon.setOnClickListener(v -> {
            safeDismissDialog(commonDialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        commonDialog.setContentView(contentView);

        // 4.设置宽高
        Resources resources = context.getResources();
        Window dialogWindow = commonDialog.getWindow();
        // Without a window the method returns without sizing or showing the dialog.
        if (dialogWindow == null) {
            return;
        }

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = resources.getDimensionPixelOffset(R.dimen.dialog_common_width_big);
        lp.height = resources.getDimensionPixelOffset(R.dimen.dialog_common_ai_guide_height);
        dialogWindow.setAttributes(lp);
        // Gravity and size are written to the window first, then DialogFullScreenUtils.setWindow
        // is applied, and only after that is the dialog shown.
        DialogFullScreenUtils.setWindow(commonDialog);

        safeShowDialog(commonDialog);
    }

}
