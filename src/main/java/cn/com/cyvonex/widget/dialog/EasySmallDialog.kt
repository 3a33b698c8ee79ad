/*
 * Builds a small dialog from chained setters, each storing one value and returning the same
 * instance, starting from the companion's initialization property. initData sizes the popup at 450
 * × 660 dp when isHeadImage is set, otherwise 450 × 360 dp. bindView looks up views in
 * easy_pop_dialog and copies the stored title, content, background image, button labels, colors
 * and backgrounds onto them. It also wires the close icon and both buttons so each tap ends in
 * dismissDialog. The stored fields are read only in these two methods, so a setter called after
 * they run does not change the dialog.
 */
package cn.com.cyvonex.widget.dialog

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.cyvonex.widget.R
import cn.com.cyvonex.widget.utils.DeviceUtil
import cn.com.cyvonex.widget.utils.RoundGlideUtils
import cn.com.cyvonex.widget.view.OnClickScaleListener
import cn.com.cyvonex.widget.view.ScaleClickUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.cyvonex.study.utils.OnClickAudioListener

class EasySmallDialog : EasyBaseDialog() {
    /**
     * Stays null unless setbackGround is called, and the background image is loaded only when it
     * is non-null.
     */
    private var imageUrl: String? = null
    /**
     * Drives three things: the popup height in initData, the head image visibility, and the root
     * view's bottom margin in bindView.
     */
    private var isHeadImage: Boolean = false
    private var title = ""
    private var content = ""
    private var headImageUrl = ""
    private var leftBtnString = ""
    private var rightBtnString = ""
    /**
     * The close icon is set to GONE unless this is true.
     */
    private var isClose = false
    /**
     * When null, a tap on the left button only dismisses the dialog.
     */
    private var onLeftListener : View.OnClickListener? = null
    private var onRightListener : View.OnClickListener? = null
    /**
     * A null background, text color or listener leaves the layout's own styling in place.
     */
    private var btnLeftBackGound : Drawable? = null
    private var btnRightBackgound : Drawable? = null
    /**
     * This is passed straight to setTextColor, so it must be a packed color value rather than a
     * color resource id.
     */
    private var leftTextColor : Int? = null
    private var rightTextColor : Int? = null

    override fun getLayoutRes() = R.layout.easy_pop_dialog

    override fun initData() {
        if (isHeadImage) {
            popWidth = dp2px(450f)
            popHeight = dp2px(660f)
        } else {
            popWidth = dp2px(450f)
            popHeight = dp2px(360f)
        }
    }

    override fun bindView(view: View) {
        // Each findViewById result is handled as nullable, so a view missing from the layout is
        // skipped instead of failing.
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle?.text = title
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        if (ivClose != null) {
            ivClose.setOnClickListener(object : OnClickAudioListener() {
                override fun click(v: View?) {
                    dismissDialog()
                }
            })
            ivClose.visibility = if (isClose) View.VISIBLE else View.GONE
        }
        val easyBackGround = view.findViewById<ImageView>(R.id.easyBackGround)
        // The image is loaded only when both the URL and the background view exist.
        imageUrl?.let { easyBackGround?.let { it1 -> RoundGlideUtils.loadCircleUrl(it, it1, 0, 24f) } }
        val ivHeadImage = view.findViewById<SimpleDraweeView>(R.id.ivHeadImage)
        ivHeadImage?.visibility = if (isHeadImage) View.VISIBLE else View.GONE
        if (isHeadImage && headImageUrl.isNotEmpty()) ivHeadImage?.setImageURI(headImageUrl)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        tvContent?.text = content
        val btnleft = view.findViewById<TextView>(R.id.btnLeft)
        btnleft?.let {
            // The label is replaced, and viewVisible called, only for a non-empty string; an empty
            // label (including one set from null) keeps the layout's own text.
            if (leftBtnString.isNotEmpty()) {
                btnleft.text = leftBtnString
                viewVisible(it)
            }
            leftTextColor?.let { it1 -> btnleft.setTextColor(it1) }
            btnLeftBackGound?.let { it1 -> btnleft.background = it1 }
            // The caller's listener runs before dismissDialog, so it receives the tapped view
            // while the dialog is still in place.
            ScaleClickUtils.setScaleTouch(object : OnClickScaleListener {
                override fun click(v: View?) {
                    onLeftListener?.onClick(v)
                    dismissDialog()
                }
            }, btnleft)
        }
        val btnRight = view.findViewById<TextView>(R.id.btnRight)
        btnRight?.let {
            // Both branches call viewVisible, so the right button is passed to it whatever the
            // label; only the text depends on rightBtnString being non-empty.
            if (rightBtnString.isNotEmpty()) {
                btnRight.text = rightBtnString
                viewVisible(it)
            } else {
                viewVisible(it)
            }
            rightTextColor?.let { it1 -> btnRight.setTextColor(it1) }
            btnRightBackgound?.let { it1 -> btnRight.background = it1 }
            ScaleClickUtils.setScaleTouch(object : OnClickScaleListener {
                override fun click(v: View?) {
                    onRightListener?.onClick(v)
                    dismissDialog()
                }
            }, btnRight)
        }
        val rootView = view.findViewById<RelativeLayout>(R.id.rootView)
        if (rootView != null) {
            if (isHeadImage) {
                // The cast requires rootView's parent to supply RelativeLayout.LayoutParams, and
                // any other type throws ClassCastException. Without a head image the bottom margin
                // stays as the layout defines it.
                val params  = rootView.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin = dp2px(151f)
                rootView.layoutParams = params
            }
        }
    }

    fun setBtnLeftBackGround(background: Drawable) : EasySmallDialog{
        btnLeftBackGound = background
        return this
    }
    fun setBtnRightBackGround(background: Drawable) : EasySmallDialog{
        btnRightBackgound = background
        return this
    }

    fun setbackGround(imageUrl: String) : EasySmallDialog{
        this.imageUrl = imageUrl
        return this
    }

    fun setOnBtnLeftClick(onClickListener : View.OnClickListener): EasySmallDialog{
        onLeftListener = onClickListener
        return this
    }
    fun setOnBtnRightClick(onClickAudioListener : View.OnClickListener): EasySmallDialog{
        onRightListener = onClickAudioListener
        return this
    }
    fun setColoseShow(isClose: Boolean): EasySmallDialog{
        this.isClose = isClose
        return this
    }
    /**
     * Null becomes "", so tvTitle is always given a non-null string.
     */
    fun setTitle(title: String?): EasySmallDialog{
        this.title = title ?: ""
        return this
    }
    fun setContent(content: String?): EasySmallDialog{
        this.content = content ?: ""
        return this
    }
    fun setHeadImageUrl(headImageUrl: String): EasySmallDialog{
        this.headImageUrl = headImageUrl
        return this
    }

    /**
     * Passing null or "" leaves the left button's layout text unchanged, because bindView skips
     * empty labels.
     */
    fun setBtnLeft(buttonString: String?) : EasySmallDialog{
        this.leftBtnString = buttonString ?: ""
        return this
    }
    fun setBtnRight(buttonString: String?) : EasySmallDialog{
        this.rightBtnString = buttonString ?: ""
        return this
    }
    /**
     * The default is false, so calling isHeadImage() with no argument turns the head-image layout
     * off.
     */
    fun isHeadImage(isHeadImage: Boolean = false) :EasySmallDialog{
        this.isHeadImage = isHeadImage
        return this
    }
    fun setLeftTextColor(color : Int): EasySmallDialog{
        this.leftTextColor = color
        return this
    }
    fun setRightTextColor(color : Int): EasySmallDialog{
        this.rightTextColor = color
        return this
    }
    /**
     * Converts through DeviceUtil using the dialog's context, so it needs that context to be
     * available when initData or bindView runs.
     */
    private fun dp2px(dp: Float) : Int{
        return DeviceUtil.dp2px(context,dp)
    }

    companion object {
        /**
         * The getter creates a new dialog on every read, so each access starts with default
         * fields.
         */
        val initialization: EasySmallDialog
            get () = EasySmallDialog()
    }
}
