/*
 * Runs the phone-number and verification-code sign-in screen. It binds the views, wires their
 * listeners, asks AccountRepository for SMS or voice codes and passes the final submit to
 * LoginRegisterHelper.signUp. The region/phone view and the code field feed those calls, and
 * VerifyCodeObserver turns each code-request result into a countdown, toasts and tracking events.
 * The chosen region code is shared through the static LoginCommonParams.regionCode, which is read
 * on start and resume and cleared on destroy or once a login is observed. Every submit route (code
 * login, WeChat and the alternative account login) is gated on the privacy checkbox, and almost
 * every click also sends a VKAEBean tracking event.
 */
package cn.com.cyvonex.vipdodo.vkloginui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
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

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vklogincore.net.AccountRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vkloginui.R
import cn.com.cyvonex.vipdodo.vkloginui.data.LoginCommonParams
import cn.com.cyvonex.vipdodo.vkloginui.helper.LoginRegisterHelper
import cn.com.cyvonex.vipdodo.vkloginui.track.TrackHelper
import cn.com.cyvonex.vipdodo.vkloginui.utils.AlertDialogUtils
import cn.com.cyvonex.vipdodo.vkloginui.utils.BarUtils
import cn.com.cyvonex.vipdodo.vkloginui.view.DialogUtils
import cn.com.cyvonex.vipdodo.vkloginui.view.NewClearEditText
import cn.com.cyvonex.vipdodo.vkloginui.view.NewCountDownButton
import cn.com.cyvonex.vipdodo.vkloginui.view.NewPhoneEditText
import cn.com.cyvonex.vipdodo.vkloginui.view.NewRegionPhoneView
import cn.com.cyvonex.vipdodo.vkloginui.view.OtherLoginBottomView
import cn.com.cyvonex.vipdodo.vkloginui.view.PrivacyLayout
import cn.com.cyvonex.vipdodo.vkloginui.wx.WXDispatchController
import cn.com.cyvonex.vipdodo.vkloginui.wx.WXLoginConfig

import com.cyvonex.app.framework.activity.BaseAppCompatActivity
import com.cyvonex.appengine.vklog.bean.VKAEBean

import router.RouterHelper2

/**
 * Implements loginIconClick so the OtherLoginBottomView built in initView can call wxLogin and
 * cyvonexLogin on this activity.
 */
class RegisterWithVerifyCodeActivity : BaseAppCompatActivity(), OtherLoginBottomView.loginIconClick {

    private var img_login_verifycode_back: ImageView? = null;
    private var txv_login: TextView? = null;
    /**
     * Countdown button that requests the code; phone-field state enables or disables it, and
     * VerifyCodeObserver starts its countdown after a successful request.
     */
    private var txv_getcode: NewCountDownButton? = null;
    /**
     * Not looked up by id: initView takes it from mRegionPhoneView.newPhoneEditText, so it stays
     * null if the region view has none.
     */
    private var mUserPhone: NewPhoneEditText? = null;
    private var mVerifyCode: NewClearEditText? = null;
    private var mPhoneUnderline: View? = null;
    private var view_verifyUnderLine: View? = null;
    private var mLoginProgress: ProgressBar? = null
    /**
     * Created lazily by showLoading on first use and reused afterwards; hideLoading only dismisses
     * it.
     */
    private var mLoadingDialog: Dialog? = null;
    private var mVerifyDividerView: View? = null;
    /**
     * Transparent, non-cancelable dialog shown during signUp to swallow touches until the dismiss
     * callback runs.
     */
    private var blockDialog: Dialog? = null;
    private var otherLoginBtn: LinearLayout? = null;
    private var tvVisitor: TextView? = null;
    private var mRegionPhoneView: NewRegionPhoneView? = null;
    private var txtGetSmsCodeWithCall: TextView? = null;
    private var privacyLayout: PrivacyLayout? = null;
    private var mBottomView: OtherLoginBottomView? = null;
    /**
     * These three request codes tell onActivityResult which launched screen is reporting back.
     */
    private val requestCodeForWechat = 10001;
    private val requestCodeForCyvonex = 10010;
    private val REQUEST_CODE_REGION = 10002;

    /**
     * Prefilled from the "phoneNumber" intent extra; when absent, setText(null) in
     * initViewListener leaves the field empty.
     */
    var phoneNumber: String? = null;

    companion object {
        /**
         * Used as the type of most tracking beans, as the page argument of signUp and as the
         * "from" extra for the alternative login screen.
         */
        val PAGETYPE = "验证码登录";
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RouterHelper2.getInstance().inject(this)
        setContentView(R.layout.vklogin_activity_register_with_verify_code)
        // Must be read before initViewListener, which copies it into the phone field.
        phoneNumber = intent.getStringExtra("phoneNumber")
        setBar()
        // initView must run before initViewListener and initPrivasy: they use the looked-up
        // fields, and the txv_login!! there throws if the field is still null.
        initView()
        initViewListener()
        initPrivasy()
        // Bound to this lifecycle. On the first LOGIN state it clears the
        // shared region code and closes the screen, whichever login path produced it.
        AccountManager.loginState.observe(this) { accountState ->
            run {
                if (accountState == AccountState.LOGIN) {
                    LoginCommonParams.regionCode = null
                    AccountManager.loginState.removeObservers(this)
                    finish()
                }
            }
        }
        // Page-view event sent once per creation.
        var bean = VKAEBean();
        bean.page_type = "\$pageview"
        bean.type = PAGETYPE
        bean.content_title = LoginConfig.verifyText
        bean.event_id = "aelogin_loginWithPhone"
        TrackHelper.track(bean)
    }

    override fun onResume() {
        super.onResume()
        // Picks up a region code another screen stored while this one was paused; a null or empty
        // value leaves the view's current code alone.
        if (!TextUtils.isEmpty(LoginCommonParams.regionCode)) {
            mRegionPhoneView?.regionCode = LoginCommonParams.regionCode
        }
    }

    override fun onDestroy() {
        // Dismisses both dialogs before the window goes away and clears the shared region code so
        // the next screen starts fresh.
        privacyLayout?.destory()
        hideBlockDialog()
        hideLoading();
        LoginCommonParams.regionCode = null
        super.onDestroy()
    }

    private fun initPrivasy() {
        privacyLayout?.setOnPrivacyClickListener { _, name, _ ->
            run {
                var bean = VKAEBean();
                bean.page_type = "page_click_viptrack"
                bean.event_id = "aelogin_loginWithVerify_pricacy"
                bean.content_title = name
                TrackHelper.track(bean)
            }
        }
    }

    private fun setBar() {
        // Makes the status bar transparent with dark icons and goes full screen; initView
        // compensates by pushing the title bar down by the status bar height.
        BarUtils.setStatusBarColor(this, 0)
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.setFullScreenMode(this, true);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initViewListener() {
        tvVisitor?.setOnClickListener {
            // The guest entry skips login entirely: it routes to the home page and closes this
            // screen.
            RouterHelper2.getInstance().build("/app/home").navigation(this)
            finish()
        }
        txv_getcode?.setOnClickListener {
            var bean = VKAEBean();
            bean.page_type = "page_click_viptrack"
            bean.event_id = "aelogin_loginWithPhone_getVerifyCode"
            bean.type = PAGETYPE
            TrackHelper.track(bean)
            // The trimmed phone may be null; getVerifyCodeWithSms sends it as an empty string.
            getVerifyCodeWithSms(mUserPhone?.phoneNumber?.trim())
        }
        txtGetSmsCodeWithCall?.setOnClickListener {
            run {
                var bean = VKAEBean();
                bean.page_type = "page_click_viptrack"
                bean.event_id = "aelogin_loginWithPhone_getVerifyCodeWithCall"
                bean.type = PAGETYPE
                TrackHelper.track(bean)
                showCallDialog()
            }
        }
        img_login_verifycode_back?.setOnClickListener {
            run {
                var bean = VKAEBean();
                bean.page_type = "page_click_viptrack"
                bean.event_id = "aelogin_loginWithPhone_back"
                bean.type = PAGETYPE
                TrackHelper.track(bean)
                finish()
            }
        }
        // Hides the keyboard before login() so the privacy hint or progress is not covered.
        txv_login!!.setOnClickListener {
            var bean = VKAEBean();
            bean.page_type = "page_click_viptrack"
            bean.type = PAGETYPE
            bean.event_id = "aelogin_loginWithPhone_login"
            TrackHelper.track(bean)
            hideKeyBoard()
            login()
        }
        // On focus the underline turns highlighted and the delete icon appears only if there is
        // text; on blur both are reset.
        mUserPhone?.setOnFocusChangeListener { p0, p1 ->
            if (p1) {
                if ((mUserPhone?.text?.length ?: 0) > 0) {
                    mUserPhone?.setDeleteVisible(true)
                }
                mPhoneUnderline?.setBackgroundColor(getColor(R.color.color_11c4d1))
            } else {
                mUserPhone?.setDeleteVisible(false)
                mPhoneUnderline?.setBackgroundColor(getColor(R.color.color_f1f2f3))
            }

        }
        // Phone-field state 5 disables the get-code button and uses 16dp text; any other state
        // enables it with 18dp. Each change then recomputes the login button.
        mUserPhone?.setEditTextStateListener { state ->
            run {
                if (state == 5) {
                    txv_getcode?.isEnabled = false
                    mUserPhone?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                } else {
                    txv_getcode?.isEnabled = true
                    mUserPhone?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                }
                setLoginButtonEnabled()
            }
        }
        mVerifyCode?.setOnFocusChangeListener { p0, p1 ->
            if (p1) {
                if ((mVerifyCode?.text?.length ?: 0) > 0) {
                    mVerifyCode?.setDeleteVisible(true)
                }
                view_verifyUnderLine?.setBackgroundColor(getColor(R.color.color_11c4d1))
            } else {
                mVerifyCode?.setDeleteVisible(false)
                view_verifyUnderLine?.setBackgroundColor(getColor(R.color.color_f1f2f3))
            }
        }
        // The same state 5 check for the code field hides the divider beside the get-code button
        // and shrinks the text; other states show it at 18dp.
        mVerifyCode?.setEditTextStateListener { state ->
            run {
                if (state == 5) {
                    mVerifyDividerView?.visibility = View.INVISIBLE
                    mVerifyCode?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                } else {
                    mVerifyDividerView?.visibility = View.VISIBLE
                    mVerifyCode?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                }
                setLoginButtonEnabled()
            }
        }
        privacyLayout?.setOnCheckedChangeListener { p0, p1 ->
            var bean = VKAEBean();
            bean.page_type = "page_click_viptrack"
            bean.event_id = "aelogin_loginWithPhone_privacyCheck"
            bean.type = PAGETYPE
            // When LoginConfig.showPrivacyCheckBox is true the event always records the
            // default-agree text, whatever p1 is; otherwise it records whether the box is now
            // checked.
            bean.event_content = if (LoginConfig.showPrivacyCheckBox) "默认同意协议" else if (p1) "勾选协议" else "未勾选协议"
            TrackHelper.track(bean)
            setLoginButtonEnabled()
        }
        // Opens RegionSelectActivity with the current code; the picked code comes back in
        // onActivityResult under REQUEST_CODE_REGION.
        mRegionPhoneView?.setOnRegionClickListenter {
            run {
                val intent = Intent(this, RegionSelectActivity::class.java)
                intent.putExtra("regionCode", mRegionPhoneView?.regionCode)
                startActivityForResult(intent, REQUEST_CODE_REGION)
                overridePendingTransition(R.anim.vklogin_activity_in_from_bottom, R.anim.vklogin_activity_int_out_without_anim)
                var bean = VKAEBean();
                bean.page_type = "page_click_viptrack"
                bean.type = PAGETYPE
                bean.event_id = "aelogin_loginWithPhone_countryCode"
                TrackHelper.track(bean)
            }
        }
        // Runs after all listeners are attached, so prefilling the number also fires the phone
        // state listener and updates the buttons.
        mUserPhone?.setText(this.phoneNumber)
        // The shared code, if any, overrides the view's default; the view's value is then written
        // back, so after init the shared code always matches the view.
        if (!TextUtils.isEmpty(LoginCommonParams.regionCode)) {
            mRegionPhoneView?.regionCode = LoginCommonParams.regionCode
        }
        LoginCommonParams.regionCode = mRegionPhoneView?.regionCode
    }

    /**
     * 获取短信验证码
     */
    private fun getVerifyCodeWithSms(phoneNumber: String?) {
        // Loading is shown here and hidden by VerifyCodeObserver on both success and failure.
        showLoading()
        AccountRepository.get(this).getVerifyCodeWithSms(phoneNumber ?: "", mRegionPhoneView?.regionCode).run {
            // Observed with this activity as lifecycle owner; type 0 marks the result as SMS for
            // tracking.
            observe(this@RegisterWithVerifyCodeActivity, VerifyCodeObserver(type = 0))
        }
    }

    /**
     * 拨打电话获取语音验证码
     */
    private fun getSmsCodeWithCall() {
        // Same flow as the SMS request but with type 1, so the result is tracked as "call".
        val phoneNumber = mUserPhone?.phoneNumber?.trim()
        showLoading()
        AccountRepository.get(this).getVerifyCodeWithCall(phoneNumber
                ?: "", mRegionPhoneView?.regionCode).observe(this@RegisterWithVerifyCodeActivity, VerifyCodeObserver(type = 1))
    }

    private fun setLoginButtonEnabled() {
        // Enabled only when both trimmed fields are non-empty. A code of "  " trims to length 0,
        // so the button stays disabled even with a phone number.
        txv_login?.isEnabled = if (mVerifyCode?.text?.trim()?.length ?: 0 > 0) {
            (mUserPhone?.text?.trim()?.length ?: 0) > 0//手机号不为空
        } else {
            false
        }
    }

    /**
     * 登录
     */
    private fun login() {
        // Without a checked privacy box, login only shows the hint; nothing is sent and no
        // progress appears.
        if (privacyLayout?.isChecked() != true) {
            privacyLayout?.hintToCheckPrivacy()
            return;
        }
        // Progress and the touch-blocking dialog stay up until signUp invokes the dismiss
        // callback.
        mLoginProgress?.visibility = View.VISIBLE
        showBlockDialog()
        LoginRegisterHelper.signUp(this, PAGETYPE, mUserPhone?.phoneNumber?.trim(), mVerifyCode?.text?.toString()?.trim(), 0, null, null,
                object : LoginRegisterHelper.RegisterDismissListener {
                    override fun callback() {
                        hideBlockDialog()
                        mLoginProgress?.visibility = View.GONE
                    }

                })
    }

    /**
     * type selects what trackVerifyResult records: TYPE_SMS (0) gives "sms", any other value
     * "call".
     */
    inner class VerifyCodeObserver(val type: Int) : NetResultObserver() {
        val TYPE_SMS = 0;
        val TYPE_CALL = 1;
        override fun onSuccess() {
            hideLoading()
            // After a successful request the countdown starts and the voice-code link is hidden;
            // any countdown state change the button reports shows the link again.
            txv_getcode?.startCountDown()
            txv_getcode?.setOnCountDownStateChangeListener { things ->
                txtGetSmsCodeWithCall?.visibility = View.VISIBLE
            }
            showToast("获取验证码成功")
            txtGetSmsCodeWithCall?.visibility = View.GONE
            trackVerifyResult(this, null, "aelogin_loginWithPhone_getVerifyResult", "")
        }

        override fun onFailure(code: Int, message: String?) {
            hideLoading()
            // Code -101 gets the network-error toast, 413333 shows no toast, and any other code
            // shows the server message or, when that is empty, the generic failure text.
            when (code) {
                -101 -> {
                    showToast("网络异常，请检查WiFi网络或移动网络")
                }
                413333 -> {

                }
                else -> {
                    showToast(if (TextUtils.isEmpty(message)) "获取验证码失败" else message!!)
                }
            }
            // Every failure is tracked with its code and message, including the silent 413333
            // case.
            trackVerifyResult(this, code, "aelogin_loginWithPhone_getVerifyResult", message ?: "")
        }

    }

    private fun showCallDialog() {
        val phoneNumber = mUserPhone?.phoneNumber?.trim()
        // An empty phone only triggers a toast; otherwise the voice request runs only on confirm,
        // and cancel or dismiss do nothing.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
        } else {
            DialogUtils.createAndShowChooseDialog(this@RegisterWithVerifyCodeActivity, "您将收到Acme拨打的语音验证码，请注意收听", "确认接听", { _, _ ->
                getSmsCodeWithCall()
            }, "取消", { _, _ -> }, { _ -> })
        }
    }

    private fun loginWithCyvonex() {
        // Launched for result so onActivityResult can track its outcome under
        // requestCodeForCyvonex.
        val intent = Intent(this, CyvonexLoginActivity::class.java)
        intent.putExtra("from", PAGETYPE)
        startActivityForResult(intent, requestCodeForCyvonex)
        var bean = VKAEBean();
        bean.page_type = "page_click_viptrack"
        bean.type = PAGETYPE
        bean.event_id = "aelogin_loginWithCYVONEX_login"
        TrackHelper.track(bean)
    }

    override fun cyvonexLogin() {
        // Same privacy gate as the code login; without the check only the hint is shown.
        if (privacyLayout?.isChecked() == true) {
            loginWithCyvonex()
        } else {
            privacyLayout?.hintToCheckPrivacy()
        }
    }

    /**
     * 触发微信登录
     */
    private fun loginWithWechat() {
        var bean = VKAEBean();
        bean.page_type = "page_click_viptrack"
        bean.type = OneLoginActivity.PAGETYPE
        bean.event_id = "aelogin_loginWithWechat_login"
        TrackHelper.track(bean)
        // When configured for the built-in flow and a listener is registered, the login goes to
        // that listener with a null argument and no result comes back here; otherwise
        // WXLoginUIActivity is launched for result.
        if (WXLoginConfig.useOriginWechatLogin && null != WXDispatchController.getInstance().iWxLoginListener) {
            WXDispatchController.getInstance().iWxLoginListener.wxLogin(null)
        } else {
            val intent = Intent(this, WXLoginUIActivity::class.java)
            this.startActivityForResult(intent, requestCodeForWechat)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeForWechat) {
            // For both third-party screens, result code 0 is tracked as success and any other
            // value as a failure with that code.
            if (resultCode == 0) {
                trackLoginSuccess("aelogin_loginWithVerify_loginWithWechatResult")
            } else {
                trackLoginFailed(resultCode, "aelogin_loginWithVerify_loginWithWechatResult")
            }
        } else if (requestCode == requestCodeForCyvonex) {
            if (resultCode == 0) {
                trackLoginSuccess("aelogin_loginWithVerify_loginWithCYVONEXResult")
            } else {
                trackLoginFailed(resultCode, "aelogin_loginWithVerify_loginWithCYVONEXResult")
            }
        } else if (REQUEST_CODE_REGION == requestCode && data != null) {
            mRegionPhoneView?.regionCode = data.getStringExtra("regionCode")
        }
    }

    override fun wxLogin() {
        // The click event is tracked only after loginWithWechat has been started, and only when
        // the privacy box is checked.
        if (privacyLayout?.isChecked() == true) {
            loginWithWechat()
            var bean = VKAEBean();
            bean.page_type = "page_click_viptrack"
            bean.event_id = "aelogin_loginWithVerify_loginWithWechat"
            TrackHelper.track(bean)
        } else {
            privacyLayout?.hintToCheckPrivacy()
        }
    }

    private fun hideKeyBoard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(txv_login?.windowToken, 0)
    }

    private fun hideLoading() {
        if (mLoadingDialog?.isShowing == true) {
            mLoadingDialog?.dismiss()
        }
    }

    private fun showBlockDialog() {
        if (null == blockDialog) {
            // Built once and reused. setCancelable(false) stops the back key from dismissing it
            // mid-request, and FLAG_ALT_FOCUSABLE_IM keeps it from taking input-method focus.
            blockDialog = Dialog(this, R.style.vklogin_TransparentDialogForlBockTouch)
            blockDialog?.setCancelable(false)
            blockDialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        if (blockDialog?.isShowing != true) {
            blockDialog?.show()
        }
    }

    private fun hideBlockDialog() {
        if (blockDialog?.isShowing == true) {
            blockDialog?.dismiss()
        }
    }

    private fun initView() {
        val titleBarLayout = findViewById<RelativeLayout>(R.id.sign_title_bar_layout)
        // Assumes the title bar's parent gives MarginLayoutParams; the top margin equals the
        // status bar height because the screen is full screen.
        val layoutParam = titleBarLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParam.topMargin = BarUtils.getStatusBarHeight()
        titleBarLayout.layoutParams = layoutParam
        txv_getcode = findViewById<NewCountDownButton>(R.id.txv_getcode)
        mRegionPhoneView = findViewById<NewRegionPhoneView>(R.id.region_phone_view)
        mUserPhone = mRegionPhoneView?.newPhoneEditText
        mPhoneUnderline = findViewById<View>(R.id.view_phoneUnderline)
        view_verifyUnderLine = findViewById<View>(R.id.view_verifyUnderLine)
        mVerifyCode = findViewById<NewClearEditText>(R.id.user_verification_code)
        mVerifyDividerView = findViewById<View>(R.id.get_verify_view_division)
        txtGetSmsCodeWithCall = findViewById<TextView>(R.id.btn_get_sms_verification_code_with_call)
        txv_login = findViewById<TextView>(R.id.txv_login)
        mLoginProgress = findViewById<ProgressBar>(R.id.progress_login)
        img_login_verifycode_back = findViewById<ImageView>(R.id.img_login_verifycode_back)
        privacyLayout = findViewById<PrivacyLayout>(R.id.layout_privacy)

        otherLoginBtn = findViewById<LinearLayout>(R.id.layout_other_login)
        tvVisitor = findViewById<TextView>(R.id.tv_visitor)
        // The bottom view is built in code with this activity as its icon listener; clearing the
        // container first keeps exactly one copy.
        val bottomView = OtherLoginBottomView(this).apply { this.setIcon(this@RegisterWithVerifyCodeActivity) }
        otherLoginBtn?.removeAllViews()
        otherLoginBtn?.addView(bottomView)
    }

    /**
     * Result events are page_trigger_viptrack beans: success sets only the message, while failure
     * also records the result code as a string.
     */
    private fun trackLoginSuccess(event_id: String) {
        var bean = VKAEBean();
        bean.page_type = "page_trigger_viptrack"
        bean.event_id = event_id
        bean.message = "success"
        TrackHelper.track(bean)
    }

    private fun trackLoginFailed(resultCode: Int?, event_Id: String?) {
        var bean = VKAEBean();
        bean.page_type = "page_trigger_viptrack"
        bean.event_id = event_Id
        bean.message = "fail"
        bean.code = resultCode?.toString()
        TrackHelper.track(bean)
    }

    /**
     * Adds the SMS-or-call channel from the observer so both request kinds share one event id.
     */
    private fun trackVerifyResult(observer: VerifyCodeObserver, code: Int?, event_Id: String?, msg: String?) {
        var bean = VKAEBean();
        bean.page_type = "page_trigger_viptrack"
        bean.event_id = event_Id
        bean.type = PAGETYPE
        bean.content = if (observer.type == observer.TYPE_SMS) "sms" else "call"
        bean.message = msg
        bean.code = code?.toString()
        TrackHelper.track(bean)
    }

    private fun showToast(msg: String) {
        // Uses the application context so the toast does not hold onto this activity.
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setText(msg)
        toast.show()
    }

    private fun showLoading() {
        // The first call creates the dialog through AlertDialogUtils, which also shows it; later
        // calls re-show the same instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = AlertDialogUtils.createAndShowLoadingDialog(this)
        } else {
            mLoadingDialog?.show()
        }
    }
}
