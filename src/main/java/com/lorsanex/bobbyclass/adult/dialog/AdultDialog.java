/*
 * Builds and shows a password prompt inside a given activity. The dialog's close icon and left
 * button cancel it. The right button sends the typed password to a PasswordCheckHelper, with a
 * PasswordCheckCallback that forwards the result to the caller's listener and dismisses the dialog
 * on success. The dialog is built once and reused. The activity's lifecycle is checked before the
 * dialog is shown or dismissed. Analytics click events are sent through SensorHelper.
 */
package com.lorsanex.bobbyclass.adult.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.widget.utils.DialogFullScreenUtils;
import cn.com.cyvonex.widget.utils.VLog;
import cn.com.cyvonex.widget.view.login.InputEditextPwd;
import cn.com.cyvonex.widget.view.login.OnEditextLisener;

import com.studypad.cyvonex.tempnormalize.R;
import com.cyvonex.study.baseelement.BaseActivity;

import org.jetbrains.annotations.NotNull;

import passwordcheck.PasswordCheckHelper;

public class AdultDialog {
    /**
     * Built lazily by the first showDialog call and reused afterwards. The click handlers keep the
     * activity and listener from that first call, even if later calls pass different ones.
     */
    public Dialog dialog;

    /**
     * Set by each successful showDialog call. dismissDialog reads it to decide whether dismissing
     * is still allowed.
     */
    public BaseActivity activity;

    /**
     * Created on the first confirm click and reused for later clicks.
     */
    public PasswordCheckHelper passwordChecker;

    public interface CheckPwdListener {
        void onCheckSuccess();
        void onCheckError(String error);
        void onClickCancel();
    }

    /**
     * Dismisses only when the dialog is showing and its activity is neither destroyed nor
     * finishing; otherwise it only logs.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                dialog.dismiss();
            } else {
                VLog.e("ActNetChangeUtils","dialog已经销毁，不执行dismiss操作");
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Dialog showDialog(BaseActivity baseActivity, final CheckPwdListener listener) {
        // Also rejects null, because instanceof is false for null.
        if (!(baseActivity instanceof Activity)) {
            return null;
        }

        // A dying activity gets nothing built or shown, and the activity field keeps its previous
        // value.
        if (baseActivity.isDestroyed() || baseActivity.isFinishing()) {
            return null;
        }

        activity = baseActivity;

        if (dialog == null) {
            dialog = new Dialog(baseActivity, R.style.CommonDialogTheme);
            dialog.setCancelable(true);
            // The back key can cancel the dialog, but a touch outside it cannot.
            dialog.setCanceledOnTouchOutside(false);

            View view = View.inflate(baseActivity, R.layout.adult_dialog, null);
            TextView leftButton = view.findViewById(R.id.dialog_left_btn);
            final TextView rightButton = view.findViewById(R.id.dialog_right_btn);
            ImageView closeIv = view.findViewById(R.id.dialog_close);
            final InputEditextPwd passwordEd = view.findViewById(R.id.adult_pwd);

            // The close icon and the left button act the same: dismiss, record the cancel click,
            // then tell the listener.
            closeIv.setOnClickListener(v->{
                dismissDialog();
                SensorHelper.sensorsClick("study_center_swithstudent_check_cancel",null);
                if (listener != null)
                    listener.onClickCancel();
            });

            leftButton.setOnClickListener(v->{
                dismissDialog();
                SensorHelper.sensorsClick("study_center_swithstudent_check_cancel",null);
                if (listener != null)
                    listener.onClickCancel();
            });


            // On success the callback dismisses this dialog. On failure the dialog stays open, so
            // the user can try again.
            rightButton.setOnClickListener(v->{
                if (passwordChecker == null) {
                    passwordChecker = new PasswordCheckHelper();
                }
                passwordChecker.checkPassword(baseActivity, passwordEd.getTextString(), new PasswordCheckCallback(this, listener));
            });

            // Enables confirm only while the field holds text, so an empty password is never
            // submitted.
            passwordEd.setEditextOnClickLisener(new OnEditextLisener() {
                @Override
                public void onPhoneTextChange(@NotNull CharSequence s) {
                    if (TextUtils.isEmpty(s)) {
                        rightButton.setEnabled(false);
                    } else {
                        rightButton.setEnabled(true);
                    }
                }
            });

            // Records an analytics click each time the password field gains focus.
            passwordEd.setFocusListener((v, hasFocus)->{
                if (hasFocus) {
                    SensorHelper.sensorsClick("study_center_swithstudent_check_password",null);
                }
            });

            dialog.setContentView(view);

            //dialog大小采用像素设置
            Resources resources = baseActivity.getResources();
            int requestWidth = resources.getDimensionPixelOffset(R.dimen.dialog_common_width);
            int requestHeight = resources.getDimensionPixelOffset(R.dimen.dialog_common_height);
            Window dialogWindow = dialog.getWindow();
            // The dialog field is already assigned at this point, so a later call skips the whole
            // build, including this sizing, and only reaches the window check below.
            if (dialogWindow == null) {
                return null;
            }

            // The view and the window get the same pixel size, taken from the two dimension
            // resources.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = requestWidth;
            layoutParams.height = requestHeight;
            view.requestLayout();

            //设置弹框位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = requestWidth;
            lp.height = requestHeight;
            dialogWindow.setAttributes(lp);
            // With adjustResize, the window shrinks when the soft keyboard opens, so the keyboard
            // does not cover the field.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (dialog.getWindow() == null) {
            return null;
        }

        // Runs before every show, not only after the first build.
        DialogFullScreenUtils.setWindow(dialog);

        dialog.show();

        return dialog;
    }
}
