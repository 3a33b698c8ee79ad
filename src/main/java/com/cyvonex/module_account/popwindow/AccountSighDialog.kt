/*
 * Shows a fixed-size dialog that hosts a HyCommonWebView. The web view loads one agreement or
 * account page, chosen by the dialogType constructor argument, and the title changes to match.
 * bindView prepares the user agent and version cookies before the web view is configured and a
 * page is loaded. The dialog passes itself to EventBus in initData and again in onDismiss. While
 * the dialog is shown, close reacts to ExitHyView events.
 */
package com.cyvonex.module_account.popwindow

import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.cyvonex.widget.dialog.EasyBaseDialog
import util.DensityUtils2 as DeviceUtil
import com.lorsanex.bobbyclass.module_hyper.config.WebViewDisplay
import com.lorsanex.bobbyclass.module_hyper.util.PadUaUtils
import com.lorsanex.bobbyclass.module_hyper.view.HyCommonWebView
import com.cyvonex.module_account.R
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.OnClickAudioListener
import com.cyvonex.study.utils.Vklogger
import com.cyvonex.study.utils.bean.ExitHyView
import app.common.AppHeaders
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountSighDialog constructor(private val dialogType: Int = 0) : EasyBaseDialog() {

    private var webView: HyCommonWebView? = null

    //用户协议
    private val userRegister = "https://adult-mobile-en.app.example/parents/protocoldodo/signupagreementnew"

    //隐私协议
    private val userPrivate = "https://adult-mobile-en.app.example/parents/protocoldodo/privacyagreementnew"

    //儿童隐私协议
    private val childAgreement = "https://adult-mobile-en.app.example/parents/yudi/childprivacyagreementnew"

    private val userPrivateList = "https://adult-mobile-en.app.example/parents/yudi/privacyagreementlist"

    private val logOffUrl = "https://adult-mobile-en.app.example/parents/setting/logout/?_tbc=h&isStudyApp=true"

    override fun getLayoutRes(): Int {
        return R.layout.item_account_pop
    }

    override fun initData() {
        // The popup measures 900 by 580 dp, converted to pixels for the current activity.
        popWidth = DeviceUtil.dp2px(activity, 900f)
        popHeight = DeviceUtil.dp2px(activity, 580f)
        EventBus.getDefault().register(this)
    }

    override fun bindView(v: View) {
        // These run before the web view is looked up and before any URL is loaded below.
        PadUaUtils.setUa(ApplicationHelper.mAppContext)
        AppHeaders.syncVersionCookies()
        webView = v.findViewById<View>(R.id.webUserView) as HyCommonWebView
        // All display callbacks are empty, so page start, finish and load errors give no feedback
        // in this dialog.
        webView?.setting(null, object : WebViewDisplay {
            override fun onPageStarted(s: String?, bitmap: Bitmap?) {

            }

            override fun onPageFinished() {
            }

            override fun weberror() {
            }
        })
        // The cookie domain is set here, before the switch below triggers the first load.
        webView?.setCookie(".app.example")
        val userPrivacy = v.findViewById<TextView>(R.id.userPrivacy)
        val close = v.findViewById<ImageView>(R.id.close)

        close?.setOnClickListener(object : OnClickAudioListener() {
            override fun click(view: View?) {
                dismissDialog()
            }

        })
        // If the layout has no userPrivacy view, no page is loaded at all, because the switch only
        // runs inside this let.
        userPrivacy?.let {
            // Type 1 loads the privacy agreement, 2 the child privacy agreement and 10 the account
            // log-off page. Any other value, such as 5, loads the privacy agreement list and
            // reuses the privacy title.
            when (dialogType) {
                //用户注册协议
                0 -> {
                    webView?.loadUrl(userRegister)
                    userPrivacy.text = getString(R.string.account_signup)
                }

                1 -> {
                    webView?.loadUrl(userPrivate)
                    userPrivacy.text = getString(R.string.account_pribacy)

                }
                2 -> {
                    webView?.loadUrl(childAgreement)
                    userPrivacy.text = getString(R.string.account_child_pribacy)

                }
                10 -> {
                    webView?.loadUrl(logOffUrl)
                    userPrivacy.text = getString(R.string.account_sight_logoff)
                }
                else -> {
                    webView?.loadUrl(userPrivateList)
                    userPrivacy.text = getString(R.string.account_pribacy)
                }
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().unregister(this)

    }


    /**
     * Runs on the main thread, as the annotation requests. Only an ExitHyView with code 1 has an
     * effect: the web view steps back one page if it has history. Otherwise nothing happens and
     * the dialog stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun close(view: ExitHyView?) {
        view?.let {
            if (view.code == 1) {
                Vklogger.e("退到桌面")
                if (webView?.canGoBack() == true) {
                    webView?.goBack()
                }
            }
        }

    }


}
