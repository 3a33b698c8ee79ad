/*
 * Drives the forgot-password screen. It asks for a reset verification code by text message or by
 * voice call, then submits the phone, new password, code and region to reset the account. Each
 * method casts the view to its hosting RxAppCompatActivity, records an analytics event and shows
 * progress. It then attaches a NetResultObserver to the repository call, with that activity as
 * owner. Both callbacks hide progress first. Failures follow one scheme: -101 shows a fixed
 * network toast, one code per method stays silent, and any other code shows the server message or
 * a fallback.
 */
package com.cyvonex.module_account.presenter

import android.text.TextUtils
import cn.com.cyvonex.engine.suits.vklogincore.net.AccountRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.module_account.container.CountUtils
import com.cyvonex.module_account.model.ForgetPwdModel
import com.cyvonex.module_account.view.ForgetPwdView
import com.cyvonex.study.baseelement.basemvp.BasePresenter
import com.cyvonex.study.utils.ToastHelper

class ForgetPwdPresenter : BasePresenter<ForgetPwdModel, ForgetPwdView>() {
    override fun onViewDestroy() {
    }

    /**
     * 获取验证码信息
     */
    fun getFogetCodWithSms(phone: String, attribution: String) {
        // The cast throws if the view is null or is not an RxAppCompatActivity, so call this only
        // while the activity is attached. The same activity is used for toasts and as the
        // observer's owner.
        val activity = view as RxAppCompatActivity;
        // The event payload joins phone and region with "|", in the form "phone|attribution".
        CountUtils.technologyCount("忘记密码获取验证码","$phone|$attribution")
        view?.showProgress()
        AccountRepository.get(activity).getVerifyCodeWithSmsForgetPwd(phone, attribution)
                .observe(activity, object : NetResultObserver() {
                    override fun onSuccess() {
                        view?.hideProgress()
                        // Only the SMS request starts the view's countdown; the voice-call method
                        // below never does.
                        view?.uiCountDownTimer()
                        ToastHelper.showShort(activity, "获取验证码成功")
                    }

                    override fun onFailure(code: Int, message: String?) {
                        view?.hideProgress()
                        CountUtils.technologyCount("忘记密码获取验证码", message ?: "忘记密码获取验证码失败")
                        // Code 413333 has its own empty branch and shows no toast, while any code
                        // not listed falls to else.
                        when (code) {
                            -101 -> {
                                ToastHelper.showShort(activity, "网络异常，请检查WiFi网络或移动网络")
                            }
                            413333 -> {
                            }
                            else -> {
                                // isEmpty is true for both null and "", so the !! is reached only
                                // with a non-empty message.
                                ToastHelper.showShort(activity, if (TextUtils.isEmpty(message)) "获取验证码失败" else message!!)
                            }
                        }


                    }
                })
    }

    /**
     * 获取验证码信息
     */
    fun getViceCallCodeWithSms(phone: String, attribution: String) {
        val activity = view as RxAppCompatActivity;
        CountUtils.technologyCount("电话验证码","$phone|$attribution")
        view?.showProgress()
        AccountRepository.get(activity).getVerifyCodeWithCallForgetPwd(phone, attribution)
                .observe(activity, object : NetResultObserver() {
                    override fun onSuccess() {
                        view?.hideProgress()
                        ToastHelper.showShort(activity, "获取验证码成功")
                    }

                    override fun onFailure(code: Int, message: String?) {
                        // The failure event uses a different label from the request event logged
                        // at the start of this method.
                        CountUtils.technologyCount("电话验证码失败", message ?: "电话验证码失败")
                        view?.hideProgress()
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
     * 发送账号登陆信息
     */
    fun submmitPwdLoginInfo(phoneNumber: String, pwdNumber: String, attributionNum: String, code: String) {
        val activity = view as RxAppCompatActivity;
        // The password is masked as ****** in the payload, but the verification code is logged as
        // entered.
        CountUtils.technologyCount("忘记密码","$phoneNumber|******|$attributionNum|$code")
        view?.showProgress()
        AccountRepository.get(activity)
                .forgetPassword(phoneNumber, pwdNumber, code, attributionNum)
                .observe(activity, object : NetResultObserver() {
                    override fun onSuccess() {
                        view?.hideProgress()
                        ToastHelper.showShort(activity, "登录成功")
                        // The activity closes only on success; after a failure the user stays on
                        // the screen to retry.
                        activity?.finish()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        CountUtils.technologyCount("忘记密码登录失败", message ?:"忘记密码登录失败")
                        view?.hideProgress()
                        when (code) {
                            -101 -> {
                                ToastHelper.showShort(activity, "网络异常，请检查WiFi网络或移动网络")
                            }
                            // Here the silent code is 110111, not the 413333 used by the code
                            // requests.
                            110111 -> {
                            }
                            else -> {
                                // Unlike the code requests, only a null message falls back to the
                                // default text; an empty message is shown as an empty toast.
                                ToastHelper.showShort(activity, message ?: "登录失败")
                            }
                        }
                    }
                })
    }
}
