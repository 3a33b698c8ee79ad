/*
 * Shows free resources in a horizontal list and opens one when it is tapped. handleView creates
 * the layout manager and adapter and attaches the item-click handler. business asks the presenter
 * to query the resources. uiFreeResData passes the result to the adapter. Each tap passes the
 * item's route to RouterHelper.
 */
package com.cyvonex.module_account.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.cyvonex.widget.router.RouterHelper

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.module_account.R
import com.cyvonex.module_account.adapter.FreeResAdapter
import com.cyvonex.module_account.bean.FreeResBean
import com.cyvonex.module_account.model.FreeResModel
import com.cyvonex.module_account.presenter.FreeResPresenter
import com.cyvonex.module_account.view.FreeResView
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.baseelement.basemvp.BaseMvpActivity
import com.cyvonex.study.utils.OnClickAudioListener

import kotlinx.android.synthetic.main.activity_free_resouce.*

@Route(path = "/free/resouce")
class FreeResActivity : BaseMvpActivity<FreeResModel, FreeResPresenter>(), FreeResView {
    override fun createModel(): FreeResModel =FreeResModel()

    // Stays null if freeResRecycler is null in handleView; then the click handler and
    // uiFreeResData both do nothing.
    private var freeresadapter:FreeResAdapter?=null
    override fun createPresenter(): FreeResPresenter = FreeResPresenter()
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun returnOnClickView(arr: java.util.ArrayList<View>): ArrayList<View> = arr

    override fun getIView(): IView = this

    override fun noNetwork() {
    }

    override fun error() {
    }

    override fun handleView() {
        // The adapter is only created inside this block, so a missing recycler leaves the screen
        // with no list at all.
        freeResRecycler?.let {
            val manager = LinearLayoutManager(it.context)
            manager.orientation=RecyclerView.HORIZONTAL
            it.layoutManager = manager
            freeresadapter = FreeResAdapter(it.context)
            it.adapter = freeresadapter
        }
        commonBack.setOnClickListener(object :OnClickAudioListener(){
            override fun click(v: View?) {
                finish()
            }
        })
        // Registered after the adapter exists, since the safe call skips it when the adapter is
        // null.
        freeresadapter?.setOnItemClickListner { v, data, position ->
            val mFreeRes = data as FreeResBean.FreeResourceBean
            RouterHelper.navigation(mFreeRes.route,this@FreeResActivity)
        }
    }

    override fun business() {
        presenter?.queryLoginFreeRes()
    }

    override fun setLayoutRes(): Int =R.layout.activity_free_resouce

    override fun clickEvent(v: View) {
    }

    override fun uiFreeResData(freeResData: FreeResBean?) {
        // A null response yields a null list, which is still passed to setDatas.
        val datas: MutableList<FreeResBean.FreeResourceBean>? = freeResData?.freeResource
        freeresadapter?.setDatas(datas)
    }

}
