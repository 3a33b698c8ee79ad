/*
 * Builds, shows and dismisses one reusable two-button message dialog described by
 * CommonDialogData. showCommonDialog checks the Activity and creates the Dialog only on the first
 * call. It wires the close, left and right clicks either to the data's callbacks or to defaults
 * that dismiss and route through RouterHelper, then sizes the window and shows it if asked. The
 * Dialog, the Activity and the title and description views are kept in fields, so later calls and
 * the getters reach the same instance.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.router.RouterHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonDialogUtils {

    /**
     * Null until showCommonDialog first passes the Activity check; once set it is never cleared,
     * so every later call reuses it.
     */
    private Dialog mCommonDialog;

    /**
     * Replaced on each call that passes the Activity check, so dismissLoadingDialog checks the
     * most recent Activity.
     */
    private Activity mActivity;

    /**
     * Exposed through getDescView so callers can change the text after creation, since reuse never
     * rewrites it.
     */
    private TextView mTvDesc;

    private TextView mTvTitle;

    /**
     * Default left action when data.leftClick is null: dismiss, then route to data.leftRouter if
     * it is not empty.
     */
    public void defaultClickLeftBtn(Context context, CommonDialogData data) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(data.leftRouter)) {
            RouterHelper.navigation(data.leftRouter, context);
        }
    }

    public void defaultClickRight(Context context, CommonDialogData data) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(data.rightRouter)) {
            RouterHelper.navigation(data.rightRouter, context);
        }
    }

    /**
     * Dismisses only when the dialog is showing and the stored Activity is still alive; otherwise
     * it logs and leaves the dialog alone.
     */
    public void dismissLoadingDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                mCommonDialog.dismiss();
            } else {
                VLog.e("ActNetChangeUtils", "dialog已经销毁，不执行dismiss操作");
            }
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Dialog getCommonDialog() {
        return mCommonDialog;
    }

    public TextView getDescView() {
        return mTvDesc;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public void showCommonDialog(Context context, CommonDialogData data) {
        showCommonDialog(context, data, true);
    }

    public Dialog showCommonDialog(Context context, CommonDialogData data, boolean show) {
        // 1.检查context
        if (!(context instanceof Activity)) {
            return null;
        }
        if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
            return null;
        }
        mActivity = (Activity) context;

        // 2.检查Dialog状态，已创建则直接复用
        if (mCommonDialog == null) {
            // Everything in this block, from layout and texts to visibility and click handlers,
            // comes from the first call's data and context; a reused dialog ignores new data
            // except isFullWindow.
            mCommonDialog = new Dialog(context, R.style.CommonDialogTheme);

            mCommonDialog.setCancelable(data.canCancel);
            mCommonDialog.setCanceledOnTouchOutside(data.canCancel);

            // 3.Dialog布局

            View contentView = View.inflate(context, data.isBig ? R.layout.widget_common_dialog_big : R.layout.widget_common_dialog, null);

            TextView leftBtn = contentView.findViewById(R.id.dialog_left_btn);
            TextView rightBtn = contentView.findViewById(R.id.dialog_right_btn);
            mTvTitle = contentView.findViewById(R.id.dialog_title);
            mTvDesc = contentView.findViewById(R.id.dialog_common_desc);
            ImageView imgView = contentView.findViewById(R.id.dialog_common_img);

            ImageView closeView = contentView.findViewById(R.id.dialog_close);
            closeView.setVisibility(data.showClose ? View.VISIBLE : View.GONE);

            // The close icon runs data.closeClick when one is given, and otherwise dismisses the
            // dialog itself.
            closeView.setOnClickListener(view -> {
                if (data.closeClick != null) {
                    data.closeClick.onClick(closeView);
                } else {
                    mCommonDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            // SHOW_IMG and SHOW_IMG_CRY show a header image and make the title INVISIBLE, which
            // keeps its space; any other type hides the image and shows the title.
            if (data.type == CommonDialogData.DialogType.SHOW_IMG) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.widget_common_dialog_smile_title);
                mTvTitle.setVisibility(View.INVISIBLE);
            } else if (data.type == CommonDialogData.DialogType.SHOW_IMG_CRY) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.widget_common_dialog_cry_title);
                mTvTitle.setVisibility(View.INVISIBLE);
            } else {
                imgView.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
            }

            // An empty left label removes the left button, while the right button is always shown,
            // even with an empty label.
            if (TextUtils.isEmpty(data.left)) {
                leftBtn.setVisibility(View.GONE);
            } else {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(data.left);
                leftBtn.setOnClickListener(view -> {
                    if (data.leftClick != null) {
                        data.leftClick.onClick(view);
                    } else {
                        defaultClickLeftBtn(context, data);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }

            rightBtn.setText(data.right);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.rightClick != null) {
                        data.rightClick.onClick(v);
                    } else {
                        defaultClickRight(context, data);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mTvDesc.setText(data.content);
            mTvTitle.setText(data.title);

            mCommonDialog.setContentView(contentView);

            // 4.获取宽高
            Resources resources = context.getResources();
            // The big layout overrides the type: it hides the image, shows the title again, and
            // sizes the window from the big width and height.
            if (data.isBig) {
                Window dialogWindow;
                if ((dialogWindow = mCommonDialog.getWindow()) == null) {
                    // Returning here leaves mCommonDialog set, so the next call skips creation and
                    // returns null at the window check below.
                    return null;
                }

                imgView.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = resources.getDimensionPixelOffset(R.dimen.dialog_common_width_big);
                lp.height = resources.getDimensionPixelOffset(R.dimen.dialog_common_height_big);
                dialogWindow.setAttributes(lp);
            } else {
                int width;
                int height;

                // For the two image types the height is the normal height plus the image height
                // plus its margin; other types use the normal width and height unchanged.
                if (data.type == CommonDialogData.DialogType.SHOW_IMG || data.type == CommonDialogData.DialogType.SHOW_IMG_CRY) {
                    width = resources.getDimensionPixelOffset(R.dimen.dialog_common_width);
                    height = resources.getDimensionPixelOffset(R.dimen.dialog_common_height);

                    height += resources.getDimensionPixelOffset(R.dimen.dialog_common_img_height);
                    height += resources.getDimensionPixelOffset(R.dimen.dialog_common_img_margin);
                } else {
                    width = resources.getDimensionPixelOffset(R.dimen.dialog_common_width);

                    height = resources.getDimensionPixelOffset(R.dimen.dialog_common_height);
                }

                // 设置宽高
                Window dialogWindow;
                if ((dialogWindow = mCommonDialog.getWindow()) == null) {
                    return null;
                }

                // The content view gets the same width and height as the window, so its layout is
                // measured to the window's size.
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.width = width;
                params.height = height;
                contentView.requestLayout();

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = width;
                lp.height = height;
                dialogWindow.setAttributes(lp);
            }
        }

        // Checked on every call, a reused dialog included, before anything is shown.
        if (mCommonDialog.getWindow() == null) {
            return null;
        }
        // With show false, the ready dialog is returned without being shown, and showing it is
        // left to the caller.
        if (show) {
            // 5.显示
            if (data.isFullWindow) {
                // isFullWindow is read from the current data on each show, unlike the settings
                // applied at creation, and is applied before show.
                DialogFullScreenUtils.setWindow(mCommonDialog);
            }

            mCommonDialog.show();
        }

        return mCommonDialog;
    }
}
