/*
 * Contract for a dialog helper: it queries the network, pops its dialog, and reports through an
 * EasyDialogListerner; isShowDialoge returns false unless overridden.
 */
package com.lorsanex.bobbyclass.home.func.newHome.dialog

interface BaseEasyHelper {

    /**
     * 是否可以显示弹窗，不能继续后续弹窗。
     */
    fun isShowDialoge(): Boolean = false

    /**
     * 开始请求网络
     */
    fun queryDialogNet()

    /**
     * 弹出dialog
     */
    fun startDialogPop()


    /**
     * 成功 与失败结果
     */
    fun setDialogLisener(listener: EasyDialogListerner)
}
