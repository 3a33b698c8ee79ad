/*
 * What the playback presenters need from the playback screen (AiCourseBackPlayWebActivity): its
 * web page, the background layers they draw into (read as properties), the native media view, the
 * Back button and its dialogs.
 */
package com.cyvonex.studypad.aicourse.backplay.view

import android.app.Dialog
import android.view.ViewGroup
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.lorsanex.bobbyclass.module_hyper.view.IBaseView

interface AiCourseBackPlayView : IBaseView {

    val view_hy_bg: SimpleDraweeView

    val view_hy_bg_repeat: ImageView

    fun hideBottomBar()

    fun getBackView(): SimpleDraweeView

    fun pageBack()

    fun setMobileDialog(dialog: Dialog)

    fun showdialog()

    fun useDismissEmpty()

    fun loadwy(isLight: Boolean)

    fun getView_hy_bg_foreground(): SimpleDraweeView

    fun getFragment_wrapper_video(): ViewGroup

    fun noNetDialog()
}
