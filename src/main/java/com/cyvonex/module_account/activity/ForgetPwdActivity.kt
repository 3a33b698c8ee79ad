/*
 * Runs the password-reset screen, with phone, SMS-code and new-password fields on the layout. The
 * code button sends the trimmed phone and country to the presenter to request a code.
 * uiCountDownTimer starts the code countdown when the view interface calls it. Each field's
 * text-change listener calls setLoginButtonEnable, so the submit button is live only while all
 * three fields hold text. Submitting hides the keyboard and hands all four values to the
 * presenter. showProgress and hideProgress map to the base activity's progress dialog.
 */
package com.cyvonex.module_account.activity

import android.view.View

import cn.com.cyvonex.widget.view.OnClickScaleListener
import cn.com.cyvonex.widget.view.ScaleClickUtils
import cn.com.cyvonex.widget.view.login.OnEditextLisener

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.module_account.R
import com.cyvonex.module_account.container.KeyboardArms
import com.cyvonex.module_account.model.ForgetPwdModel
import com.cyvonex.module_account.presenter.ForgetPwdPresenter
import com.cyvonex.module_account.view.ForgetPwdView
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.baseelement.basemvp.BaseMvpActivity
import com.cyvonex.study.utils.OnClickAudioListener

import kotlinx.android.synthetic.main.activity_forget_pwd.*

@Route(path = "/account/forgetpassoword")
class ForgetPwdActivity : BaseMvpActivity<ForgetPwdModel, ForgetPwdPresenter>() , ForgetPwdView{
    override fun createModel(): ForgetPwdModel = ForgetPwdModel()
    override fun createPresenter(): ForgetPwdPresenter = ForgetPwdPresenter()
    override fun showProgress() {
        showProgressDialog()
    }

    override fun hideProgress() {
        dismissProgressDialog()
    }

    override fun returnOnClickView(arr: java.util.ArrayList<View>): ArrayList<View> = arr

    override fun getIView(): IView = this

    override fun noNetwork() {
    }

    override fun error() {
    }

    override fun handleView() {
        commonBack.setOnClickListener(object :OnClickAudioListener(){
            override fun click(v: View?) {
                finish()
            }
        })
        // Only the hint states the 8–20 character rule; setLoginButtonEnable checks only that the
        // field is non-empty.
        loginPwdGrop.setTextHint("设置新密码（8-20字符）")
    }

    override fun business() {
        // The code is requested with whatever the phone field holds; an empty phone is still
        // passed to the presenter.
        loginCodeGrop.setOnCodeClickLisener(View.OnClickListener {
            val loginPhone = loginPhoneGrop.getTextString().trim().toString()
            val country = loginPhoneGrop.getAttributtonString()
            presenter?.getFogetCodWithSms(loginPhone,country)
        })
        loginPhoneGrop.setEditextOnClickLisener(object :OnEditextLisener{
            override fun onPhoneTextChange(contentText: CharSequence) {
                // setTimerColor receives true while the phone text is empty, so the timer's look
                // follows whether a number has been typed.
                loginCodeGrop.setTimerColor(contentText.isEmpty())
                setLoginButtonEnable()
            }
        })
        loginCodeGrop.setEditextOnClickLisener(object :OnEditextLisener{
            override fun onPhoneTextChange(contentText: CharSequence) {
                setLoginButtonEnable()
            }
        })
        loginPwdGrop.setEditextOnClickLisener(object :OnEditextLisener{
            override fun onPhoneTextChange(contentText: CharSequence) {
                setLoginButtonEnable()
            }
        })
        // Fields are re-read when the button is clicked, not cached from the text listeners, so
        // the latest text is always sent.
        val buttonClickListener = object : OnClickScaleListener {
            override fun click(v: View?) {
                KeyboardArms.hideKeyboard(this@ForgetPwdActivity)
                val loginPhone=loginPhoneGrop.getTextString().trim().toString()
                var country=loginPhoneGrop.getAttributtonString()

                var pwd =loginPwdGrop.getTextString().trim().toString()

                var code=loginCodeGrop.getCodeString().trim().toString()
                // The argument order here is phone, password, country, code, unlike the
                // phone-then-country order of the code request.
                presenter?.submmitPwdLoginInfo(loginPhone,pwd,country,code)
            }

        }
        ScaleClickUtils.setScaleTouch(buttonClickListener,LoginButtonRegest)
        // Links the root view and the submit button so the keyboard helper can work with the
        // button's position when the keyboard opens.
        KeyboardArms.keyBordScroll(this,rootViewPwd,LoginButtonRegest)
    }

    override fun setLayoutRes(): Int =R.layout.activity_forget_pwd

    override fun uiCountDownTimer() {
        // Safe calls make this do nothing if the code group or its timer view is absent.
        loginCodeGrop?.getCodeTimerView()?.startCountDown()
    }

    // Every value is trimmed first, so whitespace counts as empty: phone "13800000000", code "  ",
    // password "abc" gives code "", which disables the button.
    private fun setLoginButtonEnable(){
        var loginPhone=loginPhoneGrop.getTextString().trim().toString()
        var code=loginCodeGrop.getCodeString().trim().toString()
        var pwd=loginPwdGrop.getTextString().trim().toString()
        if (code.isNotEmpty()&&loginPhone.isNotEmpty()&&pwd.isNotEmpty()){
            // isSelected drives the button's enabled look, and isEnabled blocks clicks, so both
            // are set together.
            LoginButtonRegest.isSelected =true
            LoginButtonRegest.isEnabled = true
        }else
        {
            LoginButtonRegest.isSelected =false
            LoginButtonRegest.isEnabled = false
        }
    }
    override fun clickEvent(v: View) {
    }

}
