/*
 * What ForgetPwdPresenter asks of the reset-password screen: start the code countdown.
 */
package com.cyvonex.module_account.view

import com.cyvonex.study.baseelement.IView

interface ForgetPwdView : IView {
    fun uiCountDownTimer()
}
