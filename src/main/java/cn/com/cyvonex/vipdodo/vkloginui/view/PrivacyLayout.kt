/*
 * Builds a consent row from the static LoginConfig values: an agreement sentence with up to three
 * clickable policy names, plus an optional checkbox. Construction inflates the layout and wires
 * the checkbox to the host's change callback. If no policy name is set, it hides the whole view;
 * otherwise it builds the text once. Hosts then register click and change listeners, call
 * isChecked before going on, and call hintToCheckPrivacy to toast which policies still need
 * consent. Because the text is built during init, LoginConfig must be filled before the view is
 * created, while isChecked and the hint read it live at call time.
 */
package cn.com.cyvonex.vipdodo.vkloginui.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import cn.com.cyvonex.engine.suits.vkloginui.R
import cn.com.cyvonex.vipdodo.vkloginui.LoginConfig
import cn.com.cyvonex.vipdodo.vkloginui.data.LoginCommonParams
import cn.com.cyvonex.vipdodo.vkloginui.utils.AgreementSpan

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * All four constructor arguments go straight to FrameLayout. The context is force-unwrapped, so a
 * null context throws at once.
 */
class PrivacyLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context!!, attrs, defStyleAttr, defStyleRes) {

    private var agreementTv: TextView? = null
    private var chatBox_agreement: CheckBox? = null
    /**
     * The span click lambdas read this field only when a name is tapped, so a listener set after
     * construction still receives clicks.
     */
    private var onPrivacyClickListener: OnPrivacyClickListener? = null
    /**
     * Invoked from the checkbox listener installed in init. It stays null until the host calls
     * setOnCheckedChangeListener.
     */
    private var onCheckedChangeListener: ((buttonView:View,isChecked:Boolean) -> Unit)? = null
    fun interface OnPrivacyClickListener {
        fun onPrivacyClick(position: Int, name: String, url: String?)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.vklogin_layout_privacy, this, true)
        agreementTv = findViewById<TextView>(R.id.agreement_text)
        chatBox_agreement = findViewById<CheckBox>(R.id.chatBox_agreement)
        // If LoginCommonParams.isSelectPrivacy is true, the assignment in setPrivacy fires this
        // listener during init. The host callback cannot be set yet at that point, so only the
        // tracking call runs.
        chatBox_agreement?.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChangeListener?.invoke(buttonView, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Visibility is decided once here, and setPrivacy runs only when at least one name exists.
        if (!hasPrivasy()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            setPrivacy()
        }
    }

    /**
     * Rounds half up, e.g. 10dp at density 2.0 gives 20.5 + 0.5 = 21.0, so 21px.
     */
    private fun dip2px(dpValue: Float) = (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * TextUtils.isEmpty treats null and "" alike, so any one non-empty name is enough.
     */
    private fun hasPrivasy(): Boolean {
        return !TextUtils.isEmpty(LoginConfig.appPrivacyOneName) || !TextUtils.isEmpty(LoginConfig.appPrivacyTwoName) || !TextUtils.isEmpty(LoginConfig.appPrivacyThreeName)
    }

    /**
     * Appends each present name as its own clickable span after the description text. With all
     * three names the result is description + One + "，" + Two + "和" + Three. With only One and Two
     * it is description + One + "和" + Two.
     */
    private fun setPrivacy() {
        val privacyBuffer = SpannableStringBuilder(LoginConfig.genPrivacyDescText())
        if (!TextUtils.isEmpty(LoginConfig.appPrivacyOneName)) {
                val  privacy = SpannableString(LoginConfig.appPrivacyOneName)
                // The span holds the URL, and the click lambda reports the name and URL to the
                // host with position 0.
                val innerClick = AgreementSpan(LoginConfig.appPrivacyOneUrl)
                innerClick.setOnClickListener {
                    onPrivacyClickListener?.onPrivacyClick(0, LoginConfig.appPrivacyOneName, LoginConfig.appPrivacyOneUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                // EXCLUSIVE_EXCLUSIVE keeps text appended later from joining the clickable range.
                privacy.setSpan(innerClick,0, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                privacyBuffer.append(privacy)
        }
        // The separator before Two depends on whether Three follows: a comma if it does, "和" if it
        // does not.
        if (!TextUtils.isEmpty(LoginConfig.appPrivacyTwoName)) {
            if (!TextUtils.isEmpty(LoginConfig.appPrivacyThreeName)) {
                privacyBuffer.append("，")
            } else {
                privacyBuffer.append("和")
            }
                val  privacy = SpannableString(LoginConfig.appPrivacyTwoName)
                val innerClick = AgreementSpan(LoginConfig.appPrivacyTwoUrl)
                innerClick.setOnClickListener {
                    onPrivacyClickListener?.onPrivacyClick(1, LoginConfig.appPrivacyTwoName, LoginConfig.appPrivacyTwoUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)

                }
                privacy.setSpan(innerClick,0, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                privacyBuffer.append(privacy)
        }

        if (!TextUtils.isEmpty(LoginConfig.appPrivacyThreeName)) {
            privacyBuffer.append("和")
                val  privacy = SpannableString(LoginConfig.appPrivacyThreeName)
                val innerClick = AgreementSpan(LoginConfig.appPrivacyThreeUrl)
                innerClick.setOnClickListener {
                    onPrivacyClickListener?.onPrivacyClick(2, LoginConfig.appPrivacyThreeName, LoginConfig.appPrivacyThreeUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)

                }
                privacy.setSpan(innerClick,0, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                privacyBuffer.append(privacy)
        }
        // Without LinkMovementMethod the spans' clicks are not dispatched. The transparent
        // highlight hides the pressed-link background.
        agreementTv?.movementMethod = LinkMovementMethod.getInstance()
        agreementTv?.highlightColor = Color.TRANSPARENT
        agreementTv?.setText(privacyBuffer)

        // A visible checkbox starts from the shared LoginCommonParams flag. A hidden one makes
        // isChecked return true.
        if(LoginConfig.showPrivacyCheckBox) {
            chatBox_agreement?.isChecked = LoginCommonParams.isSelectPrivacy
        }else{
            chatBox_agreement?.visibility = View.GONE
        }
    }

    private fun showToast(text:String) {
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        toast.setText(text)
        toast.show()
    }

    /**
     * Only the text view reference is cleared; the checkbox and both listeners stay held.
     */
    fun destory() {
        agreementTv = null
    }

    /**
     * Wraps each present name in 《》 in config order. Three names give "请同意《A》、《B》和《C》", two give
     * "请同意《A》和《B》", and with none no toast is shown.
     */
    fun hintToCheckPrivacy() {
        val privacyNameList = mutableListOf<String>()
        if (!TextUtils.isEmpty(LoginConfig.appPrivacyOneName)) {
            privacyNameList.add("《${LoginConfig.appPrivacyOneName}》")
        }
        if (!TextUtils.isEmpty(LoginConfig.appPrivacyTwoName)) {
            privacyNameList.add("《${LoginConfig.appPrivacyTwoName}》")
        }

        if (!TextUtils.isEmpty(LoginConfig.appPrivacyThreeName)) {
            privacyNameList.add("《${LoginConfig.appPrivacyThreeName}》")
        }
        if (privacyNameList.size == 3) {
            showToast("请同意${privacyNameList[0]}、${privacyNameList[1]}和${privacyNameList[2]}")
        } else if (privacyNameList.size == 2) {
            showToast("请同意${privacyNameList[0]}和${privacyNameList[1]}")
        } else if (privacyNameList.size == 1) {
            showToast("请同意${privacyNameList[0]}")
        }
    }

    /**
     * Returns true when no policy is configured or the checkbox is hidden, so callers can gate
     * login on this call alone.
     */
    fun isChecked(): Boolean {
        val hasPrivasy = hasPrivasy();//是否设置隐私条款
        return if (hasPrivasy && LoginConfig.showPrivacyCheckBox){
            chatBox_agreement?.isChecked == true
        }else{
            true
        }
    }

    fun setOnCheckedChangeListener(  listener:(buttonView:View,isChecked:Boolean) -> Unit){
        this.onCheckedChangeListener = listener;
    }

    fun setOnPrivacyClickListener(onPrivacyClickListener: OnPrivacyClickListener) {
        this.onPrivacyClickListener = onPrivacyClickListener
    }
}
