/*
 * Study-page view contract that receives refreshed ActivityData.
 */
package com.cyvonex.vipdodo.home.popup.iview;

import com.cyvonex.vipdodo.study.controler.ActivityData;

/**
 * @Description 学习页-view
 */
public interface IStudyPageView {

    void refreshActivityData(ActivityData bean);
}
