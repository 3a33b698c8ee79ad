/*
 * Hosts a ThirdPageFragment in the page container once the view is handled; every other screen
 * hook is empty, so the activity only shows that fragment.
 */
package com.lorsanex.bobbyclass.home.newpage

import android.view.View
import cn.com.cyvonex.homepage.R
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.IView

class NewPageTestAty : BaseActivity(), IView {
    override fun getIView(): IView {
        return this
    }

    override fun setLayoutRes(): Int {
        return R.layout.act_test_newpage
    }

    override fun business() {}

    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        return arr
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun error() {}

    override fun noNetwork() {}

    override fun clickEvent(v: View) {}

    override fun handleView() {
        val thirdPageFragment = ThirdPageFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fl_newpage_container, thirdPageFragment)
        fragmentTransaction.show(thirdPageFragment)
        // Committing while allowing state loss lets this run even after the activity state is
        // saved, at the risk of the transaction being lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }


}
