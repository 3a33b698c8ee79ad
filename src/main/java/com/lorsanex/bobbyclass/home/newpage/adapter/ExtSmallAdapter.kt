/*
 * Binds ExtItemInfo entries into ext_small_item rows with just an icon and a title, and makes each
 * row clickable with a scale-touch effect. A click goes through handleClick to openItem. openItem
 * sends the same click event as the other Ext adapters. It then either follows the item's router
 * when lockStatus is 1 or shows the item's lock toast.
 */
package com.lorsanex.bobbyclass.home.newpage.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter
import cn.com.cyvonex.widget.adapter.BaseViewHolder
import cn.com.cyvonex.widget.router.RouterHelper
import cn.com.cyvonex.widget.view.OnClickScaleListener
import cn.com.cyvonex.widget.view.ScaleClickUtils
import com.lorsanex.bobbyclass.home.newpage.bean.ExtItemInfo
import com.facebook.drawee.view.SimpleDraweeView
import com.cyvonex.study.utils.ToastHelper

class ExtSmallAdapter(context: Context?, list: MutableList<ExtItemInfo>?) : BaseRecyclerAdapter<ExtItemInfo>(context, list, R.layout.ext_small_item) {

    override fun bindData(holder: BaseViewHolder, b: ExtItemInfo?, pos: Int) {
        // A null item leaves the holder's views and click listener as they were from its previous
        // binding.
        b?.let {
            (holder.getView(R.id.sdv_ext_small) as SimpleDraweeView).setImageURI(it.icon)
            (holder.getView(R.id.tv_ext_small) as TextView).text = it.title

            // Set on each bind so the captured item matches what the recycled holder now displays.
            ScaleClickUtils.setScaleTouch(object : OnClickScaleListener{
                override fun click(view: View?) {
                    handleClick(this@ExtSmallAdapter, b)
                }

            }, holder.rootView)
        }
    }

    private fun handleClick(adapter: ExtSmallAdapter, b: ExtItemInfo?) {
        adapter.openItem(b)
    }

    /**
     * The event always fires, even for locked items, carrying lockStatus as text and the title as
     * content_title. Navigation happens only for lockStatus 1.
     */
    public fun openItem(info: ExtItemInfo?){
        info?.let {
            run {
                val attr = HashMap<String, String>()
                //埋点：新增content_title
                attr["content_title"] = info.title
                SensorHelper.sensorsClick(
                    "study_center_index2_enter_click",
                    info.lockStatus.toString(),
                    attr
                )
                if ( info.lockStatus == 1 ){
                    //link
                    RouterHelper.navigation(info.router, context)
                }else{
                    ToastHelper.show(context , it.lockToast)
                }
            }
        }
    }
}
