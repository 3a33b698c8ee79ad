/*
 * Drives one-tap login with the carrier phone-number auth SDK, and falls back to the
 * verification-code screen whenever the SDK cannot be used or fails before its page appears.
 * onCreate reads launch options, shows a guide layout and configures the shared
 * PhoneNumberAuthHelper with this activity as its token and UI-click listener. It then checks the
 * environment and, after a short delay, builds the SDK's authorization page from the guide views'
 * on-screen positions and requests a token. A success token goes to AccountRepository to log in,
 * or to registration for two specific error codes. The bottom icons start the password or WeChat
 * login, gated on the privacy checkbox state that SDK click events keep updated. Any switch to a
 * LOGIN account state finishes the activity.
 */
package cn.com.cyvonex.vipdodo.vkloginui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vklogincore.net.AccountRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vklogincore.wx.WXLoginCoreActivity
import cn.com.cyvonex.engine.suits.vkloginui.R
import cn.com.cyvonex.vipdodo.vkloginui.data.LoginCommonParams
import cn.com.cyvonex.vipdodo.vkloginui.helper.LoginRegisterHelper
import cn.com.cyvonex.vipdodo.vkloginui.track.TrackHelper
import cn.com.cyvonex.vipdodo.vkloginui.utils.AlertDialogUtils
import cn.com.cyvonex.vipdodo.vkloginui.utils.BarUtils
import cn.com.cyvonex.vipdodo.vkloginui.view.OtherLoginBottomView
import cn.com.cyvonex.vipdodo.vkloginui.wx.WXDispatchController
import cn.com.cyvonex.vipdodo.vkloginui.wx.WXLoginConfig

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.cyvonex.appengine.utils.DensityUtils
import com.cyvonex.appengine.utils.ScreenUtils
import com.cyvonex.appengine.vklog.bean.VKAEBean

import router.RouterHelper2
import common.LogUtils

@Route(path = "/login/login")
class OneLoginActivity : AppCompatActivity(), TokenResultListener, AuthUIControlClickListener, OtherLoginBottomView.loginIconClick {
    /**
     * Shared SDK helper from getInstance; every listener and config this activity attaches to it
     * is removed again in onDestroy.
     */
    private var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * Guide-layout view used only as a handler to post the delayed token request.
     */
    private var phoneNumView: View? = null
    /**
     * Guide "quick login" button; its on-screen position and height place the SDK's number field
     * and login button.
     */
    private var quickLoginBtn: View? = null
    /**
     * Guide "other login" text; its position places the SDK privacy text and the switch-account
     * offset.
     */
    private var otherLoginBtn: View? = null
    private var mWechatLoginView: View? = null
    /**
     * Mirrors the SDK privacy checkbox: set from the launch intent when the checkbox is shown,
     * then updated by click code 700003, and checked before the CYVONEX or WeChat login starts.
     */
    private var isOnLoginCheckBoxChecked = true
    /**
     * Stays true until the SDK reports code 600001, so a token failure only redirects to the
     * code-login screen while the authorization page has not yet been shown; after that a toast is
     * shown instead.
     */
    private var isToShowOnLoginPage = true
    /**
     * Elapsed-realtime of the last accepted WeChat login tap, used to ignore repeats within one
     * second.
     */
    private var lastLoginWithWechatTime: Long = 0
    /**
     * Held so hideLoading can dismiss it; reset to null after each dismiss, so the next
     * showLoading builds a fresh dialog.
     */
    private var mLoadingDialog: Dialog? = null

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView because the launch extras decide the closable flag and
        // checkbox state that the auth page config reads later.
        initData()
        if (isFinishing) {
            return
        }
        setContentView(R.layout.vklogin_activity_guide)
        try {
            // Bar styling failures are swallowed so an unsupported device still gets the login
            // screen.
            BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
            BarUtils.setStatusBarLightMode(this, true)
            BarUtils.setFullScreenMode(this, true)
        } catch (e: Exception) {
        }
        initView()
        // The helper must exist before tryToGetLoginToken, which calls checkEnvAvailable on it.
        initAlicomAuth()
        // observeForever is not bound to the lifecycle, so onDestroy must remove this observer.
        AccountManager.loginState.observeForever(accountStateObserver)
        tryToGetLoginToken()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Fires for any login that completes while this screen is alive, including ones finished in
     * activities started from here; the region code is cleared before closing.
     */
    private val accountStateObserver: Observer<AccountState?> = Observer { accountState ->
        if (accountState === AccountState.LOGIN) {
            LoginCommonParams.regionCode = null
            finish()
        }
    }

    override fun onDestroy() {
        // Detaches every callback and config from the shared helper so it no longer calls into or
        // shows UI for this destroyed activity.
        AccountManager.loginState.removeObserver(accountStateObserver)
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper!!.setAuthListener(null)
            mAlicomAuthHelper!!.setUIClickListener(null)
            mAlicomAuthHelper!!.removeAuthRegisterViewConfig()
            mAlicomAuthHelper!!.removeAuthRegisterXmlConfig()
            mAlicomAuthHelper!!.hideLoginLoading()
            mAlicomAuthHelper!!.quitLoginPage()
        }
        TrackHelper.trackTrigger_oneLoginBack()
        super.onDestroy()
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun tryToGetLoginToken() {
        // Null when the helper is missing, which is treated the same as an unsupported environment
        // and falls back to code login.
        val support = mAlicomAuthHelper?.checkEnvAvailable()
        LogUtils.d(TAG, "tryToGetLoginToken:$support")
        if (support == true) {
            getLoginToken()
        } else {
            gotoOtherLoginPage()
        }
    }

    private fun initData() {
        LoginCommonParams.closable = intent.getBooleanExtra("closable", false)
        val isSelect = intent.getStringExtra("isSelectPrivacy")
        // Only the exact string "0" turns the privacy selection off: a missing extra gives true,
        // "0" gives false, "1" gives true.
        LoginCommonParams.isSelectPrivacy = isSelect == null || !isSelect.equals("0")
        // When the checkbox is hidden, isOnLoginCheckBoxChecked keeps its default true and never
        // blocks login.
        if (LoginConfig.showPrivacyCheckBox) {
            isOnLoginCheckBoxChecked = LoginCommonParams.isSelectPrivacy
        }
        if (!LoginConfig.useOneLogin) {
            // One-tap login disabled by config sends the user straight to the verification-code
            // screen.
            gotoOtherLoginPage()
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun initView() {
        phoneNumView = findViewById(R.id.text_phoneNum)
        quickLoginBtn = findViewById(R.id.btn_quickLogin)

        otherLoginBtn = findViewById(R.id.txt_otherLogin)
        mWechatLoginView = findViewById(R.id.layout_other_login)

        // Retrying through this button rebuilds the auth page config and requests a new token.
        quickLoginBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tryToGetLoginToken()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })

        otherLoginBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                gotoOtherLoginPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
    }

    private fun initAlicomAuth() {
        // The helper is built from the application context; this activity is passed as the token
        // listener and set again just after.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(applicationContext, this)
        mAlicomAuthHelper?.setAuthListener(this)
        mAlicomAuthHelper?.setAuthSDKInfo(LoginConfig.authSdkInfo)
        mAlicomAuthHelper?.setUIClickListener(this)
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun getLoginToken() {
        // configLoginTokenPort reads getLocationOnScreen and view heights, which are only valid
        // after layout, so the work is posted on a view with a 500 delay instead of run inline.
        phoneNumView?.postDelayed({
            if (isFinishing || isDestroyed) {
                return@postDelayed
            }
            configLoginTokenPort()
            showLoading()
            // The SDK reports back through onTokenSuccess or onTokenFailed; 5000 is the timeout
            // handed to the SDK.
            mAlicomAuthHelper?.getLoginToken(this@OneLoginActivity, 5000)
        }, 500)
    }

    override fun onTokenSuccess(paramString: String?) {
        LogUtils.d(TAG, "onTokenSuccess")
        // SDK callbacks may arrive off the main thread, so all dialog and UI work is moved to it.
        runOnUiThread {
            hideLoading()
            var tokenRet: TokenRet? = null
            try {
                tokenRet = JSON.parseObject(paramString, TokenRet::class.java)
            } catch (e: Exception) {
            }
            // Unparseable result: the SDK page is closed and the back event tracked, without any
            // fallback navigation.
            if (tokenRet == null) {
                mAlicomAuthHelper?.hideLoginLoading()
                mAlicomAuthHelper?.quitLoginPage()
                TrackHelper.trackTrigger_oneLoginBack()
                return@runOnUiThread
            }
            val resultCode = tokenRet.code
            trackTokenResult(resultCode)
            LogUtils.d(TAG, "onTokenSuccess:$resultCode")
            // Only 600000 carries a login token; 600001 only signals that the auth page opened,
            // and any other code just hides the SDK spinner.
            if (resultCode == "600000") {
                val token = tokenRet.token
                loginWithToken(token) //获token成功后，调用login方法登录本机号码。
            } else if (resultCode == "600001") {
                //唤起授权页成功
                isToShowOnLoginPage = false
            } else {
                mAlicomAuthHelper?.hideLoginLoading()
            }
        }
    }

    /**
     * Reports the raw SDK result code under one trigger event for both success and failure
     * callbacks.
     */
    private fun trackTokenResult(resultCode: String?) {
        val vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_trigger_viptrack"
        vkaeBean.code = resultCode
        vkaeBean.event_id = "aelogin_onelogin_oneloginResult"
        TrackHelper.track(vkaeBean)
    }


    override fun onTokenFailed(paramString: String?) {
        LogUtils.d(TAG, "onTokenFailed:$paramString")
        runOnUiThread {
            hideLoading()
            mAlicomAuthHelper?.hideLoginLoading()
            var tokenRet: TokenRet? = null
            try {
                tokenRet = JSON.parseObject(paramString, TokenRet::class.java)
            } catch (e: Exception) {
            }
            if (tokenRet == null) {
                mAlicomAuthHelper?.hideLoginLoading()
                mAlicomAuthHelper?.quitLoginPage()
                TrackHelper.trackTrigger_oneLoginBack()
                return@runOnUiThread
            }
            val resultCode = tokenRet.code
            // 700000 closes this screen; 700001 moves to the verification-code screen; both track
            // a click event instead of the raw result code.
            if (resultCode == "700000") {
                //700000
                finish()

                val vkaeBean = VKAEBean()
                vkaeBean.page_type = "page_click_viptrack"
                vkaeBean.event_id = "aelogin_onlogin_back"
                TrackHelper.track(vkaeBean) //埋点事件 返回
            } else if (resultCode == "700001") {
                //700001
                gotoOtherLoginPage()
                val vkaeBean = VKAEBean()
                vkaeBean.page_type = "page_click_viptrack"
                vkaeBean.event_id = "aelogin_onelogin_otherLogin"
                TrackHelper.track(vkaeBean) //埋点事件 其他登录方式
            } else {
                trackTokenResult(resultCode)
                // First failure before the auth page ever appeared redirects to code login; later
                // failures leave the page in place and show a network toast.
                if (isToShowOnLoginPage) {
                    isToShowOnLoginPage = false
                    gotoOtherLoginPage()
                } else {
                    showToast("网络异常，请输入手机号登录")
                }
            }
        }
    }

    /**
     * Always tracks the pre-login result as failed before switching, and finishes this activity so
     * the code-login screen replaces it.
     */
    private fun gotoOtherLoginPage() {
        var vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_trigger_viptrack"
        vkaeBean.event_id = "aelogin_onelogin_preLoginResult"
        vkaeBean.message = "failed"
        TrackHelper.track(vkaeBean) //免密登录授权失败

        //切换到登录页
        val intent = Intent(this@OneLoginActivity, LoginWithVerifyCodeActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.vklogin_activity_in_from_right, R.anim.vklogin_activity_int_out_without_anim)
        finish()
    }

    private fun loginWithToken(token: String?) {
        LogUtils.d(TAG, "loginWithToken START")
        // The returned result is observed with observeForever, so the callbacks can arrive after
        // the activity is gone.
        AccountRepository.get(this)
            .loginWithToken(token)
            .observeForever(
                object : NetResultObserver() {
                    override fun onFailure(errorCode: Int, msg: String?) {
                        LogUtils.d(TAG, "loginWithToken onFailure:" + msg + " code:" + errorCode)
                        // Errors 110111 and 140001 both close the SDK page and continue with
                        // registration using the same token; any other error keeps the page open
                        // and shows the server message, or a default network text if it is empty.
                        when (errorCode) {
                            110111 -> {
                                mAlicomAuthHelper?.hideLoginLoading()
                                mAlicomAuthHelper?.quitLoginPage()
                                registWithToken(token)
                            }
                            140001 -> {
                                mAlicomAuthHelper?.hideLoginLoading()
                                mAlicomAuthHelper?.quitLoginPage()
                                registWithToken(token)
                            }
                            else -> {
                                mAlicomAuthHelper?.hideLoginLoading()
                                showToast(if (TextUtils.isEmpty(msg)) "网络异常，请输入手机号登录" else msg)
                            }
                        }
                        // Tracked for every failure path, carrying the numeric error code as a
                        // string.
                        val vkaeBean = VKAEBean()
                        vkaeBean.page_type = "page_trigger_viptrack"
                        vkaeBean.event_id = "aelogin_onlogin_onLoginResult"
                        vkaeBean.message = "fail"
                        vkaeBean.code = errorCode.toString()
                        TrackHelper.track(vkaeBean) //免密登录失败
                    }

                    // Closes the SDK page and this activity; the loginState observer may also
                    // finish it when the account state turns LOGIN.
                    override fun onSuccess() {
                        LogUtils.d(TAG, "loginWithToken onSuccess")
                        mAlicomAuthHelper?.hideLoginLoading()
                        mAlicomAuthHelper?.quitLoginPage()
                        TrackHelper.trackTrigger_oneLoginBack()

                        val vkaeBean = VKAEBean()
                        vkaeBean.page_type = "page_trigger_viptrack"
                        vkaeBean.event_id = "aelogin_onlogin_onLoginResult"
                        vkaeBean.message = "success"
                        TrackHelper.track(vkaeBean) //免密登录成功
                        finish()
                    }
                })
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun configLoginTokenPort() {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val screenHeight = ScreenUtils.getAppScreenHeight(this)

        val loginView = LinearLayout(this)
        loginView.orientation = LinearLayout.VERTICAL
        loginView.gravity = Gravity.CENTER_HORIZONTAL
        // Bottom icon row; setIcon(this) routes its taps to cyvonexLogin and wxLogin below.
        val light: OtherLoginBottomView = OtherLoginBottomView(this)
        light.setIcon(this)
        loginView.addView(light)

        val mWechatIconLocation: IntArray = intArrayOf(0, 0)
        mWechatLoginView?.getLocationOnScreen(mWechatIconLocation)

        // Anchored to the parent bottom with a 70 dp bottom margin inside the SDK page.
        val loginViewParam = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        loginViewParam.addRule(
            RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE
        )
        val bottomOffset = DensityUtils.dp2px(this, 70f)
        loginViewParam.setMargins(
            0, 0, 0, bottomOffset
        )
        loginView.setLayoutParams(loginViewParam)

        // Old configs are cleared first because this runs on every token request, and repeated
        // taps on the quick-login button would otherwise register the custom views again.
        mAlicomAuthHelper?.removeAuthRegisterXmlConfig()
        mAlicomAuthHelper?.removeAuthRegisterViewConfig()
        mAlicomAuthHelper?.addAuthRegistViewConfig(
            "switch_acc_tv",
            AuthRegisterViewConfig.Builder().setView(loginView).setRootViewId(0).build()
        )

        mAlicomAuthHelper?.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.vklogin_layout_onelogin_action_bar, object : AbstractPnsViewDelegate() {
                    public override fun onViewCreated(findViewById: View) {
                        val txt_otherLogin: TextView = findViewById.findViewById(R.id.txt_otherLogin)
                        txt_otherLogin.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                gotoOtherLoginPage()

                                //埋点事件 使用其他账号登录
                                val vkaeBean = VKAEBean()
                                vkaeBean.page_type = "page_click_viptrack"
                                vkaeBean.event_id = "aelogin_onelogin_otherLogin"
                                TrackHelper.track(vkaeBean)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        })
                        // The visitor entry skips login and routes to the home page.
                        val tv_visitor: TextView = findViewById.findViewById(R.id.tv_visitor)
                        tv_visitor.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                gotoVisitorPage()
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        }
                        )
                    }
                })
                .build())

        //Android 8.0 上单独设置屏幕方向
        var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Only API 26 exactly gets SCREEN_ORIENTATION_BEHIND; every other version stays sensor
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }

        val quickLogIconLocation: IntArray = intArrayOf(0, 0)
        quickLoginBtn?.getLocationOnScreen(quickLogIconLocation)

        val otherLogIconLocation: IntArray = intArrayOf(0, 0)
        otherLoginBtn?.getLocationOnScreen(otherLogIconLocation)

        val bottomHeight = DensityUtils.px2dp(
            this,
            BarUtils.getNavigationBarHeight(this)
        )
        // Second privacy color, used for the agreement names while the first color is used for the
        // surrounding text.
        val privacyColor: Int = ResourcesCompat.getColor(getResources(), R.color.color_2e2e2d, null)


        // The offsets below convert guide-view positions into bottom offsets so the SDK widgets
        // sit where the guide ones were; e.g. with screen height 2000 px, button top 1500 px,
        // height 150 px and status bar 60 px, the login button offset is 2000 - 1500 - 150 + 60 =
        // 410 px, which is 205 dp at density 2.
        val config = AuthUIConfig.Builder()
            .setAuthPageActIn("vklogin_activity_int_out_without_anim", "vklogin_activity_int_out_without_anim")
            .setAuthPageActOut("vklogin_activity_int_out_without_anim", "vklogin_activity_out_to_right")
            .setScreenOrientation(screenOrientation)
            .setStatusBarColor(Color.TRANSPARENT)
            .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            .setLightColor(true)
            .setLogoHidden(true)
            .setNumberColor(Color.parseColor("#1F1F1F"))
            .setNumberSizeDp(24)
            .setNumFieldOffsetY_B(
                ScreenUtils.px2dip(this, ((screenHeight - quickLogIconLocation[1] + statusBarHeight) * 1f)).toInt() + 16
            )
            .setLogBtnText(getString(R.string.vklogin_title_login_own_number))
            .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
            .setLogBtnTextSize(16)
            .setLogBtnMarginLeftAndRight(36)
            .setLogBtnHeight(54)
            .setLogBtnBackgroundPath("vklogin_bg_quicklogin")
            .setLogBtnOffsetY_B(
                ScreenUtils.px2dip(
                    this,
                    screenHeight * 1f - quickLogIconLocation[1] - (quickLoginBtn?.height ?: 0) + statusBarHeight.toFloat()
                )
            )
            .setAppPrivacyOne(
                LoginConfig.appPrivacyOneName,
                LoginConfig.appPrivacyOneUrl
            )
            .setAppPrivacyTwo(
                LoginConfig.appPrivacyTwoName,
                LoginConfig.appPrivacyTwoUrl + "?oneKey=1"
            )
            .setAppPrivacyThree(
                LoginConfig.appPrivacyThreeName,
                LoginConfig.appPrivacyThreeUrl + "?oneKey=1"
            )
            .setAppPrivacyColor(
                Color.parseColor("#7A7A79"),
                privacyColor
            )
            .setPrivacyOffsetY_B(
                ScreenUtils.px2dip(
                    this,
                    screenHeight * 1f - otherLogIconLocation[1] - (otherLoginBtn?.height ?: 0) + statusBarHeight.toFloat()
                )
                        - 50
            )
            .setPrivacyTextSize(10)
            .setPrivacyBefore("我已同意")
            .setProtocolGravity(Gravity.START)
            .setCheckedImgDrawable(
                ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.vklogin_icon_checkbox_checked,
                    null
                )
            )
            .setUncheckedImgDrawable(
                ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.vklogin_icon_checkbox_unchecked,
                    null
                )
            )
            .setCheckboxHidden(!LoginConfig.showPrivacyCheckBox)
            .setPrivacyState(isOnLoginCheckBoxChecked)
            .setProtocolLayoutGravity(Gravity.TOP)
            .setPrivacyMargin(36 + 8)
            .setProtocolAction("com.cyvonex.intent.action.PROTOCOL_WEB_VIEW")
            .setPackageName(packageName)
            .setWebNavTextColor(Color.parseColor("#ff333333"))
            .setWebNavTextSize(18)
            .setWebNavReturnImgPath("m_user_icon_back_sign") //左侧返回按钮图标


            .setWebNavColor(Color.WHITE) // 导航栏整体的背景色
            .setSwitchAccHidden(true) // 隐藏切换按钮
            .setSwitchAccText(getString(R.string.vklogin_title_login_other_number))
            .setSwitchAccTextColor(Color.parseColor("#747D87")) //切换账号字体颜色
            .setSwitchAccTextSize(16) //切换账号文本尺寸
            .setSwitchOffsetY_B(
                ScreenUtils.px2dip(
                    this,
                    screenHeight * 1f - otherLogIconLocation[1] - (otherLoginBtn?.height ?: 0) + statusBarHeight.toFloat()
                )
            )

        // The navigation bar with a back icon appears only when the caller launched the screen as
        // closable; otherwise no back control is drawn.
        if (LoginCommonParams.closable) {
            config.setNavHidden(false)
                .setNavText("")
                .setNavReturnImgPath("vklogin_icon_back")
                .setNavReturnImgWidth(44)
                .setNavReturnImgHeight(44)
                .setNavColor(Color.TRANSPARENT)

        } else {
            config.setNavHidden(true)
        }
        // A single space is passed as the slogan text.
        config.setSloganText(" ")

        val create = config.create()

        mAlicomAuthHelper?.setAuthUIConfig(create)

        // The page-view and pre-login success events are sent each time the config is rebuilt,
        // just before the token request.
        TrackHelper.trackPageView_oneLogin()
        val vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_trigger_viptrack"
        vkaeBean.event_id = "aelogin_onelogin_preLoginResult"
        vkaeBean.message = "success"
        TrackHelper.track(vkaeBean) //埋点事件 免密登录授权页弹出
    }

    /**
     * Opens the home route through the router and finishes this screen with the same slide
     * animation as the code-login switch.
     */
    private fun gotoVisitorPage() {
        RouterHelper2.getInstance().build("/app/home").navigation(this)
        overridePendingTransition(
            R.anim.vklogin_activity_in_from_right, R.anim
                .vklogin_activity_int_out_without_anim
        )
        finish()


    }

    /**
     * SDK UI click events; jsonStr is parsed leniently, and a parse failure leaves json null so
     * codes 700003 and 700004 are then ignored.
     */
    override fun onClick(code: String?, context: Context?, jsonStr: String?) {
        LogUtils.i(TAG, "onClick: code:" + code + " jsonStr:" + jsonStr)
        var json: JSONObject? = null
        try {
            json = JSON.parseObject(jsonStr)
        } catch (e: Exception) {
        }
        when (code) {
            "700002" -> {
                val vkaeBean = VKAEBean()
                vkaeBean.page_type = "page_click_viptrack"
                vkaeBean.event_id = "aelogin_onelogin_login"
                TrackHelper.track(vkaeBean) //埋点事件 点击一键登录
                TrackHelper.trackClick_oneLogin()
            }

            "700003" -> {
                if (json != null) {
                    // Keeps the local checkbox state matching the SDK checkbox so the icon-row
                    // logins can enforce consent.
                    val checked: Boolean = json.getBoolean("isChecked")
                    isOnLoginCheckBoxChecked = checked
                    TrackHelper.trackClick_Pricacy()
                }
            }

            "700004" -> {
                if (json != null) {
                    val contentName = json.getString("name")
                    val vkaeBean = VKAEBean()
                    vkaeBean.page_type = "page_click_viptrack"
                    vkaeBean.event_id = "aelogin_onelogin_pricacy"
                    vkaeBean.content_title = contentName
                    TrackHelper.track(vkaeBean) //埋点事件 关于协议的点击
                }
            }
        }
    }

    /**
     * Called from the bottom icon row; when the checkbox is shown it must be checked, otherwise a
     * consent toast is shown and nothing starts.
     */
    override fun cyvonexLogin() {
        if (LoginConfig.showPrivacyCheckBox) {
            if (!isOnLoginCheckBoxChecked) {
                showToast("请同意服务条款")
            } else {
                toCyvoNexLogin()
            }

        } else {
            toCyvoNexLogin()
        }
    }

    /**
     * This activity stays open; the "from" extra uses the password screen's page type while
     * tracking uses this screen's.
     */
    private fun toCyvoNexLogin() {
        val intent = Intent(this, CyvonexLoginActivity::class.java)
        intent.putExtra("from", LoginWithPasswordActivity.PAGETYPE)
        startActivity(intent)

        val vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_click_viptrack"
        vkaeBean.type = PAGETYPE
        vkaeBean.event_id = "aelogin_loginWithCYVONEX_login"
        TrackHelper.track(vkaeBean)
    }

    /**
     * Same consent gate as cyvonexLogin before starting the WeChat flow.
     */
    override fun wxLogin() {
        if (LoginConfig.showPrivacyCheckBox) {
            if (!isOnLoginCheckBoxChecked) {
                showToast("请同意服务条款")
            } else {
                loginWithWechat()
            }

        } else {
            loginWithWechat()
        }
    }

    private fun loginWithWechat() {
        // Debounce on elapsed realtime: taps at 5000 and 5600 ms differ by 600 and the second is
        // dropped; a tap at 6100 ms differs by 1100 and proceeds.
        val now = SystemClock.elapsedRealtime()
        if (now - lastLoginWithWechatTime < 1000) {
            return
        }
        lastLoginWithWechatTime = now
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which shows
            // a toast and stops before any tracking.
            packageManager.getPackageInfo("com.tencent.mm", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            showToast("啊哦！你的手机里没有微信")
            return
        }


        // A registered listener handles login itself when the config asks for it; otherwise the
        // bundled WeChat UI activity starts. Both paths mark the source as this one-tap screen.
        if (WXLoginConfig.useOriginWechatLogin && WXDispatchController.getInstance().getIWxLoginListener() != null) {
            var map: MutableMap<Any, Any> = LinkedHashMap()
            map[WXLoginCoreActivity.KEY_FROM] = WXLoginCoreActivity.VALUE_FROM_ONLOGIN
            WXDispatchController.getInstance().getIWxLoginListener().wxLogin(map)
        } else {
            val intent = Intent(this@OneLoginActivity, WXLoginUIActivity::class.java)
            intent.putExtra(WXLoginCoreActivity.KEY_FROM, WXLoginCoreActivity.VALUE_FROM_ONLOGIN)
            startActivity(intent)
            overridePendingTransition(
                R.anim.vklogin_activity_int_out_without_anim, R.anim
                    .vklogin_activity_int_out_without_anim
            )
        }
        val vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_click_viptrack"
        vkaeBean.event_id = "aelogin_loginWithWechat_login"
        vkaeBean.type = PAGETYPE
        TrackHelper.track(vkaeBean)
    }


    /**
     * Registers with the one-tap token in place of an SMS code; the dismiss callback only hides
     * the SDK spinner.
     */
    fun registWithToken(token: String?) {
        LoginRegisterHelper.signUp(this, PAGETYPE, null, null, 0, null, token,
            object : LoginRegisterHelper.RegisterDismissListener {
                override fun callback() {
                    mAlicomAuthHelper?.hideLoginLoading()

                }
            })
    }


    private fun showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = AlertDialogUtils.createAndShowLoadingDialog(this)
        }
        // The helper may already have shown the dialog; show is called only when it exists and is
        // not yet showing.
        if (mLoadingDialog != null && !mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
    }

    private fun hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
            mLoadingDialog = null
        }
    }

    fun showToast(msg: String?) {
        // The text is set a second time after makeText before showing.
        var toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
        toast.setText(msg)
        toast.show()
    }

    companion object {
        private const val TAG = "OneLoginActivity"
        /**
         * Page type for this screen, sent with registration and with the login tracking events.
         */
        val PAGETYPE = "一键登录"
    }
}
