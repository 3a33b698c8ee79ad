/*
 * Runs a login screen where the user signs in with a phone number and a verification code sent by
 * SMS or by voice call, and offers other login routes through a bottom icon bar. onCreate finds
 * the views, wires their listeners and subscribes to the shared login state so the screen closes
 * once any login succeeds. Requests go through AccountRepository, and their LiveData results reach
 * NetResultObserver callbacks that hide the progress UI, show toasts or start registration. The
 * region code is kept in the shared LoginCommonParams.regionCode: this screen restores it on start
 * and resume, writes the current value back, and clears it on login and on destroy. Almost every
 * user action and request result also sends a tracking event through TrackHelper.
 */
package cn.com.cyvonex.vipdodo.vkloginui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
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
import androidx.lifecycle.Observer

import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vklogincore.net.AccountRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vkloginui.R
import cn.com.cyvonex.vipdodo.vkloginui.data.LoginCommonParams
import cn.com.cyvonex.vipdodo.vkloginui.helper.LoginRegisterHelper
import cn.com.cyvonex.vipdodo.vkloginui.helper.RegisterHelper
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

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Implements OtherLoginBottomView.loginIconClick, so taps on the icons of the bottom view built in
 * initView arrive as wxLogin and cyvonexLogin calls on this activity.
 */
class LoginWithVerifyCodeActivity : BaseAppCompatActivity(), OtherLoginBottomView.loginIconClick {
    /**
     * The three request codes must stay distinct, because onActivityResult uses them to tell the
     * wechat, cyvonex and region-picker results apart.
     */
    private val requestCodeForWechat = 10001
    private val requestCodeForCyvonex = 10010
    private var txv_login: TextView? = null
    private var mLoginProgress: ProgressBar? = null//登录按钮的进度条
    /**
     * Created lazily by showLoading on its first call and reused after that; hideLoading only
     * dismisses it.
     */
    private var mLoadingDialog: Dialog? = null
    private var txv_login_with_password: TextView? = null
    private var mRegionPhoneView: NewRegionPhoneView? = null
    private var mVerifyDividerView: View? = null
    private var mPhoneUnderline: View? = null
    private var view_verifyUnderLine: View? = null
    private var img_login_verifycode_back: ImageView? = null
    private var mVerifyCode: NewClearEditText? = null
    private var mUserPhone: NewPhoneEditText? = null
    private var txv_getcode: NewCountDownButton? = null
    /**
     * Filled from the "phoneNumber" extra in onCreate and onNewIntent, then copied into the phone
     * field by initView; it may be null when the extra is absent.
     */
    var phoneNumber: String? = null
    /**
     * Copied from LoginCommonParams.closable in onCreate; initView shows the back arrow only when
     * it is true.
     */
    var closable = false
    private var mBottomView: OtherLoginBottomView? = null
    private var otherLoginBtn: LinearLayout? = null
    private var tvVisitor: TextView? = null//游客登录
    private var txtGetSmsCodeWithCall: TextView? = null
    /**
     * Built on first use by showBlockDialog, shown for the whole length of a login request and
     * dismissed by dismissGone and onDestroy.
     */
    private var blockDialog: Dialog? = null
    private var privacyLayout: PrivacyLayout? = null
    private val REQUEST_CODE_REGION = 10002
    private var loginStateObserver: Observer<AccountState?>? = null

    /**
     * API 23 is required because the focus listeners call Context.getColor(int), which exists only
     * from that level.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.vklogin_activity_login_with_verify_code)
        phoneNumber = intent.getStringExtra("phoneNumber")
        closable = LoginCommonParams.closable
        // The order matters: initView must run before initViewListener and initPrivasy, because
        // both work on the views it looks up and do nothing for any that are still null.
        setBar()
        initView()
        initViewListener()
        initPrivasy()
        // The observer watches the shared login state, so it reacts to a login finished on any
        // path (password screen, wechat, this form). On LOGIN it clears the stored region code and
        // closes this screen.
        val stateObserver = Observer<AccountState?> { accountState: AccountState? ->
            if (accountState == AccountState.LOGIN) {
                LoginCommonParams.regionCode = null
                AccountManager.loginState.removeObservers(this)
                finish()
            }
        }
        loginStateObserver = stateObserver
        AccountManager.loginState.observeForever(stateObserver)
        //神策：首次进入手机号输入也验证码登录页
        val detailBean = VKAEBean()
        // The dollar sign is escaped, so the literal text "$pageview" is sent and Kotlin does not
        // treat it as a template.
        detailBean.page_type = "\$pageview"
        detailBean.type = PAGETYPE
        detailBean.content_title = LoginConfig.verifyText
        detailBean.event_id = "aelogin_loginWithPhone"
        TrackHelper.track(detailBean)
    }

    /**
     * Only adds tracking for taps on privacy links; when the layout was not found, nothing is
     * registered.
     */
    private fun initPrivasy() {
        if (privacyLayout != null) {
            privacyLayout!!.setOnPrivacyClickListener(object : PrivacyLayout.OnPrivacyClickListener {
                override fun onPrivacyClick(privacyIndex: Int, privacyName: String, privacyUrl: String?) {
                    //神策：点击隐私协议
                    val detailBean = VKAEBean()
                    detailBean.page_type = "page_click_viptrack"
                    detailBean.event_id = "aelogin_loginWithVerify_pricacy"
                    detailBean.content_title = privacyName
                    TrackHelper.track(detailBean)
                }
            })
        }
    }

    /**
     * Also runs again from onNewIntent, so each step has to be safe to repeat. The title bar
     * margin, the phone text and the bottom view are all reset rather than added to.
     */
    private fun initView() {
        val relativeLayout = findViewById<RelativeLayout>(R.id.sign_title_bar_layout)
        val layoutParams = relativeLayout.layoutParams as ViewGroup.MarginLayoutParams
        // setBar makes the window full screen with a transparent status bar, so the title bar is
        // pushed down by the status bar height to keep it out from under the bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        relativeLayout.layoutParams = layoutParams
        txv_getcode = findViewById(R.id.txv_getcode)
        mRegionPhoneView = findViewById(R.id.region_phone_view)
        // The phone field belongs to the region view; if the region view is missing, mUserPhone
        // stays null and every phone-related step is skipped.
        mUserPhone = mRegionPhoneView?.getNewPhoneEditText()

         mPhoneUnderline = findViewById(R.id.view_phoneUnderline)
        view_verifyUnderLine = findViewById(R.id.view_verifyUnderLine)
        mVerifyCode = findViewById(R.id.user_verification_code)
        mVerifyDividerView = findViewById(R.id.get_verify_view_division)
        txtGetSmsCodeWithCall = findViewById<TextView>(R.id.btn_get_sms_verification_code_with_call)

        txv_login = findViewById(R.id.txv_login)
        mLoginProgress = findViewById<ProgressBar>(R.id.progress_login)
        txv_login_with_password = findViewById(R.id.txv_login_with_password)

        img_login_verifycode_back = findViewById(R.id.img_login_verifycode_back)
        privacyLayout = findViewById(R.id.layout_privacy)
        otherLoginBtn = findViewById(R.id.layout_other_login)
        tvVisitor = findViewById(R.id.tv_visitor)
        mUserPhone?.setText(phoneNumber)

        val bottomView = OtherLoginBottomView(this)
        bottomView.setIcon(this)
        // Clearing first keeps a second initView call (from onNewIntent) from stacking two bottom
        // views in the container.
        otherLoginBtn?.removeAllViews()
        otherLoginBtn?.addView(bottomView)

        //可关闭
        img_login_verifycode_back?.setVisibility(if (closable) View.VISIBLE else View.GONE)
        // Restores a region code saved earlier in LoginCommonParams; an empty or null value leaves
        // the view's own code in place.
        if (!TextUtils.isEmpty(LoginCommonParams.regionCode) && mRegionPhoneView != null) {
            mRegionPhoneView?.setRegionCode(LoginCommonParams.regionCode)
        }

        // Writes the view's current code back, so the shared value always matches what is shown.
        // For example, with no stored code it becomes the view's default.
        LoginCommonParams.regionCode = mRegionPhoneView?.getRegionCode()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initViewListener() {
        // The visitor path goes to the home route and closes this screen without logging in.
        tvVisitor?.setOnClickListener {
            ARouter.getInstance().build("/app/home").navigation(this@LoginWithVerifyCodeActivity)
            finish()
        }
        //点击获取验证
        txv_getcode?.setOnClickListener(View.OnClickListener {
            //获取验证码
            //神策：页面点击，aelogin_loginWithPhone_getVerifyCode
            val detailBean :VKAEBean = VKAEBean()
            detailBean.page_type = "page_click_viptrack"
            detailBean.event_id = "aelogin_loginWithPhone_getVerifyCode"
            detailBean.type = PAGETYPE
            TrackHelper.track(detailBean)

            // Sends the trimmed digits taken from the phone field; a null number becomes an empty
            // string inside getVerifyCodeWithSms.
            getVerifyCodeWithSms(mUserPhone?.getPhoneNumber()?.trim())
        })

        //密码登录
        txv_login_with_password?.setOnClickListener(View.OnClickListener { view: View ->
            //神策：页面点击，aelogin_loginWithPhone_loginWithPwd
            val detailBean :VKAEBean = VKAEBean()
            detailBean.page_type = "page_click_viptrack"
            detailBean.event_id = "aelogin_loginWithPhone_loginWithPwd"
            TrackHelper.track(detailBean)


            // The password screen receives the raw field text and the current region code, and
            // this screen stays open under it.
            val intent = Intent(view.getContext(), LoginWithPasswordActivity::class.java)
            intent.putExtra("phoneNumber", mUserPhone?.getText()?.toString())
            intent.putExtra("regionCode", mRegionPhoneView?.getRegionCode())
            startActivity(intent)
        })

        //电话语音验证码
        txtGetSmsCodeWithCall?.setOnClickListener(View.OnClickListener { view: View ->
            //神策：页面点击，aelogin_loginWithPhone_getVerifyCodeWithCall
            val detailBean :VKAEBean = VKAEBean()
            detailBean.page_type = "page_click_viptrack"
            detailBean.event_id = "aelogin_loginWithPhone_getVerifyCodeWithCall"
            detailBean.type = PAGETYPE
            TrackHelper.track(detailBean)

            showCallDialog()
        })

        //返回
        img_login_verifycode_back?.setOnClickListener(View.OnClickListener { view: View ->

            //神策：页面点击，aelogin_loginWithPhone_back
            val detailBean :VKAEBean = VKAEBean()
            detailBean.page_type= "page_click_viptrack"
            detailBean.event_id = "aelogin_loginWithPhone_back"
            detailBean.type = PAGETYPE
            TrackHelper.track(detailBean)

            finish()
        })
        //登录
        txv_login!!.setOnClickListener(View.OnClickListener { view: View ->
            val detailBean = VKAEBean()
            detailBean.page_type = "page_click_viptrack"
            detailBean.type = PAGETYPE
            detailBean.event_id = "aelogin_loginWithPhone_login"
            TrackHelper.track(detailBean)

            // The keyboard is hidden before the request starts, so the block dialog and the
            // progress bar are not covered by it.
            hideKeyBoard()
            login()
        })
        //手机号输入框
        mUserPhone?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    // The delete icon appears on focus only when the field already has text;
                    // losing focus always hides it.
                    if ((mUserPhone?.text?.length ?: 0) > 0) {
                        mUserPhone?.setDeleteVisible(true)
                    }
                    mPhoneUnderline?.setBackgroundColor(getColor(R.color.color_11c4d1))
                } else {
                    mUserPhone?.setDeleteVisible(false)
                    mPhoneUnderline?.setBackgroundColor(getColor(R.color.color_f1f2f3))
                }
            }
        })

        // State 5 disables the get-code button and shrinks the text to 16dp, and any other state
        // enables it again at 18dp. In every case the login button is then checked again.
        mUserPhone?.setEditTextStateListener { inputCyvonex ->
            if (inputCyvonex == 5) {
                txv_getcode?.setEnabled(false)
                mUserPhone?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            } else {
                txv_getcode?.setEnabled(true)
                mUserPhone?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }
            setLoginButtonEnabled()
        }
        //验证码输入框
        mVerifyCode?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    //焦点在当前EditText
                    if ((mVerifyCode?.text?.length ?: 0) > 0) {
                        mVerifyCode?.setDeleteVisible(true)
                    }
                    view_verifyUnderLine?.setBackgroundColor(getColor(R.color.color_11c4d1))
                } else {
                    //焦点离开
                    mVerifyCode?.setDeleteVisible(false)
                    view_verifyUnderLine?.setBackgroundColor(getColor(R.color.color_f1f2f3))
                }
            }
        })
        // Same pattern for the code field: state 5 hides the divider and uses 16dp text, and other
        // states show it at 18dp.
        mVerifyCode?.setEditTextStateListener { editInputStates ->
            if (editInputStates == 5) {
                mVerifyDividerView?.setVisibility(View.INVISIBLE)
                mVerifyCode?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            } else {
                mVerifyDividerView?.setVisibility(View.VISIBLE)
                mVerifyCode?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }
            setLoginButtonEnabled()
        }
        //隐私协议
        privacyLayout?.setOnCheckedChangeListener { _, isChecked ->
            //神策：页面点击，aelogin_loginWithPhone_privacyCheck
            val detailBean :VKAEBean = VKAEBean()
            detailBean.page_type = "page_click_viptrack"
            detailBean.event_id = "aelogin_loginWithPhone_privacyCheck"
            detailBean.type = PAGETYPE
            // When LoginConfig.showPrivacyCheckBox is true, the event always reports default
            // consent whatever isChecked is; otherwise it reports the checkbox state.
            detailBean.event_content =
                if (LoginConfig.showPrivacyCheckBox) "默认同意协议" else if (isChecked) "勾选协议" else "未勾选协议"
            TrackHelper.track(detailBean)
            setLoginButtonEnabled()
        }
        //选择地区
        mRegionPhoneView?.setOnRegionClickListenter { v ->
            //跳转转国家选择页面

            val intent = Intent(this, RegionSelectActivity::class.java)
            intent.putExtra("regionCode", mRegionPhoneView?.getRegionCode())
            startActivityForResult(intent, REQUEST_CODE_REGION)
            this.overridePendingTransition(
                R.anim.vklogin_activity_in_from_bottom,
                R.anim.vklogin_activity_int_out_without_anim
            )

            //神策：选择地区
            val detailBean :VKAEBean = VKAEBean()
            detailBean.page_type= "page_click_viptrack"
            detailBean.type = PAGETYPE
            detailBean.event_id = "aelogin_loginWithPhone_countryCode"
            TrackHelper.track(detailBean)
        }
    }

    /**
     * Any view attached to this window can supply the token; the login button is used here.
     */
    private fun hideKeyBoard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(txv_login?.windowToken, 0)
    }

    /**
     * Login proceeds only when the privacy box is checked; otherwise the layout shows its hint and
     * no request is sent. Once the request is sent, the progress bar and the touch-blocking dialog
     * stay up until a result branch calls dismissGone.
     */
    private fun login() {
        if (privacyLayout?.isChecked() != true) {
            privacyLayout?.hintToCheckPrivacy()
            return
        }
        mLoginProgress?.visibility = View.VISIBLE
        showBlockDialog()
        // This local value shadows the phoneNumber field; it holds the trimmed digits from the
        // input, not the intent extra.
        val phoneNumber = mUserPhone?.phoneNumber?.trim()
        val verifyCode = mVerifyCode?.text?.toString()?.trim()
        // Null inputs are sent as empty strings, and the observer is bound to this activity's
        // lifecycle, so results that arrive after destroy are not delivered.
        AccountRepository.get(this).loginWithverifyCode(
            phoneNumber ?: "", verifyCode ?: "", AccountConfig.channelId
            , LoginCommonParams.regionCode
        ).observe(this, object : NetResultObserver() {
            override fun onSuccess() {
                //神策：登录成功
                val detailBean = VKAEBean()
                detailBean.page_type = "page_trigger_viptrack"
                detailBean.event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                detailBean.type = PAGETYPE
                detailBean.message = "成功"
                TrackHelper.track(detailBean)
                // On success the spinner is hidden and the screen closes at once; the login-state
                // observer from onCreate may also call finish.
                dismissGone()
                finish()
            }

            override fun onFailure(resultCode: Int, msg: String?) {
                val detailBean = VKAEBean()
                detailBean.page_type = "page_trigger_viptrack"
                detailBean.event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                detailBean.type = PAGETYPE
                // Both code and message carry the numeric result code; the server text in msg is
                // used only for the toast in the else branch.
                detailBean.code = resultCode.toString()
                detailBean.message = resultCode.toString()
                TrackHelper.track(detailBean)
                // Every branch must reach dismissGone; otherwise the blocking dialog stays up and
                // the screen cannot be used.
                when (resultCode) {
                    -101 -> {
                        dismissGone()
                        showToast("网络异常，请检查WiFi网络或移动网络")
                    }
                    140001 -> {
                        //需要注册
                        dismissGone()
                        // The registration dialog receives the raw field text, not the trimmed
                        // number that was sent with the request.
                        RegisterHelper.showRegisterDialog(this@LoginWithVerifyCodeActivity, mUserPhone?.text?.toString())
                    }
                    // This branch keeps the spinner and the block dialog up while signUp runs with
                    // the same phone number and code, and hides them only when signUp calls back.
                    110111 -> {
                        LoginRegisterHelper.signUp(this@LoginWithVerifyCodeActivity, PAGETYPE,
                            phoneNumber, verifyCode, 0, null, null, object : LoginRegisterHelper.RegisterDismissListener {
                                override fun callback() {
                                    dismissGone()
                                }
                            })
                    }
                    else -> {
                        dismissGone()
                        showToast(msg?:"登录失败")
                    }
                }

            }
        })
    }

    /**
     * Uses the region code read from the view, not the shared value, and passes observer type 0 so
     * the result is tracked as "sms".
     */
    private fun getVerifyCodeWithSms(phoneNum: String?) {
        showLoading()
        AccountRepository.get(this)
            .getVerifyCodeWithSms(phoneNum ?: "", mRegionPhoneView?.getRegionCode())
            .observe(this, VerifyCodeObserver(0))
    }

    /**
     * Public, and safe to call when nothing is showing: both steps check the state first.
     */
    fun dismissGone() {
        hideBlockDialog()
        if (mLoginProgress != null) {
            mLoginProgress?.setVisibility(View.GONE)
        }
    }

    /**
     * Full-screen mode with a transparent, light status bar is what makes the top margin in
     * initView necessary.
     */
    private fun setBar() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true) //亮模式 字体和icon显示黑色
        BarUtils.setFullScreenMode(this, true)
    }

    /**
     * The button is enabled only when both the trimmed code and the trimmed phone text are
     * non-empty. For example, a code of "  " trims to length 0 and keeps it disabled. The privacy
     * box is not checked here; login() checks it.
     */
    private fun setLoginButtonEnabled() {
        if (txv_login != null) {
            var enabled: Boolean
            val verifyCode = if (mVerifyCode != null) mVerifyCode!!.text?.trim() else null
            enabled = (if (verifyCode == null) 0 else verifyCode.length) > 0
            if (enabled) {
                val phoneNumber = if (mUserPhone != null) mUserPhone!!.text?.trim() else null
                enabled = (if (phoneNumber == null) 0 else phoneNumber.length) > 0
            }
            txv_login!!.isEnabled = enabled
        }
    }

    /**
     * The application context is used, so the toast does not depend on this activity's window
     * still being open.
     */
    private fun showToast(string: String) {
        val toast =
            Toast.makeText(applicationContext, string, Toast.LENGTH_SHORT);
        toast.setText(string);
        toast.show();
    }


    private fun hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing()) {
            mLoadingDialog?.dismiss()
        }
    }

    /**
     * The first call creates and shows the dialog; later calls show the same instance again.
     */
    private fun showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = AlertDialogUtils.createAndShowLoadingDialog(this)
        } else {
            mLoadingDialog?.show()
        }
    }

    /**
     * The dialog cannot be cancelled, so Back does not close it during a request.
     * FLAG_ALT_FOCUSABLE_IM is set in both the flags and the mask, which changes how its window
     * interacts with the input method.
     */
    private fun showBlockDialog() {
        if (blockDialog == null) {
            blockDialog =
                Dialog(this, R.style.vklogin_TransparentDialogForlBockTouch)
            blockDialog?.setCancelable(false)
            if (blockDialog != null) {
                blockDialog!!.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                )
            }
        }
        if (blockDialog == null || !blockDialog!!.isShowing()) blockDialog?.show()
    }

    private fun hideBlockDialog() {
        if (blockDialog != null && blockDialog!!.isShowing()) {
            blockDialog?.dismiss()
        }
    }

    /**
     * One class serves both code requests: type 0 for SMS, 1 for a voice call. The type only
     * changes the "content" that trackVerifyResult reports.
     */
    inner class VerifyCodeObserver(val type: Int) : NetResultObserver() {
        val TYPE_SMS = 0
        val TYPE_CALL = 1
        /**
         * On success the countdown starts and the voice-call link is hidden. The listener set next
         * shows the link again when the countdown reports a state change.
         */
        override fun onSuccess() {
            hideLoading()
            //发送成功，开始倒计时
            txv_getcode?.startCountDown()
            txv_getcode?.setOnCountDownStateChangeListener { state ->
                txtGetSmsCodeWithCall?.setVisibility(View.VISIBLE)
            }
            showToast("获取验证码成功")
            txtGetSmsCodeWithCall?.setVisibility(View.GONE)
            trackVerifyResult(this, null, "aelogin_loginWithPhone_getVerifyResult", "");
        }


        /**
         * Failures never start the countdown. Code 413333 shows no toast, other codes show a fixed
         * or server text, and every failure is tracked with its code.
         */
        override fun onFailure(resultCode: Int, msg: String?) {
            hideLoading()
            when (resultCode) {
                -101 -> {
                    showToast("网络异常，请检查WiFi网络或移动网络")
                }
                413333 -> {
                }
                else -> {
                    // A non-empty msg is shown as it is; a null or empty one falls back to the
                    // generic failure text.
                    showToast(if (TextUtils.isEmpty(msg)) "获取验证码失败" else msg!!)
                }
            }
            trackVerifyResult(this, resultCode, "aelogin_loginWithPhone_getVerifyResult", msg?:"");
        }

    }

    /**
     * The observer's type sets the content field: TYPE_SMS gives "sms", anything else gives
     * "call". The code stays null on success, because onSuccess passes null.
     */
    private fun trackVerifyResult(observer: VerifyCodeObserver, code: Int?, event_Id: String, result:String) {
    //神策：页面触发，aelogin_loginWithPhone_getVerifyResult
    val detailBean :VKAEBean = VKAEBean()
        detailBean.page_type = "page_trigger_viptrack"
    detailBean.event_id = event_Id
    detailBean.type = PAGETYPE
    var content = "sms"
    if(observer.type == observer.TYPE_SMS){
        content = "sms"
    }else{
        content = "call"
    }
    detailBean.content=content
    detailBean.message=result
    detailBean.code = code?.toString()
    TrackHelper.track(detailBean)
}

    /**
     * Needs a non-empty trimmed phone number before the dialog is shown. Only the confirm button
     * sends the request; cancel and dismiss do nothing.
     */
    private fun showCallDialog() {
        val phoneNumber = mUserPhone?.getPhoneNumber()?.trim()
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号")
            return
        }
        DialogUtils.createAndShowChooseDialog(this, "您将收到VIPKID拨打的语音验证码，请注意收听", "确认接听",
            { dialog, which ->
                getSmsCodeWithCall()
            },
            "取消",
            { dialog, which ->
            }) { dialog ->
        }
    }

    /**
     * 电话语音验证码
     */
    private fun getSmsCodeWithCall() {
        // Same flow as the SMS request, but observer type 1 makes the result tracked as "call".
        val phoneNum = mUserPhone?.getPhoneNumber()?.trim()
        showLoading()
        AccountRepository.get(this)
            .getVerifyCodeWithCall(phoneNum ?: "", mRegionPhoneView?.getRegionCode())
            .observe(this, VerifyCodeObserver(1))
    }

    /**
     * Used only by onActivityResult, for results from the wechat and cyvonex screens.
     */
    private fun trackLoginSuccess(event_Id: String) {
        val detailBean :VKAEBean = VKAEBean()
        detailBean.page_type = "page_trigger_viptrack"
        detailBean.event_id = event_Id
        detailBean.message="success"
        TrackHelper.track(detailBean)
    }

    /**
     * The failure event carries the activity result code as text, or null when none is given.
     */
    private fun trackLoginFailed(resultCode: Int?,event_Id:String) {
        val detailBean :VKAEBean = VKAEBean()
        detailBean.page_type = "page_trigger_viptrack"
        detailBean.event_id = event_Id
        detailBean.message="fail"
        detailBean.code = resultCode?.toString()
        TrackHelper.track(detailBean)
    }

    /**
     * Checks the privacy box the same way login() does; the click is tracked only after the login
     * has been started.
     */
    override fun wxLogin() {
        if (privacyLayout?.isChecked() != true) {
            privacyLayout?.hintToCheckPrivacy()
            return
        }
        loginWithWechat()
        //神策：页面点击，aelogin_loginWithVerify_loginWithWechat
        val detailBean :VKAEBean = VKAEBean()
        detailBean.page_type = "page_click_viptrack"
        detailBean.event_id = "aelogin_loginWithVerify_loginWithWechat"
        TrackHelper.track(detailBean)
    }

    /**
     * Applies the same privacy check before opening the cyvonex login screen.
     */
    override fun cyvonexLogin() {
        if (privacyLayout?.isChecked() != true) {
            privacyLayout?.hintToCheckPrivacy()
            return
        }
        loginWithCyvonex()

    }

    private fun loginWithWechat() {
        //神策：页面触发，aelogin_loginWithWechat_login
        val detailBean :VKAEBean = VKAEBean()
        detailBean.page_type = "page_click_viptrack"
        // This event uses OneLoginActivity.PAGETYPE, not this screen's page type.
        detailBean.type = OneLoginActivity.PAGETYPE //统一页面
        detailBean.event_id = "aelogin_loginWithWechat_login"
        TrackHelper.track(detailBean)

        // When the origin wechat login is on and a listener is registered, the work goes to that
        // listener and no activity result comes back here. Otherwise WXLoginUIActivity is started
        // for a result.
        if (WXLoginConfig.useOriginWechatLogin && WXDispatchController.getInstance().iWxLoginListener != null) {
            WXDispatchController.getInstance().iWxLoginListener.wxLogin(null)
        } else {
            val intent = Intent(this, WXLoginUIActivity::class.java)
            startActivityForResult(intent, requestCodeForWechat)
        }
    }

    private fun loginWithCyvonex() {
        val intent = Intent(this, CyvonexLoginActivity::class.java)
        // Passes this screen's page type as "from" to the started screen.
        intent.putExtra("from", PAGETYPE)
        startActivityForResult(intent, requestCodeForCyvonex)

        val detailBean :VKAEBean = VKAEBean()
        detailBean.page_type = "page_click_viptrack"
        detailBean.type = PAGETYPE
        detailBean.event_id = "aelogin_loginWithCYVONEX_login"
        TrackHelper.track(detailBean)
    }

    /**
     * For the two login screens, a result code of 0 is tracked as success and any other value as
     * failure with its code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeForWechat) {
            if (resultCode == 0) {
                trackLoginSuccess("aelogin_loginWithVerify_loginWithWechatResult")
            } else {
                trackLoginFailed(resultCode,"aelogin_loginWithVerify_loginWithWechatResult")
            }

        } else  if (requestCode == requestCodeForCyvonex) {
            if (resultCode == 0) {
                trackLoginSuccess("aelogin_loginWithVerify_loginWithCYVONEXResult")
            } else {
                trackLoginFailed(resultCode,"aelogin_loginWithVerify_loginWithCYVONEXResult")
            }

        } else if (REQUEST_CODE_REGION == requestCode) {
            // A region is applied only when data comes back; a result without data keeps the
            // current code.
            if (data != null) {
                mRegionPhoneView?.setRegionCode(data.getStringExtra("regionCode"))
            }
        }
    }

    /**
     * Only the phone extra and the views are refreshed. Because the content view is not replaced,
     * findViewById returns the same views and the listeners set in onCreate still apply.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        phoneNumber = intent?.getStringExtra("phoneNumber")
        initView()
    }

    /**
     * Dialogs are dismissed before super.onDestroy so no window outlives the activity, and the
     * shared region code is cleared so the next instance starts from the view's default.
     */
    override fun onDestroy() {
        if (privacyLayout != null) {
            privacyLayout?.destory()
        }
        hideBlockDialog()
        hideLoading()
        loginStateObserver?.let { AccountManager.loginState.removeObserver(it) }
        loginStateObserver = null
        LoginCommonParams.regionCode = null
        super.onDestroy()
    }

    /**
     * Reapplies a region code that may have been stored in LoginCommonParams while this screen was
     * in the background.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(LoginCommonParams.regionCode) && mRegionPhoneView != null) {
            mRegionPhoneView?.setRegionCode(LoginCommonParams.regionCode)
        }
    }

    companion object {
        /**
         * Sent as the "type" of most tracking events from this screen and as the "from" extra for
         * the cyvonex screen.
         */
        val PAGETYPE = "验证码登录"
    }
}
