/*
 * Presenter contract for a popup dialog, with setup and close-click entry points.
 */
package com.cyvonex.vipdodo.home.popup.iview;

/**
 * @Description 弹窗：presenter
 */
public interface IDialogPresenter {

    void init();

    void onCloseClick();
}
