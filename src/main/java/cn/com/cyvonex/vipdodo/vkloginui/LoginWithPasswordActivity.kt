/*
 * Runs the phone-and-password login screen. onCreate builds the views, wires their listeners and
 * tracks a page view, in that order, since the listeners attach to fields found by initView. The
 * login button is enabled only while both fields hold text. Tapping it passes a privacy-checkbox
 * gate, shows the loading state and observes AccountRepository.loginWithPassword, which either
 * finishes the screen or handles the failure status. Other buttons open the verify-code,
 * forgot-password, region, CYVONEX and WeChat screens. onActivityResult tracks their outcomes and
 * applies a picked region code, and a global login-state observer closes this screen once any
 * login succeeds.
 */
package cn.com.cyvonex.vipdodo.vkloginui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer

import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vklogincore.net.AccountRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vkloginui.R
import cn.com.cyvonex.vipdodo.vkloginui.data.LoginCommonParams
import cn.com.cyvonex.vipdodo.vkloginui.helper.RegisterHelper
import cn.com.cyvonex.vipdodo.vkloginui.track.TrackHelper
import cn.com.cyvonex.vipdodo.vkloginui.utils.BarUtils
import cn.com.cyvonex.vipdodo.vkloginui.view.NewClearEditText
import cn.com.cyvonex.vipdodo.vkloginui.view.NewPhoneEditText
import cn.com.cyvonex.vipdodo.vkloginui.view.NewRegionPhoneView
import cn.com.cyvonex.vipdodo.vkloginui.view.OtherLoginBottomView
import cn.com.cyvonex.vipdodo.vkloginui.view.PrivacyLayout
import cn.com.cyvonex.vipdodo.vkloginui.wx.WXDispatchController
import cn.com.cyvonex.vipdodo.vkloginui.wx.WXLoginConfig

import com.cyvonex.app.framework.activity.BaseAppCompatActivity
import com.cyvonex.appengine.vklog.VKAELogDest
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean

import router.RouterHelper2 as RouterHelper

/**
 * Implements loginIconClick so the OtherLoginBottomView built in initView can call back into
 * cyvonexLogin and wxLogin.
 */
class LoginWithPasswordActivity : BaseAppCompatActivity(), OtherLoginBottomView.loginIconClick {

    companion object {
        /**
         * Sent as the type of most tracking events here, and as the "from" extra to the
         * forgot-password and CYVONEX screens.
         */
        val PAGETYPE: String = "密码登录"
    }

    private var mRegionPhoneView: NewRegionPhoneView? = null
    private var txv_login_with_verify: TextView? = null
    private var img_login_verifycode_back: ImageView? = null
    private var mForgetPassword: TextView? = null

    private var mPhoneUnderline: View? = null
    private var view_verifyUnderLine: View? = null
    private var mPasswordDivision: View? = null

    private var mChangePasswordTypeBtn: ImageView? = null

    private var mUserPhone: NewPhoneEditText? = null
    private var mUserPassword: NewClearEditText? = null
    private var txv_login: TextView? = null

    private var privacyLayout: PrivacyLayout? = null
    private var otherLoginBtn: LinearLayout? = null

    private var tvVisitor: TextView? = null

    private var mLoginProgress: ProgressBar? = null

    /**
     * Created lazily by showBlockDialog and then reused; dismissed on login success, on failure
     * and in onDestroy.
     */
    private var blockDialog: Dialog? = null
    /**
     * Read from the launching intent in onCreate before initView runs, which copies it into the
     * phone field; null when the extra is absent.
     */
    private var phoneNumber: String? = null
    /**
     * These request codes and REQUEST_CODE_REGION tell results apart in onActivityResult, so they
     * must stay distinct.
     */
    private val requestCodeForWechat = 10001
    private val requestCodeForCyvonex = 10010

    private val REQUEST_CODE_REGION = 10002

    private val loginStateObserver = Observer<AccountState?> { accountState ->
        if (AccountState.LOGIN == accountState) {
            AccountManager.loginState.removeObservers(this)
            finish()
        }
    }

    /**
     * 关闭转圈
     */
    private fun dismissGone() {
        // Undoes both parts of the loading state that toLogin sets up: the progress bar and the
        // blocking dialog.
        mLoginProgress?.visibility = View.GONE
        hideBlockDialog()
    }

    /**
     * 隐藏loading的弹窗
     */
    private fun hideBlockDialog() {
        // The null check lets this run even when no login was ever started, e.g. from onDestroy.
        if (null != blockDialog && blockDialog!!.isShowing) {
            blockDialog!!.dismiss()
        }
    }

    private fun hideKeyBoard() {
        // Uses the login button's window token, so it works whichever field currently holds the
        // keyboard.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(txv_login?.windowToken, 0)
    }

    private fun initPrivasy() {
        // Only tracks clicks on the privacy links, with the clicked name as content_title. The
        // checkbox itself is handled in initViewListener.
        privacyLayout?.setOnPrivacyClickListener(object : PrivacyLayout.OnPrivacyClickListener {
            override fun onPrivacyClick(v: Int, name: String, html: String?) {
                val eventBean = VKAEBean()
                eventBean.page_type = "page_click_viptrack"
                eventBean.event_id = "aelogin_loginWithPwd_pricacy"
                eventBean.content_title = name
                TrackHelper.track(eventBean)
            }
        })
    }

    private fun initView() {
        val statusBarLayout = findViewById<RelativeLayout>(R.id.sign_title_bar_layout)

        // Pushes the title bar down by the status-bar height so it starts below the transparent
        // status bar that setBar sets up.
        val layoutParams2 = statusBarLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams2.topMargin = BarUtils.getStatusBarHeight()
        statusBarLayout.layoutParams = layoutParams2

        mRegionPhoneView = findViewById(R.id.region_phone_view)
        // The phone field belongs to the region phone view and is taken from it, not looked up by
        // id.
        mUserPhone = mRegionPhoneView?.newPhoneEditText
        mUserPassword = findViewById(R.id.user_password)

        mPhoneUnderline = findViewById(R.id.view_phoneUnderline)
        view_verifyUnderLine = findViewById(R.id.view_verifyUnderLine)
        mPasswordDivision = findViewById(R.id.password_division)

        txv_login = findViewById(R.id.txv_login)
        txv_login_with_verify = findViewById(R.id.txv_login_with_verify)
        img_login_verifycode_back = findViewById(R.id.img_login_verifycode_back)
        mChangePasswordTypeBtn = findViewById(R.id.btn_password_see)
        mForgetPassword = findViewById(R.id.txv_forget_password)

        mLoginProgress = findViewById(R.id.progress_login)

        privacyLayout = findViewById(R.id.layout_privacy)
        otherLoginBtn = findViewById(R.id.layout_other_login)
        tvVisitor = findViewById(R.id.tv_visitor)

        // The bottom view receives this activity as its icon callback. removeAllViews keeps only
        // this one instance in the container.
        val otherLoginBottomView = OtherLoginBottomView(this)
        otherLoginBottomView.setIcon(this)

        otherLoginBtn?.run {
            removeAllViews()
            addView(otherLoginBottomView)
        }

        // Prefills the phone passed in by the caller, for example from the verify-code or
        // forgot-password flow.
        mUserPhone?.setText(phoneNumber)


        // A non-empty shared region code replaces the view's own default; onResume applies the
        // same rule again.
        if (!TextUtils.isEmpty(LoginCommonParams.regionCode)) {
            mRegionPhoneView?.regionCode = LoginCommonParams.regionCode
        }
    }

    /**
     * API 23 is required because the focus listeners call Context.getColor(int).
     */
    @RequiresApi(23)
    @SuppressLint("WrongConstant")
    private fun initViewListener() {

        // Visitor mode opens the home route with NEW_TASK and CLEAR_TASK, which clears the task
        // that holds this screen, and then finishes.
        tvVisitor?.setOnClickListener {
            RouterHelper.getInstance().build("/app/home")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(this)
            finish()
        }

        txv_login_with_verify?.setOnClickListener {
            // Hands over the raw typed phone text. This screen stays on the back stack under the
            // verify-code screen.
            val intent = Intent(it.context, LoginWithVerifyCodeActivity::class.java)
            val phoneNo = mUserPhone?.text?.toString()
            intent.putExtra("phoneNumber", phoneNo)
            startActivity(intent)
            val eventBean = VKAEBean()
            eventBean.page_type = "page_click_viptrack"
            eventBean.event_id = "aelogin_loginWithPhone_loginWithVerify"
            TrackHelper.track(eventBean)
        }

        img_login_verifycode_back?.setOnClickListener {
            val eventBean = VKAEBean()
            eventBean.page_type = "page_click_viptrack"
            eventBean.event_id = "aelogin_loginWithPhone_back"
            eventBean.type = PAGETYPE
            TrackHelper.track(eventBean)
            finish()
        }

        txv_login?.setOnClickListener {
            val eventBean = VKAEBean()
            eventBean.page_type = "page_click_viptrack"
            eventBean.type = PAGETYPE
            eventBean.event_id = "aelogin_loginWithPhone_login"
            TrackHelper.track(eventBean)
            toLogin()
        }

        // When the field gains focus, the underline turns to the accent colour and the delete icon
        // shows only if there is text. When focus is lost, both are reset.
        mUserPhone?.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            val mSize = mUserPhone?.text?.length ?: 0
            if (b) {
                if (mSize > 0) {
                    mUserPhone?.setDeleteVisible(true)
                }
                mPhoneUnderline?.setBackgroundColor(getColor(R.color.color_11c4d1))
            } else {
                mUserPhone?.setDeleteVisible(false)
                mPhoneUnderline?.setBackgroundColor(getColor(R.color.color_f1f2f3))
            }
        }

        // A state value of 5 gives 16sp text and any other value 18sp (unit 1 is dip); the login
        // button is then re-evaluated.
        mUserPhone?.setEditTextStateListener { i ->
            if (i == 5) {
                mUserPhone?.setTextSize(1, 16f)
            } else {
                mUserPhone?.setTextSize(1, 18f)
            }
            setLoginButtonEnabled()
        }

        mChangePasswordTypeBtn?.setOnClickListener {
            // HideReturnsTransformationMethod means the password is shown in plain text. Tapping
            // then masks it and shows the hide icon; otherwise it is revealed.
            if (mUserPassword?.transformationMethod is HideReturnsTransformationMethod) {
                mUserPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
                mChangePasswordTypeBtn?.setImageResource(R.drawable.vklogin_icon_password_hide)
            } else {
                mUserPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                mChangePasswordTypeBtn?.setImageResource(R.drawable.vklogin_icon_password_see)
            }
            // After swapping the transformation, the caret is moved to the end, but only when the
            // field is focused and not empty.
            val text = mUserPassword?.text?.toString()
            if (mUserPassword?.hasFocus() == true && !TextUtils.isEmpty(text)) {
                mUserPassword?.setSelection(text?.length ?: 0)
            }
        }

        mUserPassword?.setEditTextStateListener { i ->
            if (i == 5) {
                // INVISIBLE keeps the divider's layout space, so the row does not shift when the
                // state is 5.
                mPasswordDivision?.visibility = View.INVISIBLE
            } else {
                mPasswordDivision?.visibility = View.VISIBLE
            }
            setLoginButtonEnabled()
        }

        mUserPassword?.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            val mSize = mUserPassword?.text?.length ?: 0
            if (b) {
                if (mSize > 0) {
                    mUserPassword?.setDeleteVisible(true)
                }
                view_verifyUnderLine?.setBackgroundColor(getColor(R.color.color_11c4d1))
            } else {
                mUserPassword?.setDeleteVisible(false)
                view_verifyUnderLine?.setBackgroundColor(getColor(R.color.color_f1f2f3))
            }
        }

        // Logs through VKAELogger at level 4 to DEST_S rather than TrackHelper. The button state
        // does not depend on the checkbox; toLogin enforces it instead.
        privacyLayout?.setOnCheckedChangeListener { _, _ ->
            val eventBean = VKAEBean()
            eventBean.page_type = "page_click_viptrack"
            eventBean.type = PAGETYPE
            eventBean.event_id = "aelogin_loginWithPhone_privacyCheck"
            LoginConfig.showPrivacyCheckBox
            VKAELogger.log(eventBean, 4, VKAELogDest.DEST_S)
            setLoginButtonEnabled()
        }

        mForgetPassword?.setOnClickListener {
            // Passes the typed phone and this page's type to the forgot-password screen, which is
            // opened without waiting for a result.
            val intent = Intent(this, ForgetPassWordActivity::class.java)
            val phoneNo = mUserPhone?.text?.toString()
            intent.putExtra("phoneNumber", phoneNo)
            intent.putExtra("from", PAGETYPE)
            startActivity(intent)
            val eventBean = VKAEBean()
            eventBean.page_type = "page_click_viptrack"
            eventBean.event_id = "aelogin_forgetPassword_forgetPassword"
            TrackHelper.track(eventBean)
        }

        mRegionPhoneView?.setOnRegionClickListenter {
            // Sends the current region code so the picker can show it; the choice comes back
            // through onActivityResult under REQUEST_CODE_REGION.
            val intent = Intent(this, RegionSelectActivity::class.java)
            intent.putExtra("regionCode", mRegionPhoneView?.regionCode)
            startActivityForResult(intent, REQUEST_CODE_REGION)

            val eventBean = VKAEBean()
            eventBean.page_type = "page_click_viptrack"
            eventBean.type = PAGETYPE
            eventBean.event_id = "aelogin_loginWithPhone_countryCode"
            TrackHelper.track(eventBean)
        }
    }

    /**
     * 执行VIPKID登录
     */
    private fun loginWithCyvonex() {
        val intent = Intent(this, CyvonexLoginActivity::class.java)
        intent.putExtra("from", PAGETYPE)
        // The outcome returns under requestCodeForCyvonex and is only tracked there. An actual
        // login also triggers the login-state observer set up in onCreate.
        startActivityForResult(intent, requestCodeForCyvonex)
        val eventBean = VKAEBean()
        eventBean.page_type = "page_click_viptrack"
        eventBean.type = PAGETYPE
        eventBean.event_id = "aelogin_loginWithCYVONEX_login"
        TrackHelper.track(eventBean)
    }

    /**
     * 执行微信登录
     */
    private fun loginWithWechat() {
        val loginWeChatBean = VKAEBean()
        loginWeChatBean.page_type = "page_click_viptrack"
        // This event is tagged with OneLoginActivity's page type, not this screen's PAGETYPE.
        loginWeChatBean.type = OneLoginActivity.PAGETYPE
        loginWeChatBean.event_id = "aelogin_loginWithWechat_login"
        TrackHelper.track(loginWeChatBean)

        // When the origin-WeChat flag is set and a listener is registered, the login is handed to
        // that listener with null and no activity result follows. Otherwise WXLoginUIActivity
        // reports back under requestCodeForWechat.
        if (WXLoginConfig.useOriginWechatLogin && WXDispatchController.getInstance().iWxLoginListener != null) {
            WXDispatchController.getInstance().iWxLoginListener.wxLogin(null)
        } else {
            startActivityForResult(Intent(this, WXLoginUIActivity::class.java), requestCodeForWechat)
        }
    }

    private fun setBar() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.setFullScreenMode(this, true)
    }

    private fun setLoginButtonEnabled() {
        // Enabled only if both trimmed lengths are above zero. For example, a password of three
        // spaces trims to length 0, so the button stays disabled even with a phone entered.
        var setStatus = false
        val mCodeSize = mUserPassword?.text?.trim()?.length ?: 0
        if (mCodeSize > 0) {
            val mPhoneSize = mUserPhone?.text?.trim()?.length ?: 0
            if (mPhoneSize > 0) {
                setStatus = true
            }
        }

        txv_login?.isEnabled = setStatus
    }

    private fun showBlockDialog() {
        if (blockDialog == null) {
            // Built only once. setCancelable(false) stops the back key from dismissing it while
            // the request runs, and its window gets FLAG_ALT_FOCUSABLE_IM.
            blockDialog = Dialog(this, R.style.vklogin_TransparentDialogForlBockTouch)
            blockDialog!!.setCancelable(false)
            blockDialog!!.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
        }
        // The isShowing guard makes repeated calls harmless.
        if (blockDialog?.isShowing != true) {
            blockDialog?.show()
        }
    }

    private fun showToast(msg: String) {
        // The toast uses the application context, so it is not tied to this activity's window and
        // can outlive a finish().
        val toast = Toast.makeText(
                applicationContext,
                msg,
                Toast.LENGTH_SHORT
        )
        toast.setText(msg)
        toast.show()
    }

    private fun toLogin() {
        // The privacy check comes before any loading UI. When unchecked, the layout shows its hint
        // and no request is sent.
        hideKeyBoard()
        if (privacyLayout?.isChecked() != true) {
            privacyLayout?.hintToCheckPrivacy()
            return
        }
        mLoginProgress?.visibility = View.VISIBLE
        showBlockDialog()

        // The phone comes from getPhoneNumber and is trimmed, while the password is sent
        // untrimmed; a null value becomes an empty string. The result is observed with this
        // activity as the lifecycle owner.
        AccountRepository.get(this).loginWithPassword(mUserPhone?.getPhoneNumber()?.trim()
                ?: "", mUserPassword?.text?.toString()
                ?: "", AccountConfig.channelId,
                mRegionPhoneView?.regionCode, LoginConfig.usePX).observe(this, object : NetResultObserver() {
            override fun onSuccess() {
                val eventBean = VKAEBean()
                eventBean.page_type = "page_trigger_viptrack"
                eventBean.event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                eventBean.type = PAGETYPE
                eventBean.message = "成功"
                TrackHelper.track(eventBean)

                // The loading state is cleared before finishing, so the blocking dialog is not
                // left attached to a closing window.
                dismissGone()
                finish()
            }

            override fun onFailure(status: Int, msg: String?) {
                // Loading is cleared first so the toast or register dialog appears on an unblocked
                // screen.
                dismissGone()

                // -101 shows a fixed network message. 140001 opens the register dialog with the
                // raw phone text. 413333 shows nothing. Any other status shows the server message,
                // or a fixed fallback when that message is null or empty.
                when (status) {
                    -101 -> {
                        showToast("网络异常，请检查WiFi网络或移动网络")
                    }

                    140001 -> { // 未注册
                        RegisterHelper.showRegisterDialog(this@LoginWithPasswordActivity, mUserPhone?.text?.toString())
                    }

                    413333 -> { // 不提示
                    }

                    else -> {

                        val message = if (TextUtils.isEmpty(msg)) "登录失败" else msg
                        showToast(message!!)
                    }
                }

                // Every failure is tracked, the silent one included, with the status as the code
                // and the raw message.
                val eventBean = VKAEBean()
                eventBean.page_type = "page_trigger_viptrack"
                eventBean.event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                eventBean.type = PAGETYPE
                eventBean.message = msg
                eventBean.code = status.toString()
                TrackHelper.track(eventBean)
            }

        })
    }


    /**
     * Shared by onActivityResult to record the outcome of the WeChat and CYVONEX screens.
     */
    private fun trackLoginSuccess(event_id: String) {
        val bean = VKAEBean()
        bean.page_type = "page_trigger_viptrack"
        bean.event_id = event_id
        bean.message = "success"
        TrackHelper.track(bean)
    }

    private fun trackLoginFailed(resultCode: Int?, event_Id: String) {
        val bean = VKAEBean()
        bean.page_type = "page_trigger_viptrack"
        bean.event_id = event_Id
        bean.message = "fail"
        bean.code = resultCode?.toString()
        TrackHelper.track(bean)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A resultCode of 0 is counted as success; any other value is tracked as a failure. For
        // example, -1 produces a "fail" event with code "-1".
        if (requestCode == requestCodeForWechat) {
            if (resultCode == 0) {
                trackLoginSuccess("aelogin_loginWithPwd_loginWithWechatResult")
            } else {
                trackLoginFailed(resultCode, "aelogin_loginWithPwd_loginWithWechatResult")
            }
        } else if (requestCode == requestCodeForCyvonex) {
            if (resultCode == 0) {
                trackLoginSuccess("aelogin_loginWithVerify_loginWithCYVONEXResult")
            } else {
                trackLoginFailed(resultCode, "aelogin_loginWithVerify_loginWithCYVONEXResult")
            }
        } else {
            // Only a region result that carries data is applied. A missing "regionCode" extra sets
            // the view's code to null.
            when (requestCode == REQUEST_CODE_REGION && data != null) {
                true -> {
                    val regionCode = data.getStringExtra("regionCode");
                    mRegionPhoneView?.regionCode = regionCode;
                }
                else -> {}
            }
        }
    }


    @RequiresApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vklogin_activity_login_with_password)
        // Must be read before initView, which copies it into the phone field.
        phoneNumber = intent.getStringExtra("phoneNumber")
        initView()
        setBar()
        initPrivasy()
        initViewListener()

        // The observer is not bound to a lifecycle, so it fires for any login that succeeds while
        // it is registered, including ones finished on other screens. LOGIN closes this activity.
        AccountManager.loginState.observeForever(loginStateObserver)

        // A page-view event is sent each time the screen is created.
        val eventBean = VKAEBean()
        eventBean.page_type = "\$pageview"
        eventBean.type = PAGETYPE
        eventBean.content_title = ""
        eventBean.event_id = "aelogin_loginWithPhone"
        TrackHelper.track(eventBean)
    }

    override fun onDestroy() {
        // Releases the privacy layout and dismisses the blocking dialog before the window goes
        // away.
        privacyLayout?.destory()
        hideBlockDialog()
        AccountManager.loginState.removeObserver(loginStateObserver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Android calls onResume after onActivityResult, so a non-empty shared region code wins
        // over the one the picker just returned.
        if (!TextUtils.isEmpty(LoginCommonParams.regionCode)) {
            mRegionPhoneView?.regionCode = LoginCommonParams.regionCode
        }
    }

    /**
     * Both icon callbacks use the same privacy gate as toLogin: if unchecked, they show the hint
     * and start nothing.
     */
    override fun cyvonexLogin() {
        if (privacyLayout?.isChecked() == true) {
            loginWithCyvonex()
        } else {
            privacyLayout?.hintToCheckPrivacy()
        }
    }

    override fun wxLogin() {
        if (privacyLayout?.isChecked() == true) {
            loginWithWechat()
        } else {
            privacyLayout?.hintToCheckPrivacy()
        }
    }
}
