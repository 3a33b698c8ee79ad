/*
 * What LoginPresenter asks of the pad login screen: start the code countdown, or move on to the
 * age page (sign-up) with the phone number, region code and verification code.
 */
package com.cyvonex.module_account.view

import com.cyvonex.study.baseelement.IView

interface LoginView : IView {
    fun uiCountDownTimer()

    fun uiJumpeChangeAgePage(phoneNumber: String, attributionNum: String, codeNum: String)
}
