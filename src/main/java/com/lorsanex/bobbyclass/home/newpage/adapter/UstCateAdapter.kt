/*
 * Binds UstCateBean entries into a layout chosen by the caller, showing an icon, a title and, when
 * unJoinNum is positive, an award badge. Clicking a row goes through handleClick to openItem.
 * openItem logs a function-entry event and always navigates to ipadJumpLink, with no lock check.
 */
package com.lorsanex.bobbyclass.home.newpage.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter
import cn.com.cyvonex.widget.adapter.BaseViewHolder
import cn.com.cyvonex.widget.router.RouterHelper
import cn.com.cyvonex.widget.view.OnClickScaleListener
import cn.com.cyvonex.widget.view.ScaleClickUtils
import com.lorsanex.bobbyclass.home.newpage.bean.UstCateBean
import com.facebook.drawee.view.SimpleDraweeView

/**
 * @Description 功能分类adapter
 */
class UstCateAdapter(context: Context?, ustCates: MutableList<UstCateBean>?, layoutId: Int) : BaseRecyclerAdapter<UstCateBean>(context, ustCates, layoutId) {
    /**
     * A null bean is skipped entirely, so a recycled holder keeps its old content and click
     * target.
     */
    override fun bindData(holder: BaseViewHolder, b: UstCateBean?, pos: Int) {
        b?.let {
            (holder.getView(R.id.sdv_ust_cate) as SimpleDraweeView).setImageURI(b.icon)
            (holder.getView(R.id.tv_ust_cate_name) as TextView).text = b.title
            ScaleClickUtils.setScaleTouch(object : OnClickScaleListener {
                override fun click(view: View?) {
                    handleClick(this@UstCateAdapter, b)
                }
            }, holder.rootView)

            // The badge starts hidden in every non-matching branch below, so recycled holders
            // never keep a stale badge.
            val layAward: ConstraintLayout = holder.getView(R.id.ll_ust_award) as ConstraintLayout

            // 只有课后小剧场文案需要不同，其余都是活动上新啦文案
            if (b.unJoinNum != null && b.unJoinNum!!.toInt() > 0) {   // 有小红点的情况下显示
                // For every other title the badge is shown, with group2 hidden, group3 shown and a
                // fixed text. The one title compared here shows the badge with group2 shown and
                // group3 hidden. group2 and group3 are only set in this branch, which is enough
                // because when the badge is gone its children are hidden with it.
                if ("课后小剧场" != b.title) {
                    val tvAward: TextView = holder.getView(R.id.tv_ust_award_name1) as TextView
                    val group2: Group = holder.getView(R.id.group2) as Group
                    val group3: Group = holder.getView(R.id.group3) as Group
                    layAward.visibility = View.VISIBLE
                    group2.visibility = View.GONE
                    group3.visibility = View.VISIBLE
                    tvAward.text = "活动上新啦"
                } else {
                    layAward.visibility = View.VISIBLE
                    (holder.getView(R.id.group2) as Group).visibility = View.VISIBLE
                    (holder.getView(R.id.group3) as Group).visibility = View.GONE
                }
            } else {
                layAward.visibility = View.GONE
            }
        }
    }

    private fun handleClick(adapter: UstCateAdapter, bean: UstCateBean) {
        adapter.openItem(bean)
    }

    /**
     * The event's second argument is always empty and only content_title is attached. Navigation
     * is unconditional.
     */
    fun openItem(bean: UstCateBean) {
        val attr = HashMap<String, String>()
        //埋点：新增content_title
        attr["content_title"] = bean.title
        SensorHelper.sensorsClick(
                "study_center_index3_function_enter_click",
                "",
                attr
        )
        RouterHelper.navigation(bean.ipadJumpLink, context)
    }
}
