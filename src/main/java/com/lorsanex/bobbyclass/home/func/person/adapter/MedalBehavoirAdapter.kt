/*
 * Binds each MedalBehaviorItem to a medal_behavior_item row by loading its icon URL into the
 * Fresco SimpleDraweeView, starting the base adapter with null data and keeping the context in a
 * public field.
 */
package com.lorsanex.bobbyclass.home.func.person.adapter

import android.content.Context
import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter
import cn.com.cyvonex.widget.adapter.BaseViewHolder
import com.lorsanex.bobbyclass.home.func.person.bean.MedalBehaviorItem
import com.facebook.drawee.view.SimpleDraweeView

class MedalBehavoirAdapter(context: Context) :
    BaseRecyclerAdapter<MedalBehaviorItem>(context, null, R.layout.medal_behavior_item) {
    var context = context

    override fun bindData(holder: BaseViewHolder?, item: MedalBehaviorItem?, position: Int) {
        val icon = holder?.getView<SimpleDraweeView>(R.id.sdv_medal_behavior)
        // When item is null, null is still passed to setImageURI instead of skipping the call.
        icon?.setImageURI(item?.icon)
    }
}
