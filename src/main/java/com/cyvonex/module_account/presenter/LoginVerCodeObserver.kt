/*
 * Result of the pad code login. Success closes the login screen (the login core has stored the
 * account, and the account layer routes on from there). An unregistered number (110111) goes on to
 * the age page with the phone, region and code, where it is signed up; -101 is a network toast,
 * and any other failure shows the server message or a fallback.
 */
package com.cyvonex.module_account.presenter

import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.module_account.container.CountUtils
import com.cyvonex.study.utils.ToastHelper

class LoginVerCodeObserver(private val presenter: LoginPresenter, private val activity: RxAppCompatActivity,
                           private val phoneNumber: String, private val attributionNum: String,
                           private val codeNum: String) : NetResultObserver() {
    override fun onSuccess() {
        presenter.view?.hideProgress()
        ToastHelper.showShort(activity, "登录成功")
        activity.finish()
    }

    override fun onFailure(code: Int, message: String?) {
        presenter.view?.hideProgress()
        CountUtils.technologyCount("验证码登录", message ?: "验证码登录失败")
        when (code) {
            -101 -> ToastHelper.showShort(activity, "网络异常，请检查WiFi网络或移动网络")
            110111 -> presenter.view?.uiJumpeChangeAgePage(phoneNumber, attributionNum, codeNum)
            else -> ToastHelper.showShort(activity, message ?: "登录失败")
        }
    }
}
