/*
 * Renders a list of SettingBean rows in a RecyclerView as either a toggle row or an arrow row,
 * choosing each row's layout from the bean's type. getItemViewType returns the bean's type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and attaches
 * listeners. Those listeners report back through the optional listener with the row's bean and
 * position. Callers fill datas and set listener, and the Context constructor must have set
 * inflater before any view holder is created.
 */
package com.cyvonex.study.user_manager.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch

import androidx.recyclerview.widget.RecyclerView

import cn.com.cyvonex.widget.adapter.BaseViewHolder

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.bean.SettingBean
import com.cyvonex.study.user_manager.bean.SettingBean.Companion.ITEM_TYPE_ARROW
import com.cyvonex.study.user_manager.bean.SettingBean.Companion.ITEM_TYPE_SWITCH
import com.cyvonex.study.utils.OnClickAudioListener

class SettingAdapter() : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Callbacks a host implements to learn which row was tapped and when a toggle changes; both
     * receive the row's root view, its bean and its adapter position.
     */
    interface OnItemClickListner {
        fun onItemClickListner(view: View, bean: SettingBean, position: Int)
        fun onSwitchChecked(view: View, bean: SettingBean, position: Int, isChecked: Boolean)
    }

    /**
     * Backing list read by every adapter method; nothing here calls notify methods, so callers
     * must do so after changing it.
     */
    var datas = ArrayList<SettingBean>()
    /**
     * Assigned only by the Context constructor; onCreateViewHolder reads it, so that constructor
     * must be used before rows are created.
     */
    lateinit var inflater: LayoutInflater
    var listener: OnItemClickListner? = null

    constructor(context: Context) : this() {
        inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * The bean's type doubles as the view type, so onCreateViewHolder receives 0 for arrow rows or
     * 1 for switch rows.
     */
    override fun getItemViewType(position: Int): Int {
        return datas[position].type
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val set = datas[position]
        if (ITEM_TYPE_SWITCH == set.type) {
            holder.setText(R.id.check_text, set.title)
            val checkBtn = holder.getView(R.id.user_setting_check_btn) as Switch
            // Detaching the old listener before setting isChecked keeps a recycled holder from
            // firing onSwitchChecked for the new row's initial state.
            checkBtn.setOnCheckedChangeListener(null)
            // Exactly one of the two background views is visible, mirroring the switch position.
            if (set.checked) {
                checkBtn.isChecked = true
                holder.setVisibility(R.id.user_set_right_bg, View.VISIBLE)
                holder.setVisibility(R.id.user_set_left_bg, View.GONE)
            } else {
                checkBtn.isChecked = false
                holder.setVisibility(R.id.user_set_right_bg, View.GONE)
                holder.setVisibility(R.id.user_set_left_bg, View.VISIBLE)
            }
            checkBtn.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                @SensorsDataInstrumented
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // Reads the holder's current adapter position and re-reads datas at that index
                    // when the toggle changes.
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        listener?.onSwitchChecked(
                            holder.rootView,
                            datas[pos],
                            pos,
                            isChecked
                        )
                    }
                    //自动埋点工具
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)

                }
            })
        } else if (ITEM_TYPE_ARROW == set.type) {
            holder.setText(R.id.user_setting_arrow_title, set.title)
            val pointIV = holder.getView(R.id.user_setting_point) as ImageView
            // INVISIBLE rather than GONE keeps the point's space, so the title does not shift when
            // the point appears.
            if (set.showPoint) {
                pointIV.visibility = View.VISIBLE
            } else {
                pointIV.visibility = View.INVISIBLE
            }
        }
        // Attached for both row types; on switch rows a tap on the row itself, rather than the
        // switch, goes to onItemClickListner.
        holder.rootView.setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View) {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    listener?.onItemClickListner(holder.rootView, datas[pos], pos)
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than ITEM_TYPE_SWITCH gets the arrow layout.
        if (ITEM_TYPE_SWITCH == viewType) {
            return BaseViewHolder(inflater.inflate(R.layout.user_setting_switch_item, parent, false))
        }
        return BaseViewHolder(inflater.inflate(R.layout.user_setting_arrow_item, parent, false))
    }

}
