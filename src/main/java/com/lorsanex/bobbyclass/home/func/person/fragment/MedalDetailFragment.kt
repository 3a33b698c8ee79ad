/*
 * Shows one medal's icon in a fragment built through newInstance, which stores the medal item and
 * its dimension in the arguments bundle. business reads them back into data and dim, then loads
 * the icon into the layout's SimpleDraweeView. Other BaseFragment and IView callbacks are empty,
 * so there is no click handling, progress or error display.
 */
package com.lorsanex.bobbyclass.home.func.person.fragment

import android.os.Bundle
import android.view.View
import cn.com.cyvonex.homepage.R
import com.lorsanex.bobbyclass.home.func.person.bean.MedalDetailItem
import com.facebook.drawee.view.SimpleDraweeView
import com.cyvonex.study.baseelement.BaseFragment
import com.cyvonex.study.baseelement.IView

class MedalDetailFragment : BaseFragment(), IView {

    var data: MedalDetailItem? = null
    var dim = "SPEAKING"

    companion object {
        /**
         * Use this factory instead of the constructor, because business reads the item and
         * dimension only from arguments under these keys.
         */
        fun newInstance(
            detailBean: MedalDetailItem,
            dim: String
        ): MedalDetailFragment {
            val argument = Bundle()
            argument.putSerializable("medal_detail", detailBean)
            argument.putString("medal_dim", dim)
            val fragment = MedalDetailFragment()
            fragment.arguments = argument
            return fragment
        }
    }

    override fun business() {
        val args = arguments
        data = args?.getSerializable("medal_detail") as MedalDetailItem?
        // Falls back to the default dimension when no arguments or value are present
        dim = args?.getString("medal_dim", dim) ?: "SPEAKING"
        data?.let {
            // The fragment's view must already exist when business runs, or view!! throws.
            val icon = view!!.findViewById<SimpleDraweeView>(R.id.sdv_medal_detail)
            icon.setImageURI(it.icon)
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.fm_medal_detail
    }

    override fun clickEvent(v: View) {
    }

    override fun getIView(): IView {
        return this
    }

    override fun handleView() {
    }

    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        return arr
    }

    override fun error() {
    }

    override fun noNetwork() {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

}
