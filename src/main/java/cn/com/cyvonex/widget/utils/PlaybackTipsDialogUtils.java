/*
 * Shows a centered, fixed-size dialog with a playback tip text and a QR code image. The dialog is
 * built once per instance and reused on later calls. The activity from the latest showDialog call
 * is kept, so dismissLoadingDialog can skip the dismiss when that activity is finishing or
 * destroyed.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.http.bean.PlaybackTipsBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cyvonex.study.utils.FrescoUtil;

public class PlaybackTipsDialogUtils {

    /**
     * Created on the first showDialog that gets past the activity checks. Later calls reuse it, so
     * a different PlaybackTipsBean passed later does not change the title or the QR code.
     */
    private Dialog mDialog;
    private Activity mActivity;

    /**
     * 销毁dialog
     */
    public void dismissLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            if (mActivity != null && !mActivity.isDestroyed()
                    && !mActivity.isFinishing()) {
                mDialog.dismiss();
            } else {
                VLog.e("ActNetChangeUtils", "dialog已经销毁，不执行dismiss操作");
            }
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 展示回放提示dialog
     */
    public Dialog showDialog(Context context, PlaybackTipsBean tipsBean) {
        // A dialog needs an activity window, so any other context returns null and shows nothing.
        if (!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        mActivity = activity;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.CommonDialogTheme);
            View view = View.inflate(context, R.layout.widget_playback_tips_dialog, null);
            TextView title = view.findViewById(R.id.dialog_title);
            View close = view.findViewById(R.id.dialog_close);
            SimpleDraweeView crCode = view.findViewById(R.id.dialog_playback_cr_code);
            FrescoUtil.loadView(UriUtils.parse(tipsBean.qrCodeUrl), crCode);

            // The close button dismisses directly, without the activity check done in
            // dismissLoadingDialog.
            close.setOnClickListener(v -> {
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            title.setText(tipsBean.displayText);
            mDialog.setContentView(view);
            Window window = mDialog.getWindow();
            if (window == null) {
                return null;
            }
            Resources resources = context.getResources();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The content view and the window get the same width and height from dimens, so the
            // layout matches the window size.
            layoutParams.width = resources.getDimensionPixelOffset(R.dimen.dialog_playback_tips_width);
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dialog_playback_tips_height);
            view.requestLayout();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = resources.getDimensionPixelOffset(R.dimen.dialog_playback_tips_width);
            lp.height = resources.getDimensionPixelOffset(R.dimen.dialog_playback_tips_height);
            window.setAttributes(lp);
        }
        // This is checked again because a reused dialog skips the block above.
        if (mDialog.getWindow() == null) {
            return null;
        }
        // This runs on every show, reused dialogs included.
        DialogFullScreenUtils.setWindow(mDialog);
        mDialog.show();
        return mDialog;
    }
}
