/*
 * Declares what a hosted web-page screen must provide beyond IBaseView: dialog control, bottom-bar
 * hiding, the loadwy call, and access to its back view, background foreground view and
 * H5MediaView.
 */
package com.lorsanex.bobbyclass.module_hyper.view;

import android.app.Dialog;

import cn.com.cyvonex.h5media.fragment.H5MediaView;

import com.facebook.drawee.view.SimpleDraweeView;

public interface ComWebActivityView extends IBaseView {

    void useDismissEmpty();

    void noNetDialog();

    void setMobileDialog(Dialog mobileDialog);

    void showdialog();

    void loadwy(boolean isFinish);

    void hideBottomBar();

    SimpleDraweeView getBackView();

    H5MediaView getFragment_wrapper_video();

    SimpleDraweeView getView_hy_bg_foreground();
}
