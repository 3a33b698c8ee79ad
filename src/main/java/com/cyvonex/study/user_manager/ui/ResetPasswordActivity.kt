/*
 * Shows a routed screen that inflates a layout and injects routing arguments, while leaving every
 * base-class and IView hook empty.
 */
package com.cyvonex.study.user_manager.ui

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.user_manager.R

import router.RouterHelper2

@Route(path = "/user/resetpassword")
class ResetPasswordActivity : BaseActivity(), IView {


    override fun setLayoutRes(): Int {
        return R.layout.user_activity_login
    }

    override fun business() {
        RouterHelper2.getInstance().inject(this)
    }

    override fun error() {
    }

    override fun handleView() {
    }

    override fun noNetwork() {
    }

    override fun clickEvent(v: View) {
    }

    /**
     * Returns the list unchanged, so this screen registers no views whose clicks would reach
     * clickEvent.
     */
    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        return arr
    }

    /**
     * Passes itself as the IView, matching the empty error, handleView and noNetwork hooks above.
     */
    override fun getIView(): IView {
        return this
    }

    override fun hideNavigationBar(): Boolean {
        return false
    }
    override fun hideProgress() {

    }
    override fun showProgress() {
    }
}
