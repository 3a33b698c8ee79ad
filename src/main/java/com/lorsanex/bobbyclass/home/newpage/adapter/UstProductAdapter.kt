/*
 * Binds UstProductBean entries into ust_product_item rows, showing a rounded cover image and a
 * medal picked by activity group. Each row also shows the student's rounded avatar, English name
 * and count. A scale-touch click goes through handleClick to openItem. openItem records an
 * awarded-works click event with the product and student ids, then navigates to ipadJumpLink.
 */
package com.lorsanex.bobbyclass.home.newpage.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter
import cn.com.cyvonex.widget.adapter.BaseViewHolder
import cn.com.cyvonex.widget.router.RouterHelper
import cn.com.cyvonex.widget.utils.RoundGlideUtils
import cn.com.cyvonex.widget.view.OnClickScaleListener
import cn.com.cyvonex.widget.view.ScaleClickUtils
import com.lorsanex.bobbyclass.home.newpage.bean.UstProductBean

/**
 * @Description 最新获奖作品adapter
 */
class UstProductAdapter(context: Context?, ustProducts: MutableList<UstProductBean>?) : BaseRecyclerAdapter<UstProductBean>(context, ustProducts, R.layout.ust_product_item) {
    override fun bindData(holder: BaseViewHolder, b: UstProductBean?, pos: Int) {
        b?.let {
            // The cover falls back to the default picture drawable with a 20f radius. The avatar
            // below passes 0 instead of a placeholder.
            RoundGlideUtils.loadCircleUrl(it.coverImage, holder.getView(R.id.sdv_ust_bg) as ImageView?, R.drawable.ic_home_default_pic, 20.0F)
            // Only the exact value "SPEECH_GROUP" picks the speech medal; any other group,
            // including null, gets the dubshow medal.
            if (it.activityTypeGroup == "SPEECH_GROUP") {
                (holder.getView(R.id.sdv_ust_medal) as ImageView).setImageResource(R.drawable.ic_homethrid_speech)
            } else {
                (holder.getView(R.id.sdv_ust_medal) as ImageView).setImageResource(R.drawable.ic_homethrid_dubshow)
            }
            RoundGlideUtils.loadCircleUrl(it.avatarUrl, holder.getView(R.id.sdv_ust_head) as ImageView?, 0, 20.0F)
            (holder.getView(R.id.tv_ust_name) as TextView).text = b.stuEnglishName
            (holder.getView(R.id.tv_ust_good_count) as TextView).text = b.count.toString()
            // Re-registered per bind, capturing the bean now shown by this recycled holder.
            ScaleClickUtils.setScaleTouch(object : OnClickScaleListener {
                override fun click(view: View?) {
                    handleClick(this@UstProductAdapter, b)
                }
            }, holder.rootView)
        }

    }

    private fun handleClick(adapter: UstProductAdapter, bean: UstProductBean) {
        adapter.openItem(bean)
    }

    /**
     * The event carries id under "type", studentId under "str1" and activityTypeGroup under
     * "content_title". The second sensorsClick argument is always empty, and navigation follows
     * ipadJumpLink unconditionally.
     */
    fun openItem(bean: UstProductBean) {
        val attr = HashMap<String, String>()
        //埋点：新增content_title
        attr.put("type", bean.id.toString())
        attr.put("str1", bean.studentId.toString())
        attr.put("content_title", bean.activityTypeGroup)
        SensorHelper.sensorsClick(
                "study_center_index3_awardedworks_click",
                "",
                attr
        )
        RouterHelper.navigation(bean.ipadJumpLink, context)
    }

}
