/*
 * Binds ExtItemInfo rows into ext_mid_item, showing an icon, a title, a lock badge and a divider
 * that appears only for the first half of the positions. It can also build a row of tip views from
 * ballonTipVOS and slide them in with a delayed animation. tipsHidden is checked on each bind and
 * can suppress those tips. Clicks go from the scale-touch listener through handleClick to
 * openItem. openItem logs the click, then navigates for unlocked items or toasts the lock message.
 */
package com.lorsanex.bobbyclass.home.newpage.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.cyvonex.study.utils.ScreenUtil
import com.cyvonex.study.utils.ToastHelper

class ExtMidAdapter(context: Context?, list: MutableList<ExtItemInfo>?) : BaseRecyclerAdapter<ExtItemInfo>(context, list, R.layout.ext_mid_item) {

    /**
     * Read only in bindData. Setting it affects rows bound afterwards; it does not redraw rows
     * already shown.
     */
    public var tipsHidden = false;

    override fun bindData(holder: BaseViewHolder, b: ExtItemInfo?, pos: Int) {
        b?.let {
            (holder.getView(R.id.sdv_ext_mid) as SimpleDraweeView).setImageURI(it.icon)
            (holder.getView(R.id.tv_ext_mid_title) as TextView).text = it.title
            val view = holder.getView(R.id.view_ext_mid) as View
            // Positions below (itemCount + 1) / 2 keep the divider. With 5 items the limit is 3,
            // so pos 0–2 show it and 3–4 hide it. With 4 items the limit is 2, so only pos 0 and 1
            // show it.
            if ( pos >= (itemCount + 1) / 2  ){
                view.visibility = View.GONE
            }else{
                view.visibility = View.VISIBLE
            }
            val imageLock = holder.getView(R.id.iv_ext_mid_locked) as ImageView
            // The lock badge appears for every lockStatus except 1, the same value that openItem
            // treats as openable.
            if (it.lockStatus == 1){
                imageLock.visibility = View.GONE
            }else{
                imageLock.visibility = View.VISIBLE
            }


            // Re-registered on every bind, capturing the current item so recycled holders open the
            // right entry.
            ScaleClickUtils.setScaleTouch(object: OnClickScaleListener{
                override fun click(view: View?) {
                    handleClick(this@ExtMidAdapter, b)
                }

            }, holder.rootView)

            //bottom tips
            val container = holder.getView(R.id.ll_ext_mid_item) as LinearLayout;
            // Both conditions must hold to show tips. removeAllViews is needed because a recycled
            // holder still contains the tip views from its previous item.
            if ( !it.ballonTipVOS.isNullOrEmpty() && !tipsHidden  ){
                container.visibility = View.VISIBLE;
                container.removeAllViews()
                // A tip with a non-empty num becomes a fixed 30x20 dp badge with a 2 dp right
                // margin. Otherwise a non-empty text becomes a single-line label, 20 dp high, cut
                // off with an ellipsis past 120 dp. A tip with both fields empty adds nothing.
                for ( tips in it.ballonTipVOS ?: emptyList() ){
                    if ( !TextUtils.isEmpty(tips.num)){
                        val margin = ScreenUtil.dip2px(context, 2f)
                        val tv = TextView(context)
                        tv.text = tips.num
                        tv.textSize = 13f;
                        tv.setTextColor(Color.parseColor("#4dffff"))
                        tv.setBackgroundResource(R.drawable.bg_ext_mid_count);
                        tv.gravity = Gravity.CENTER;
                        val params = LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 30f), ScreenUtil.dip2px(context , 20f)  )
                        params.rightMargin = margin;
                        container.addView(tv , params);
                    }else if (!TextUtils.isEmpty(tips.text)){
                        val tv = TextView(context)
                        tv.textSize = 13f;
                        tv.text = tips.text;
                        tv.setTextColor(Color.parseColor("#ffffff"))
                        tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setSingleLine()
                        tv.ellipsize = TextUtils.TruncateAt.END // you can use START\MIDDLE\END\MARQUEE
                        tv.maxWidth = ScreenUtil.dip2px(context, 120f)
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(context , 20f)  )
                        container.addView(tv , params);
                    }
                }
                // Made INVISIBLE rather than GONE so the container keeps its layout space while
                // the animation waits out its 500 ms delay. The slide then runs from 42 dp above
                // its place to 0 over 500 ms, and the listener makes it VISIBLE when the animation
                // starts.
                container.visibility = View.INVISIBLE;
                val animator = ObjectAnimator.ofFloat(container, "TranslationY", ScreenUtil.dip2px(context, -42f).toFloat() , 0f)
                animator.duration = 500;
                animator.startDelay = 500;
                // With auto-cancel, starting this animator cancels any running ObjectAnimator on
                // the same container and property. A quick rebind of the same holder therefore
                // restarts the slide instead of stacking two animations.
                animator.setAutoCancel(true);
                animator.start();
                container.tag = animator
                animator.addListener( object: Animator.AnimatorListener{
                    override fun onAnimationStart(animation: Animator) {
                        container.visibility = View.VISIBLE;
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            }else{
                // INVISIBLE keeps the tip area's space, so rows with and without tips keep the
                // same height.
                (container.tag as? Animator)?.cancel()
                container.visibility = View.INVISIBLE;
            }
        }
    }

    private fun handleClick(adapter: ExtMidAdapter, b: ExtItemInfo?) {
        adapter.openItem(b)
    }

    /**
     * Does nothing for a null item. It always sends the click event with lockStatus as a string,
     * then navigates only when lockStatus is 1 and otherwise toasts lockToast.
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
