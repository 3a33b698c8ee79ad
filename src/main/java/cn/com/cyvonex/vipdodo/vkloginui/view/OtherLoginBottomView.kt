/*
 * Bottom strip of alternative login icons, inflated from vklogin_bottom_view, with icons added
 * into its ll_icon container. setIcon adds the CYVONEX icon first, then the WeChat icon, each only
 * when its app is installed and its LoginConfig switch is on. The whole view hides itself when
 * neither icon ends up added. Each icon click forwards to the matching method of the
 * loginIconClick callback.
 */
package cn.com.cyvonex.vipdodo.vkloginui.view

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.cyvonex.engine.suits.vkloginui.R
import cn.com.cyvonex.vipdodo.vkloginui.LoginConfig

import com.cyvonex.appengine.utils.DensityUtils

class OtherLoginBottomView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // attrs is forwarded so XML attributes such as id, padding and background are applied
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * Both fields are assigned in init, so they are ready as soon as construction finishes.
     */
    lateinit var view: View
    lateinit var iconContainer: LinearLayout

    init {
        initView()
    }

    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.vklogin_bottom_view, this, true)
        view.visibility = View.VISIBLE
        iconContainer = view.findViewById<LinearLayout>(R.id.ll_icon)
    }

    /**
     * Each call appends new icons, because nothing clears iconContainer, so this is meant to be
     * called once.
     */
    fun setIcon(loginIconClick: loginIconClick){
        setWXIcon(loginIconClick,setCYVONEXIcon(loginIconClick))
    }

    /**
     * Returns whether the icon was added. The install check runs first and the LoginConfig switch
     * second.
     */
    private fun setCYVONEXIcon(loginIconClick: loginIconClick):Boolean{
        try {
            // The returned info is unused; the call only probes whether the package exists, since
            // a missing package throws NameNotFoundException.
            context.packageManager.getPackageInfo("com.cyvonex.app", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        if(!LoginConfig.useCyvonexLogin){
            return false
        }
        val image = ImageView(context)
        image.setImageResource(R.drawable.vklogin_icon_cyvonex)
        // The icon is a 30dp square.
        iconContainer.addView(image, ViewGroup.LayoutParams(DensityUtils.dp2px(context,30f),DensityUtils.dp2px(context,30f)))
        image.setOnClickListener {
            loginIconClick?.cyvonexLogin()
        }
        return true
    }

    /**
     * cyvonexVisiable is setCYVONEXIcon's result. When WeChat is skipped for either reason and no
     * CYVONEX icon was added, the whole view becomes GONE.
     */
    private fun setWXIcon(loginIconClick: loginIconClick,cyvonexVisiable:Boolean){
        if(!LoginConfig.useWechatLogin){
            if(!cyvonexVisiable){
                visibility = View.GONE
            }
            return
        }
        try {
            context.packageManager.getPackageInfo("com.tencent.mm", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            if(!cyvonexVisiable){
                visibility = View.GONE
            }
            return
        }
        val image = ImageView(context)
        image.setImageResource(R.drawable.vklogin_icon_wechat)
        val layoutParams = LinearLayout.LayoutParams(DensityUtils.dp2px(context,30f),DensityUtils.dp2px(context,30f))
        // The 32dp left margin is added only when a CYVONEX icon comes before this one, so a lone
        // WeChat icon has no leading gap.
        if(cyvonexVisiable){
            layoutParams.leftMargin = DensityUtils.dp2px(context,32f)
        }
        iconContainer.addView(image,layoutParams)
        image.setOnClickListener {
            loginIconClick?.wxLogin()
        }
    }

    /**
     * Implemented by the host screen and passed to setIcon; each method is called on a click of
     * its icon.
     */
    interface loginIconClick{
        fun cyvonexLogin()
        fun wxLogin()
    }
}
