/*
 * Adapts password-check results for AdultDialog. Each result is first forwarded to the caller's
 * listener, if one was given, and then recorded as a confirm click carrying the error text or
 * "ok". On success the owning dialog is also dismissed, after the delegate has been notified.
 * Cancel does nothing here, since the dialog's own buttons report cancels.
 */
package com.lorsanex.bobbyclass.adult.dialog;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

public class PasswordCheckCallback implements AdultDialog.CheckPwdListener {
    private final AdultDialog owner;

    private final AdultDialog.CheckPwdListener delegate;

    public PasswordCheckCallback(AdultDialog owner, AdultDialog.CheckPwdListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onCheckError(String error) {
        if (delegate != null) {
            delegate.onCheckError(error);
        }
        SensorHelper.sensorsClick("study_center_swithstudent_check_confirm",error);
    }

    @Override
    public void onCheckSuccess() {
        if (delegate != null) {
            delegate.onCheckSuccess();
        }
        owner.dismissDialog();
        SensorHelper.sensorsClick("study_center_swithstudent_check_confirm","ok");
    }

    @Override
    public void onClickCancel() {
    }
}
