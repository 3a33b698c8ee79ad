/*
 * A routed screen that registers itself with RouterHelper2 in business(), shows the
 * user_activity_login layout and returns false from hideNavigationBar. Every IView callback and
 * click handler is left empty, so the screen has no behaviour of its own beyond showing that
 * layout.
 */
package com.cyvonex.study.user_manager.ui

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.user_manager.R

import router.RouterHelper2

@Route(path = "/user/forgetpassword")
class ForgetPasswordActivity : BaseActivity(), IView {
    override fun business() {
        RouterHelper2.getInstance().register(this)
    }
    override fun setLayoutRes(): Int {
        return R.layout.user_activity_login
    }

    override fun clickEvent(v: View) {
    }

    override fun error() {
    }

    override fun getIView(): IView {
        return this
    }

    override fun handleView() {
    }

    override fun hideNavigationBar(): Boolean {
        return false
    }

    override fun hideProgress() {
    }

    override fun noNetwork() {
    }

    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        return arr
    }

    override fun showProgress() {
    }
}
