/*
 * Drives the login screen. It asks for an SMS or voice-call verification code and submits either a
 * phone-and-password login or a phone-and-code login. The code requests record an event, show
 * progress and observe the repository call with the activity as owner. On failure they hide
 * progress, toast -101 as a network error, stay silent on 413333, and otherwise show the server
 * message or a fallback. The two login methods pass the result to LoginPwdObserver and
 * LoginVerCodeObserver. These receive this presenter and the activity so they can report back.
 */
package com.cyvonex.module_account.presenter

import android.text.TextUtils
import cn.com.cyvonex.engine.suits.vklogincore.net.AccountRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.module_account.container.ChannelUtils
import com.cyvonex.module_account.container.CountUtils
import com.cyvonex.module_account.model.LoginModel
import com.cyvonex.module_account.view.LoginView
import com.cyvonex.study.baseelement.basemvp.BasePresenter
import com.cyvonex.study.utils.ToastHelper

class LoginPresenter : BasePresenter<LoginModel, LoginView>() {
    fun getVerifyCodeWithSms(phone: String, attribution: String) {
        CountUtils.technologyCount("获取验证码","$phone|$attribution")
        // The event is recorded before this cast, so it is logged even when a detached or
        // non-activity view makes the cast throw.
        val activity = view as RxAppCompatActivity;
        view?.showProgress()
        AccountRepository.get(activity).getVerifyCodeWithSms(phone, attribution)
                .observe(activity, object : NetResultObserver() {
                    override fun onSuccess() {
                        view?.hideProgress()
                        // Only the SMS request starts the countdown; the voice-call request does
                        // not.
                        view?.uiCountDownTimer()
                        ToastHelper.showShort(activity, "获取验证码成功")
                    }

                    override fun onFailure(code: Int, message: String?) {
                        view?.hideProgress()
                        when (code) {
                            -101 -> {
                                ToastHelper.showShort(activity, "网络异常，请检查WiFi网络或移动网络")
                            }
                            413333 -> {
                            }
                            else -> {
                                // isEmpty covers null and "", so the !! only ever sees a non-empty
                                // message.
                                ToastHelper.showShort(activity, if (TextUtils.isEmpty(message)) "获取验证码失败" else message!!)
                            }
                        }
                        // The failure event is recorded after the toast, under the same label as
                        // the request event.
                        CountUtils.technologyCount("获取验证码",message?:"验证码失败了")
                    }
                })
    }

    fun getViceCallCodeWithSms(phone: String, attribution: String) {
        CountUtils.technologyCount("获取打电话验证码","$phone|$attribution")
        val activity = view as RxAppCompatActivity;
        view?.showProgress()
        AccountRepository.get(activity).getVerifyCodeWithCall(phone, attribution)
                .observe(activity, object : NetResultObserver() {
                    override fun onSuccess() {
                        view?.hideProgress()
                        ToastHelper.showShort(activity, "获取验证码成功")
                    }

                    override fun onFailure(code: Int, message: String?) {
                        view?.hideProgress()
                        // Here the failure event is recorded before the toast is chosen, but under
                        // the same label as the request.
                        CountUtils.technologyCount("获取打电话验证码",message?:"验证码失败了")

                        when (code) {
                            -101 -> {
                                ToastHelper.showShort(activity, "网络异常，请检查WiFi网络或移动网络")
                            }
                            413333 -> {
                            }
                            else -> {
                                ToastHelper.showShort(activity, if (TextUtils.isEmpty(message)) "获取验证码失败" else message!!)
                            }
                        }
                    }
                })
    }

    /**
     * 发送密码登陆信息
     */
    fun submmitPwdLoginInfo(phoneNumber: String, pwdNumber: String, attributionNum: String) {
        val activity = view as RxAppCompatActivity
        // The password is replaced by ****** in the payload; only phone and region are logged.
        CountUtils.technologyCount("密码登录","$phoneNumber|******|$attributionNum")
        view?.showProgress()
        AccountRepository.get(activity)
                .loginWithPassword(phoneNumber, pwdNumber, ChannelUtils.queryChannelId(), attributionNum, false)
                .observe(activity, LoginPwdObserver(activity, this))
    }

    /**
     * 发送验证码登陆信息
     */
    fun submmitVerCodeLoginInfo(phoneNumber: String, attributionNum: String, codeNum: String) {
        // The verification code appears in the payload unmasked, unlike the password in the
        // password login.
        CountUtils.technologyCount("验证码登录","$phoneNumber|$codeNum|$attributionNum")
        val activity = view as RxAppCompatActivity
        view?.showProgress()
        AccountRepository.get(activity)
                .loginWithverifyCode(phoneNumber, codeNum, ChannelUtils.queryChannelId(), attributionNum)
                .observe(activity, LoginVerCodeObserver(this, activity, phoneNumber, attributionNum, codeNum))
    }
}
