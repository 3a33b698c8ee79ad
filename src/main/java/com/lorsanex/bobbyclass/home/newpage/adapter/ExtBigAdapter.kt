/*
 * Binds each ExtItemInfo into one ext_big_item row, filling the title, an optional progress block
 * and an icon, and setting a divider that is hidden on the last row. bindData wires a
 * scale-on-touch click on the row's root view; the click goes through handleClick to openItem.
 * openItem sends a click event, then either opens the item's router or shows its lock toast,
 * depending on lockStatus. The iconUrl field is shared by all rows: when set, it replaces every
 * item's own icon.
 */
package com.lorsanex.bobbyclass.home.newpage.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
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

class ExtBigAdapter(context: Context?, list: List<ExtItemInfo>?) : BaseRecyclerAdapter<ExtItemInfo>(context, list, R.layout.ext_big_item) {

    // When set, shown instead of each item's own icon
    var iconUrl: String? = null;
    override fun bindData(holder: BaseViewHolder, b: ExtItemInfo?, pos: Int) {
        // The divider is hidden only on the final position, so with 3 items pos 2 hides it. The
        // else branch is needed because holders are recycled: a holder last used for the final row
        // would otherwise keep its divider hidden.
        if ( pos == datas.size -1 ){
            // last
            holder.getView<View>(R.id.view_ext_big)?.visibility = View.GONE
        }else{
            holder.getView<View>(R.id.view_ext_big)?.visibility = View.VISIBLE
        }
        val progressLayout = holder.getView(R.id.ll_ext_big_progress) as LinearLayout
        val textName = holder.getView(R.id.tv_ext_big_name) as TextView
        val textCount = holder.getView(R.id.tv_ext_big_count) as TextView
        val textTitle = holder.getView(R.id.tv_ext_big_title) as TextView
        textTitle.text = b?.title
        // The name and count texts are set even when progress is null (they become null). The
        // whole progress layout is then hidden, so those values never show.
        val progress = b?.progress
        textName.text = progress?.text
        textCount.text= progress?.ratio
        if ( progress == null ){
            progressLayout.visibility = View.GONE
        }else{
            progressLayout.visibility = View.VISIBLE
            // A null or empty ratio hides only the count. The name stays visible inside the shown
            // progress layout.
            if (!TextUtils.isEmpty(progress.ratio)){
                textCount.visibility = View.VISIBLE
            }else{
                textCount.visibility = View.GONE
            }
        }
        val imgView = holder.getView(R.id.sdv_ext_big) as SimpleDraweeView
        // The override is read on each bind. setIconOverride does not rebind, so rows already on
        // screen keep their old image until they are bound again.
        if (iconUrl != null){
            imgView.setImageURI(iconUrl )
        }else{
            imgView.setImageURI(b?.icon)
        }
        // The listener is set again on every bind and captures this row's item, so a recycled
        // holder always opens the item it currently shows.
        ScaleClickUtils.setScaleTouch(object : OnClickScaleListener {
            override fun click(view: View?) {
                handleClick(this@ExtBigAdapter, b)
            }

        },holder.getRootView())
    }

    private fun handleClick(adapter: ExtBigAdapter, info: ExtItemInfo?) {
      adapter.openItem(info)
    }

    /**
     * A null item does nothing. The event is always sent first, with lockStatus as its string
     * value. Only lockStatus 1 navigates to router; any other value shows lockToast instead.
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

    /**
     * Sets the same public field that bindData checks; a null value restores per-item icons.
     */
    public fun setIconOverride(iconUrl:String?){
        this.iconUrl = iconUrl;
    }
}
