/*
 * What the child profile edit screen shows for its presenter: the loaded profile, the removal of
 * the open editor and the activity the requests are tied to, besides the states of IView.
 */
package com.cyvonex.study.user_manager.ui.view;

import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.user_manager.bean.UserInfo;
import com.cyvonex.study.user_manager.enmu.InfoTypeEnum;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public interface PersonEditActivityView extends IView {
    void showData(UserInfo userInfo);

    void removeUser_edit_window();

    void updateView(InfoTypeEnum t, String content);

    RxAppCompatActivity getRxActivity();
}
