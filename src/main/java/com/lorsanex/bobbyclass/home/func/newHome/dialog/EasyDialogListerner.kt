package com.lorsanex.bobbyclass.home.func.newHome.dialog

/**
 * 弹窗回调键
 */
interface EasyDialogListerner {

    /**
     * 弹窗弹出与拦截
     */
    fun onEasyAllDialogDissmiss()
}
