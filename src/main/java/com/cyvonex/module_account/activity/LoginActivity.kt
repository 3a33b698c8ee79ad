/*
 * Login screen where a user signs in with a phone number plus either an SMS code or a password,
 * chosen by a two-button tab group. Edits to the phone, code and password inputs re-check whether
 * the login button is enabled. A click on that button first requires the agreement checkbox, then
 * passes the trimmed inputs to the LoginPresenter. LoginView callbacks start the code countdown,
 * show or hide progress, or move on to the age page. The agreement line and the consent dialogs
 * use clickable spans that open AccountSighDialog, and the consent chain records acceptance under
 * the LOGIN_KEY preference.
 */
package com.cyvonex.module_account.activity

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.cyvonex.baseappfk.utils.EMASHelper
import cn.com.cyvonex.widget.bean.CommonDialogData
import cn.com.cyvonex.widget.router.RouterHelper
import cn.com.cyvonex.widget.utils.CommonDialogUtils
import cn.com.cyvonex.widget.view.OnClickScaleListener
import cn.com.cyvonex.widget.view.ScaleClickUtils
import cn.com.cyvonex.widget.view.login.OnEditextLisener

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.module_account.R
import com.cyvonex.module_account.container.KeyboardArms
import com.cyvonex.module_account.model.LoginModel
import com.cyvonex.module_account.popwindow.AccountSighDialog
import com.cyvonex.module_account.presenter.LoginPresenter
import com.cyvonex.module_account.view.LoginView
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.baseelement.basemvp.BaseMvpActivity
import com.cyvonex.study.utils.ClickButtonAudioUtils
import com.cyvonex.study.utils.DeviceUtils
import com.cyvonex.study.utils.OnClickAudioListener
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import com.cyvonex.study.utils.ToastHelper

import kotlinx.android.synthetic.main.activity_login.*

import me.jessyan.autosize.AutoSizeCompat

import router.RouterHelper2

import com.cyvonex.study.utils.ApplicationHelper as AppContextHolder

@Route(path = "/account/login")
class LoginActivity : BaseMvpActivity<LoginModel, LoginPresenter>(), LoginView {
    private val TAG = "LoginActivity"
    private var mScreenHeight = 0
    private var mMinScrollHeight = 0
    private var mMarginScreenTop = 0
    override fun error() {}
    override fun setLayoutRes(): Int {
        // Setting the soft input state here, before the layout id is returned, keeps the keyboard
        // closed when the screen first appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return R.layout.activity_login
    }

    override fun business() {
        // These three sizes are read once from the device and from dimension resources; nothing
        // else in this class reads them.
        mScreenHeight = DeviceUtils.getRealScreenHeight(this)
        mMarginScreenTop = resources.getDimensionPixelOffset(R.dimen.dp30)
        mMinScrollHeight = resources.getDimensionPixelOffset(R.dimen.check_height)
        // A code request sends the trimmed phone number and the attribution string from the phone
        // group, and does not check the tab or the agreement box.
        loginCodeGrop.setOnCodeClickLisener {
            val phoneString: String = loginPhoneGrop.getTextString().trim()
            val attributionString: String = loginPhoneGrop.getAttributtonString()
            presenter?.getVerifyCodeWithSms(phoneString, attributionString)
        }
        //验证码变化，登陆按钮变化
        loginPhoneGrop.setEditextOnClickLisener(object : OnEditextLisener {
            override fun onPhoneTextChange(contentText: CharSequence) {
                // Passes true while the phone field is empty, so the timer look follows whether a
                // number has been typed.
                loginCodeGrop.setTimerColor(contentText.isEmpty())
                setLoginButtonEnable()
            }
        })
        loginCodeGrop.setEditextOnClickLisener(object : OnEditextLisener {
            override fun onPhoneTextChange(contentText: CharSequence) {
                setLoginButtonEnable()
            }
        })
        loginPwdGrop.setEditextOnClickLisener(object : OnEditextLisener {
            override fun onPhoneTextChange(contentText: CharSequence) {
                setLoginButtonEnable()
            }
        })
        ScaleClickUtils.setScaleTouch(object : OnClickScaleListener {
            override fun click(view: View?) {
                //隐藏键盘
                KeyboardArms.hideKeyboard(this@LoginActivity)
                val phoneStr: String = loginPhoneGrop.getTextString().trim()
                val attributionStr: String = loginPhoneGrop.getAttributtonString()
                // The agreement checkbox is checked before the tab, so neither login request can
                // be sent without it.
                if (!loginPrivacyagreementCheck.isChecked) {
                    ToastHelper.showShort(this@LoginActivity, "请同意《DoDo英语用户中心服务协议》、《DoDo英语隐私政策》、《DoDo英语儿童隐私保护政策》")
                    return
                }
                if (isVerificationCode()) {
                    val vCodeStr: String = loginCodeGrop.getCodeString().trim()
                    // The argument order differs between the two calls: code login takes phone,
                    // attribution, code, while password login takes phone, password, attribution.
                    presenter?.submmitVerCodeLoginInfo(phoneStr, attributionStr, vCodeStr)
                } else {
                    val pwdStr: String = loginPwdGrop.getTextString().trim()
                    presenter?.submmitPwdLoginInfo(phoneStr, pwdStr, attributionStr)
                }
            }
        }, LoginButtonRegest)
        //忘记密码
        LoginForgetPassword.setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View?) {
                RouterHelper.navigation("/account/forgetpassoword", this@LoginActivity)
            }
        })
        val rootLayout: ConstraintLayout = rootView
        val privacyView: TextView = loginPrivacyagreement
        // Hands the root layout and the agreement text view to KeyboardArms, which receives both.
        KeyboardArms.keyBordScroll(this, rootLayout, privacyView)
    }

    private fun debug() {
        if (AppContextHolder.isDebug()) {
            val debugBtn: Button = login_debug
            debugBtn.visibility = View.VISIBLE
            debugBtn.setOnClickListener {
                RouterHelper2.getInstance().build("/app/debug").navigation()
            }
        }
    }

    /**
     * 是否是验证码登入
     */
    private fun isVerificationCode(): Boolean {
        // The same checked id drives the tab listener in handleView, so the visible input group
        // always matches the request that the login click sends.
        return loginTabGrop.checkedRadioButtonId == R.id.loginBttonOne
    }

    override fun handleView() {
        // Both radio buttons are set explicitly, and the forgot-password link is shown only on the
        // password tab.
        loginTabGrop.setOnCheckedChangeListener { _, checkedId ->
            ClickButtonAudioUtils.getInstance()
            if (checkedId == R.id.loginBttonOne) {
                loginBttonOne.isChecked = true
                loginButtonSecod.isChecked = false
                loginCodeGrop.visibility = View.VISIBLE
                loginPwdGrop.visibility = View.GONE
                LoginForgetPassword.visibility = View.GONE
            } else {
                loginBttonOne.isChecked = false
                loginButtonSecod.isChecked = true
                loginCodeGrop.visibility = View.GONE
                loginPwdGrop.visibility = View.VISIBLE
                LoginForgetPassword.visibility = View.VISIBLE
            }
        }
        //免费资源
        loginRightFree.setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View?) {
                RouterHelper.navigation("/free/resouce", this@LoginActivity)
            }
        })
        setAccountAgreementAndPrivacy()
        debug()
    }

    /**
     * 设置用户协议，隐私政策
     */
    private fun setAccountAgreementAndPrivacy() {
        // Span offsets count UTF-16 chars in this string. The seven-char lead-in puts the first
        // bracketed title at 7..23, which is 16 chars. It is followed by a separator at 23, the
        // second title at 24..36 (12 chars), a separator at 36, and the third title at 37..53 (16
        // chars).
        var builder :SpannableStringBuilder
        builder = SpannableStringBuilder("我已阅读并同意《DoDo英语用户中心服务协议》、《DoDo英语隐私政策》、《DoDo英语儿童隐私保护政策》")
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        loginPrivacyagreement.movementMethod = LinkMovementMethod.getInstance()
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#00a6ef")), 7, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Reapplies the AutoSize density to the resources before the dialog is built.
                AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                val dialog = AccountSighDialog()
                dialog.showDialog(supportFragmentManager, "sight")
            }

            // Not calling super keeps ClickableSpan's default link color from replacing the
            // ForegroundColorSpan color; only the underline is turned off.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 7, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#00a6ef")), 24, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                // The three spans differ only in the argument given to AccountSighDialog and the
                // fragment tag.
                val dialog = AccountSighDialog(1)
                dialog.showDialog(supportFragmentManager, "private")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 24, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#00a6ef")), 37, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                val dialog = AccountSighDialog(2)
                dialog.showDialog(supportFragmentManager, "child")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 37, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight stops the pressed span from showing a colored background on tap.
        loginPrivacyagreement.highlightColor = Color.TRANSPARENT
        loginPrivacyagreement.text = builder
    }

    override fun hideProgress() {
        dismissProgressDialog()
    }

    override fun noNetwork() {}
    override fun getIView(): IView {
        return this
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showProgress() {
        showProgressDialog()
    }

    override fun uiCountDownTimer() {
        // LoginView callback. The safe calls skip the countdown if the view or its timer is null.
        loginCodeGrop?.getCodeTimerView()?.startCountDown()
    }

    /**
     * LoginView callback. It forwards the phone number, attribution and code as string extras. It
     * then finishes, so back navigation from the age page does not return here.
     */
    override fun uiJumpeChangeAgePage(phoneNumber: String, attributionNum: String, codeNum: String) {
        RouterHelper2.getInstance().build("/account/choosage")
                .withString("phoneNumber", phoneNumber)
                .withString("attributionNum", attributionNum)
                .withString("codeNum", codeNum)
                .navigation(this)
        finish()
    }

    override fun createModel(): LoginModel {
        return LoginModel()
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun clickEvent(v: View) {}

    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        return arr
    }

    /**
     * 设置登陆按钮是否可用
     */
    private fun setLoginButtonEnable() {
        val phoneNumberString: String =
                loginPhoneGrop.getTextString().trim()
        val codeNumber: String = loginCodeGrop.getCodeString().trim()
        val pwd: String = loginPwdGrop.getTextString().trim()
        // Either pair counts, whichever tab is shown. For example, a phone number plus a typed
        // password enables the button even while the code tab is active. Selected and enabled
        // always change together.
        val isVerCode = codeNumber.isNotEmpty() && phoneNumberString.isNotEmpty()
        val isPwd = pwd.isNotEmpty() && phoneNumberString.isNotEmpty()
        if (isVerCode || isPwd) {
            LoginButtonRegest.isSelected = true
            LoginButtonRegest.isEnabled= true
        } else {
            LoginButtonRegest.isSelected= false
            LoginButtonRegest.isEnabled= false
        }
    }

    /**
     * 用户协议弹窗提示框
     */
    private fun setPopupPrivacyAgreement() {
        // Once LOGIN_KEY is true, the consent dialog never shows again; it defaults to false.
        if (SharePreUtil.getBooleanData(this, "LOGIN_KEY", false)) {
            return
        }
        val tip1 = CommonDialogUtils()
        val commonDialogData = CommonDialogData()
        commonDialogData.left = "不同意"
        commonDialogData.right = "同意"
        commonDialogData.content = LoginUtils.getText(this, supportFragmentManager)
        commonDialogData.type = CommonDialogData.DialogType.SHOW_TITLE
        commonDialogData.title = "ACME用户注册协议及隐私政策"
        commonDialogData.isBig = true
        commonDialogData.canCancel = false

        // Declining closes the dialog and finishes the activity.
        commonDialogData.leftClick = View.OnClickListener {
            tip1.dismissLoadingDialog()
            finish()
        }
        commonDialogData.rightClick = View.OnClickListener {
            // When the child switch is on, accepting leads to the age dialog and the flag is saved
            // there. Otherwise the flag is saved at once.
            if (EMASHelper.isChildSwitch(application)) {
                showChildTips1()
            } else {
                SharePreUtil.saveBooleanData(this, "LOGIN_KEY", true)
            }
            tip1.dismissLoadingDialog()
        }
        tip1.showCommonDialog(this, commonDialogData)
        LoginUtils.setSpanView(tip1.descView)
    }

    private fun showChildTips1() {
        val tip1 = CommonDialogUtils()
        val commonDialogData = CommonDialogData().apply {
            left = "未满14岁"
            right = "已满14岁"
            content  = "DoDo英语重视未成年人的信息保护，请确认您的年龄，便于平台给予个人信息保护政策加密存储和保护您的信息。"
            type = CommonDialogData.DialogType.SHOW_TITLE
            title = "青少年守护"
            canCancel = false
        }

        // Under 14 leads to the guardian dialog, while 14 or over saves LOGIN_KEY directly.
        commonDialogData.leftClick = View.OnClickListener {
            tip1.dismissLoadingDialog()
            showChildTips2()
        }
        commonDialogData.rightClick = View.OnClickListener {
            SharePreUtil.saveBooleanData(this, "LOGIN_KEY", true)
            tip1.dismissLoadingDialog()
        }
        tip1.showCommonDialog(this, commonDialogData)
    }

    private fun showChildTips2() {
        // Counting UTF-16 chars, the opening bracket of the title falls at index 35. The 16-char
        // title then ends the string at 51, so the color, click and bold spans all cover 35..51.
        val content = "由于您未满14岁，请确保您已获得监护人的同意，再使用App内功能。查看《DoDo英语儿童隐私保护政策》"
        val builder = SpannableStringBuilder(content)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#26BAF6")), 35, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                val dialog = AccountSighDialog(2)
                dialog.showDialog(supportFragmentManager, "child")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 35, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The bold span uses inclusive flags while the others are exclusive. Since the text is not
        // edited afterwards, this makes no difference to how it displays.
        builder.setSpan(StyleSpan(Typeface.BOLD), 35, 51, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val tip1 = CommonDialogUtils()
        CommonDialogData().apply {
            left = "退出App"
            right = "监护人已同意"
            this.content = builder
            type = CommonDialogData.DialogType.SHOW_TITLE
            title = "青少年守护"
            canCancel = false
            leftClick = View.OnClickListener {
                tip1.dismissLoadingDialog()
                // Exiting here finishes the activity without saving the flag, so the consent chain
                // starts over next time.
                finish()
            }
            rightClick = View.OnClickListener {
                tip1.dismissLoadingDialog()
                SharePreUtil.saveBooleanData(this@LoginActivity, "LOGIN_KEY", true)
            }
        }.let { tip1.showCommonDialog(this, it) }
        // These settings go on the dialog's content view once the dialog has been shown. They make
        // the title span tappable and keep it free of a tap highlight.
        tip1.descView.movementMethod = LinkMovementMethod.getInstance()
        tip1.descView.highlightColor = Color.TRANSPARENT
    }
}
