/*
 * Lets the user pick a child's age on a wheel, then signs up with the phone number, verification
 * code and attribution number passed in by the router. The age labels are built once at
 * construction. handleView injects the route fields and wires the wheel to update babyAge.
 * business wires the submit button to the sign-up call, whose result is observed with this
 * activity as owner. The back key is swallowed, so this screen can only close through a successful
 * sign-up.
 */
package com.cyvonex.module_account.activity

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import cn.com.cyvonex.engine.suits.vklogincore.net.AccountRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.module_account.R
import com.cyvonex.module_account.container.CountUtils
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.utils.OnClickAudioListener
import com.cyvonex.study.utils.ToastHelper
import java.util.regex.Pattern
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_choose_baby_age.*
import router.RouterHelper2

@Route(path = "/account/choosage")
class ChooseAgeActivity : BaseActivity(), IView {

    /**
     * Filled by the inject call in handleView and sent unchanged to both sign-up and the count
     * event.
     */
    @JvmField
    @Autowired(name = "phoneNumber")
    var phoneNumber: String = ""

    @JvmField
    @Autowired(name = "attributionNum")
    var attributionNum: String = ""

    @JvmField
    @Autowired(name = "codeNum")
    var codeNum: String = ""

    val list = ArrayList<String>()

    /**
     * Builds 15 labels for i = 2..16; the first and last are open-ended, e.g. index 0 is the
     * under-3 label and index 14 the over-15 label.
     */
    init {
        for (i: Int in 2..16) {
            when (i) {
                2 -> list.add("3岁以下")
                16 -> list.add("15岁以上")
                else -> list.add("${i}岁")
            }
        }
    }

    override fun clickEvent(v: View) {}
    /**
     * Default "3" matches initial position 0 in case the wheel never reports a change.
     */
    var babyAge = "3"
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun noNetwork() {
    }

    override fun error() {
    }

    override fun getIView(): IView {
        return this
    }

    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        return arr
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_choose_baby_age
    }

    override fun handleView() {
        // Must run before any submit click, which reads the injected fields.
        RouterHelper2.getInstance().inject(this)

        loopView.setNotLoop()

        loopView.setItems(list)

        loopView.setInitPosition(0)
        loopView.setListener { index ->
            if (index <= list.size) {
                var choose_age = list[index]
                // Strips every non-digit. Example: "7岁" gives "7", index 0 gives "3" like index 1,
                // and index 14 gives "15" like index 13.
                var pattem = Pattern.compile("[^0-9]")
                var matcher = pattem.matcher(choose_age)
                var age = matcher.replaceAll("")
                babyAge = age
            }
        }

    }

    override fun business() {

        submmitOk.setOnClickListener(object : OnClickAudioListener() {
            override fun click(v: View?) {
                // The progress dialog is dismissed in both the success and the failure callback.
                showProgressDialog()
                CountUtils.technologyCount("验证码注册", "$phoneNumber|$babyAge|${attributionNum}")
                AccountRepository.get(this@ChooseAgeActivity).signUpWithVerifyCode(phoneNumber, codeNum, babyAge, attributionNum).observe(this@ChooseAgeActivity, object : NetResultObserver() {
                    override fun onSuccess() {
                        // Finishes first, then toasts using this activity as context.
                        finish()
                        ToastHelper.showShort(this@ChooseAgeActivity, "登录成功")
                        dismissProgressDialog()
                    }

                    override fun onFailure(errorCode: Int, errorMessage: String?) {
                        CountUtils.technologyCount("验证码注册失败",if (errorMessage == null) "注册失败" else errorMessage)
                        // Code -101 shows a network message. Any other code shows the server
                        // message, or a fallback when that message is null or empty.
                        if (errorCode == -101) {
                            ToastHelper.showShort(this@ChooseAgeActivity, "网络异常，请检查WiFi网络或移动网络")
                        } else ToastHelper.showShort(this@ChooseAgeActivity, if (TextUtils.isEmpty(errorMessage)) "注册失败" else errorMessage!!)
                        dismissProgressDialog()
                    }
                })
            }
        })
    }

    /**
     * Back returns true and does nothing. Other keys return false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
