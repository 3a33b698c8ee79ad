/*
 * Declares what a course presenter needs from its screen, on top of IBaseView: back navigation,
 * control of the no-network and other dialogs, and access to the stacked background views and the
 * video wrapper that the presenter draws into.
 */
package com.cyvonex.studypad.aicourse.base

import android.app.Dialog
import android.view.ViewGroup
import android.widget.ImageView
import com.lorsanex.bobbyclass.module_hyper.view.IBaseView
import com.facebook.drawee.view.SimpleDraweeView

interface AiCourseBaseIView  : IBaseView {

    fun hideBottomBar()

    fun getBackView(): SimpleDraweeView

    fun pageBack()

    fun setMobileDialog(mNoNetDialog: Dialog)

    fun showdialog()

    fun useDismissEmpty()

    fun loadwy(isLight: Boolean)

    fun getView_hy_bg(): SimpleDraweeView

    fun getView_hy_bg_foreground(): SimpleDraweeView

    fun getFragment_wrapper_video(): ViewGroup

    fun getView_hy_bg_repeat(): ImageView

    fun noNetDialog()
}
