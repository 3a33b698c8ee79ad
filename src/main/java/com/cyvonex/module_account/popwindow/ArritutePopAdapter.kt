/*
 * Shows each ArrituteBean in one TextView as the Chinese name, two spaces and "+code", for example
 * code 86 ends in "  +86". The view's selected state mirrors countryChecked and is false for a
 * null bean.
 */
package com.cyvonex.module_account.popwindow

import android.content.Context
import android.widget.TextView
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter
import cn.com.cyvonex.widget.adapter.BaseViewHolder
import com.cyvonex.module_account.R

class ArritutePopAdapter(context: Context) : BaseRecyclerAdapter<ArrituteBean>(context, null, R.layout.item_login_arritute_pop) {
    override fun bindData(holder: BaseViewHolder?, bean: ArrituteBean?, position: Int) {
        holder?.let {
            val textView = holder.getView(R.id.arrituText) as TextView?
            val text = "${bean?.countryCnName}" + "  +${bean?.countryCode}"
            textView?.let {
                it.text = text
                it.isSelected = bean?.countryChecked ?: false
            }

        }

    }
}
