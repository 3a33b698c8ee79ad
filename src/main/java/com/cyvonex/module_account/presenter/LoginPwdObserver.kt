/*
 * Result of the pad password login. Success closes the login screen (the login core has stored the
 * account, and the account layer routes on from there); -101 is a network toast, and any other
 * failure shows the server message or a fallback.
 */
package com.cyvonex.module_account.presenter

import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.module_account.container.CountUtils
import com.cyvonex.study.utils.ToastHelper

class LoginPwdObserver(private val activity: RxAppCompatActivity, private val presenter: LoginPresenter) : NetResultObserver() {
    override fun onSuccess() {
        presenter.view?.hideProgress()
        ToastHelper.showShort(activity, "登录成功")
        activity.finish()
    }

    override fun onFailure(code: Int, message: String?) {
        presenter.view?.hideProgress()
        CountUtils.technologyCount("密码登录", message ?: "密码登录失败")
        when (code) {
            -101 -> ToastHelper.showShort(activity, "网络异常，请检查WiFi网络或移动网络")
            else -> ToastHelper.showShort(activity, message ?: "登录失败")
        }
    }
}
