/*
 * Builds a configurable popup from an EasyFloatBean passed in the arguments. initData reads the
 * bean, and getLayoutRes picks the layout, pixel size and button layout from the popup size.
 * bindView then fills in the title, head image, close button, description list, buttons,
 * background and a "don't show again" checkbox. Fields set in getLayoutRes (buttonView, marage)
 * are read later when buttons are built, and the checkbox state captured in bindView is read again
 * in onDismiss. Opening, jumping and closing each send a study_center_index_window_click event
 * tagged with the popup type.
 */
package cn.com.cyvonex.widget.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.widget.R
import cn.com.cyvonex.widget.bean.ButtonListEntity
import cn.com.cyvonex.widget.bean.EasyFloatBean
import cn.com.cyvonex.widget.bean.TipContentsEntity
import cn.com.cyvonex.widget.router.RouterHelper
import cn.com.cyvonex.widget.utils.DeviceUtil
import cn.com.cyvonex.widget.utils.RoundGlideUtils
import cn.com.cyvonex.widget.utils.ShapByColorsUtils
import cn.com.cyvonex.widget.view.OnClickScaleListener
import cn.com.cyvonex.widget.view.ScaleClickUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class EasyCommonDialog : EasyBaseDialog() {
    /**
     * Left and right margin in pixels for each button, set by getLayoutRes: 20dp for SMALL and
     * 32dp for every other size.
     */
    private var marage: Int = 0
    private var bottomMarage: Int = 0
    /**
     * Layout resource for one button, set by getLayoutRes; addListBottonView asserts it is
     * non-null, so it must be set before any button is inflated.
     */
    private var buttonView: Int? = null
    private var tipContents: List<TipContentsEntity>? = null
    private var buttonList: List<ButtonListEntity>? = null
    private var easyFloatBean: EasyFloatBean? = null
    private var xmlInflater: LayoutInflater? = null
    /**
     * The checkbox, its label and the day count are kept from bindView so that checkDialogIsShow
     * can read them at dismissal.
     */
    private var checkBoxView: CheckBox? = null
    private var notShowText: TextView? = null
    private var notShowDay: Int = 0
    /**
     * Popup type from the bean, or empty if absent; it is the storage key for suppression and the
     * type property of every tracking event.
     */
    private var popType: String = ""


    /**
     * Rebuilds the button row from scratch, one inflated view per buttonList entry; a null list
     * adds nothing.
     */
    private fun addListBottonView(layout: LinearLayout) {
        layout.removeAllViews()
        // Corner radius of 30dp in pixels, shared by every button background shape.
        val floatRoud = DeviceUtil.dp2pxF(context, 30f).toFloat()
        buttonList?.forEach { item ->
            val bottonView = xmlInflater?.inflate(buttonView!!, null)
            bottonView?.let { child ->
                val tvText = child.findViewById<TextView>(R.id.easyButtonText)
                val btnLeft = child.findViewById<SimpleDraweeView>(R.id.btnLeftButton)
                val btnRight = child.findViewById<SimpleDraweeView>(R.id.btnRightButton)
                // Each entry is either text, which sets the label (a later text overwrites an
                // earlier one), or an image. The image at index 0 goes to the left icon and an
                // image at any other index to the right icon, so for [IMAGE, TEXT, IMAGE] index 0
                // is left and index 2 is right.
                item.text.forEachIndexed { index, entity ->
                    val content = entity?.content
                    val contentType = entity?.contentType
                    if (contentType == TEXT_TYPE_TEXT) {
                        tvText?.text = content
                    }
                    if (contentType == TEXT_TYPE_IMAGE) {
                        //按照配置 展示
                        if (index == 0) {
                            viewVisible(btnLeft)
                            btnLeft?.setImageURI(content)
                        } else {
                            viewVisible(btnRight)
                            btnRight?.setImageURI(content)
                        }
                    }
                }
                //设置按钮背景和文字颜色
                val queryColorByTypeBg = if (item.buttonStyle == null) {
                    ShapByColorsUtils.queryColorByTypeToBackGround(floatRoud, "")
                } else {
                    ShapByColorsUtils.queryColorByTypeToBackGround(floatRoud, item.buttonStyle)
                }
                val queryColorByTypeTextColor = ShapByColorsUtils.queryColorByTypeToTextColor(item.buttonStyle)
                 var drawable = queryColorByTypeBg
                 var textColor = queryColorByTypeTextColor
                // A null showType counts as SHOW. GRAY disables the button and uses the ghost
                // background with prominent text color. GRAY_CLICK looks the same but stays
                // clickable. SHOW and unknown values keep the style colors and stay enabled.
                when (item.showType ?: "SHOW") {
                    "SHOW" -> {
                        child.isEnabled = true

                    }
                    "GRAY" -> {
                        child.isEnabled = false
                        drawable = ShapByColorsUtils.queryColorByTypeToBackGround(floatRoud, "ghost")
                        textColor = ShapByColorsUtils.queryColorByTypeToTextColor("BUTTON_STYLE_PROMINENT")
                    }
                    "GRAY_CLICK" -> {
                        child.isEnabled = true
                        drawable = ShapByColorsUtils.queryColorByTypeToBackGround(floatRoud, "ghost")
                        textColor = ShapByColorsUtils.queryColorByTypeToTextColor("BUTTON_STYLE_PROMINENT")
                    }
                    else -> {
                        child.isEnabled = true
                    }
                }
                child.background = drawable
                tvText?.setTextColor(textColor)
                // A click goes through the scale-touch helper; a null route becomes empty, which
                // only dismisses the dialog.
                ScaleClickUtils.setScaleTouch(object : OnClickScaleListener {
                    override fun click(view: View?) {
                        jumpPageByRouter(item.route ?: "")
                    }
                }, child)
            }

            // Every button gets the same margin on both sides, so two SMALL buttons sit 20 + 20 =
            // 40dp apart.
            val params = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.rightMargin = marage
            params.leftMargin = marage
            layout.addView(bottonView, params)
        }
    }

    /**
     * Stores the popup type with its day count only when the checkbox is visible and checked and
     * notShowDay is positive. The close event is sent in every case, whether or not anything was
     * saved.
     */
    private fun checkDialogIsShow() {
        checkBoxView?.let {
            if (it.visibility == View.VISIBLE) {
                if (it.isChecked && notShowDay > 0) {
                    activity?.application?.let { app ->
                        EasyDialogSave.saveEasyPop(app, popType, notShowDay)
                    }
                }
            }
        }
        val pramMap = HashMap<String, String>()
        pramMap["type"] = popType
        SensorHelper.sensorsClick("study_center_index_window_click", "关闭", pramMap)
    }

    private fun dp2px(flot: Float): Int {
        return DeviceUtil.dp2px(context, flot)
    }

    /**
     * An empty route skips navigation and the jump event but still dismisses the dialog.
     */
    private fun jumpPageByRouter(routerJson: String) {
        if (routerJson.isNotEmpty()) {
            RouterHelper.navigation(routerJson, activity)
            val pramMap = HashMap<String, String>()
            pramMap["type"] = popType
            SensorHelper.sensorsClick(
                "study_center_index_window_click",
                "点击跳转",
                pramMap
            )
        }
        dismissAllowingStateLoss()
    }

    /**
     * Fills the layout from easyFloatBean; each view lookup is null-checked, so a layout lacking a
     * view simply skips that part.
     */
    override fun bindView(rootView: View) {
        val contraintGrop = rootView.findViewById<ConstraintLayout>(R.id.contrantGrop)
        contraintGrop?.let {
            // The group's layout params must be RelativeLayout params or this cast throws; the
            // group is then placed 100dp above the bottom.
            val layoutParams = contraintGrop.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = dp2px(100f)
            contraintGrop.layoutParams = layoutParams
        }

        val ivUserHead = rootView.findViewById<SimpleDraweeView>(R.id.ivHeadImage)

        // A head image is loaded as a circle when its URL is non-empty; a null or empty URL hides
        // the view.
        ivUserHead?.let {
            val headUrl = easyFloatBean?.headImage ?: ""
            if (headUrl != "") {
                //设置圆形图
                RoundGlideUtils.loadCircleUrl(headUrl, it, 0, 24f)
                viewVisible(it)
            } else {
                viewGone(it)
            }
        }

        val position = easyFloatBean?.closeButtonPos
        val imageUrl = easyFloatBean?.closeButtonImage
        // TOPIMAGE uses the top close view; any other value, including null, uses the one inside
        // the content.
        val btnClose = if (position == "TOPIMAGE") {
            rootView.findViewById<SimpleDraweeView>(R.id.btnEasyCloseTop)
        } else {
            rootView.findViewById<SimpleDraweeView>(R.id.btnEasyCloseContent)
        }

        //设置关闭按钮
        btnClose?.let {
            it.setImageURI(imageUrl)
            viewVisible(it)
            btnClose.setOnClickListener { v ->
                dismissDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
        val textTip = rootView.findViewById<TextView>(R.id.textEasyTitle)

        textTip?.let {
            val sizeType = easyFloatBean?.popupSize
            // Only the MIDDLE size with a non-empty head image moves the title down, to 85dp from
            // the top.
            if (sizeType == POP_SIZE_M) {
                val urlIcon = easyFloatBean?.headImage ?: ""
                if (urlIcon != "") {
                    val layoutParams = textTip.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = dp2px(85f)
                    textTip.layoutParams = layoutParams
                }
            }
            textTip.text = easyFloatBean?.tittle
        }

        //设置中间文本
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerviewDesc)
        // Description entries go to EasyAdapter in a vertical list; a null tipContents is passed
        // straight to setDatas.
        recyclerView?.let {
            val context = recyclerView.context
            recyclerView.layoutManager = LinearLayoutManager(context)
            val recyclerAdapter = EasyAdapter(context)
            recyclerView.adapter = recyclerAdapter
            recyclerAdapter.setDatas(tipContents)
        }

        //设置下边按钮
        val rootButtonList = rootView.findViewById<LinearLayout>(R.id.rootButtonList)
        rootButtonList?.let {
            addListBottonView(it)
        }


        //设置跳转的背景
        val backgroundImage = rootView.findViewById<SimpleDraweeView>(R.id.easyBackGround)
        // The background loads only when its URL is non-null and becomes clickable only when a
        // route is non-null; an empty route just dismisses on click.
        backgroundImage?.let { bgImage ->
            val backImage = easyFloatBean?.backGroundImg
            if (backImage != null) {
                RoundGlideUtils.loadCircleUrl(backImage, bgImage, 0, 24f)
            }
            val backRoute = easyFloatBean?.backImageRoute
            if (backRoute != null) {
                bgImage.setOnClickListener { view ->
                    jumpPageByRouter(backRoute)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }

        //设置不再提示的多选框
        val checkBox = rootView.findViewById<CheckBox>(R.id.checkboxBtn)
        val checkText = rootView.findViewById<TextView>(R.id.checkBoxText)
        checkText?.let {
            val notShowText = easyFloatBean?.notShowText
            if (notShowText != null) {
                it.text = notShowText
            }
        }
        // The checkbox and its label show only for a positive day count; with zero or null they
        // stay hidden, and nothing is saved on dismiss.
        checkBoxView = checkBox
        notShowText = checkText
        notShowDay = easyFloatBean?.notShowDays ?: 0
        if (notShowDay > 0) {
            viewVisible(checkBox, checkText)
        } else {
            viewGone(checkBox, checkText)
        }
        popType = easyFloatBean?.popupType ?: ""
        // The open event is sent once per bind, after popType is known.
        val pramMap = HashMap<String, String>()
        pramMap["type"] = popType
        SensorHelper.sensorsClick("study_center_index_window_click", "打开", pramMap)
    }

    /**
     * Picks the layout and size from popupSize and from whether a head image exists, and stores
     * the button layout and margin for later use. SMALL is 450x360dp without a head image and
     * 450x660dp with one. MIDDLE is 600x450dp or 600x724dp. Any other value, including null, gets
     * the large 900x580dp layout whatever the head image.
     */
    override fun getLayoutRes(): Int {

        val headUrl = easyFloatBean?.headImage ?: ""
        //没有头像时使用较小的高度
        val squal = headUrl == ""
        val size = easyFloatBean?.popupSize

        if (size == POP_SIZE_S) {
            popWidth = dp2px(450f)
            if (squal) popHeight = dp2px(360f) else {
                bottomMarage = dp2px(151f)
                popHeight = dp2px(660f)
            }

            marage = dp2px(20f)
            buttonView = R.layout.easy_button_dialog_small

            return R.layout.easy_pop_base_small
        } else if (size == POP_SIZE_M) {
            popWidth = dp2px(600f)
            if (squal) popHeight = dp2px(450f) else {
                bottomMarage = dp2px(134f)
                popHeight = dp2px(724f)
            }
            marage = dp2px(32f)
            buttonView = R.layout.easy_button_dialog_big
            return R.layout.easy_pop_base_mod
        } else {
            popWidth = dp2px(900f)
            popHeight = dp2px(580f)
            marage = dp2px(32f)
            buttonView = R.layout.easy_button_dialog_big
            return R.layout.easy_pop_base_large
        }
    }

    /**
     * If the argument is missing or not an EasyFloatBean, this returns early and leaves the lists
     * and inflater null, so no buttons are built.
     */
    override fun initData() {
        val easyData = arguments?.getSerializable(EASY_KEY)
        if (easyData != null && easyData is EasyFloatBean) {
            easyFloatBean = easyData
        }
        if (easyFloatBean == null) return
        tipContents = easyFloatBean?.tipContents
        buttonList = easyFloatBean?.buttonList
        xmlInflater = LayoutInflater.from(context)
    }


    /**
     * Saves the don't-show choice and sends the close event before the base dismissal runs,
     * whatever triggered the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        checkDialogIsShow()
        super.onDismiss(dialog)
    }

    /**
     * 静态字段
     * */
    companion object {
        /**
         * Argument key under which callers put the serialized EasyFloatBean that initData reads.
         */
        const val EASY_KEY = "easyData"

        /**
         * contentType values that route a button entry to the label or to an icon.
         */
        const val TEXT_TYPE_TEXT = "TEXT"
        const val TEXT_TYPE_IMAGE = "IMAGE"

        /**
         * LARGE	大弹窗
         * MIDDLE	中弹窗
         * SMALL	小弹窗
         */
        const val POP_SIZE_L = "LARGE"
        const val POP_SIZE_M = "MIDDLE"
        const val POP_SIZE_S = "SMALL"

    }

}
