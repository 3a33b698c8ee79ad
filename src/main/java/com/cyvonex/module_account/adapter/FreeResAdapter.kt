/*
 * Binds free-resource items to the item_free_res row. Each row shows the item's subtitle as text.
 * Items marked local get a bundled drawable, and every other item has its image loaded from the
 * network by URL through Fresco.
 */
package com.cyvonex.module_account.adapter

import android.content.Context
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter
import cn.com.cyvonex.widget.adapter.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.cyvonex.module_account.R
import com.cyvonex.module_account.bean.FreeResBean
import com.cyvonex.study.utils.FrescoUtil

class FreeResAdapter(context: Context) :
    BaseRecyclerAdapter<FreeResBean.FreeResourceBean>(context, null, R.layout.item_free_res) {
    override fun bindData(holder: BaseViewHolder?, bean: FreeResBean.FreeResourceBean?, i: Int) {

        val freeImage = holder?.getView<SimpleDraweeView>(R.id.ivFreeImage)
        val subTitle = bean?.getSubTitle() ?: ""
        val imageUrl = bean?.getImage() ?: ""
        holder?.setText(R.id.tvFreeImage, subTitle)

        if (bean?.isLocal() == true) {
            // Only position 0 gets the first drawable. Every other local position gets the second
            // one.
            if (i == 0) {
                freeImage?.setActualImageResource(R.drawable.icon_free_res_icon)
            } else {
                freeImage?.setActualImageResource(R.drawable.icon_free_res_icon_one)
            }
        } else {
            FrescoUtil.loadView(FrescoUtil.getUriByNet(imageUrl), freeImage)
        }
    }


}
