package com.cyvonex.study.user_manager.ui

import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import kids.KidsManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.database.bean.LoginInfo
import com.cyvonex.study.database.bean.MineInfo
import com.cyvonex.study.network.ApiObserver
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.network.RetryConfig.Retry
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.bean.LoginParam
import com.cyvonex.study.user_manager.http.HttpServer
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.NetWorkUtils
import com.alibaba.android.arouter.launcher.ARouter
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import com.cyvonex.study.utils.TestRsa
import com.cyvonex.study.utils.ToastHelper

import io.reactivex.schedulers.Schedulers

import io.reactivex.disposables.Disposable

import okhttp3.MediaType
import okhttp3.RequestBody

import router.RouterHelper2

import io.reactivex.android.schedulers.AndroidSchedulers

@Route(path = "/user/signup")
class LoginActivity : BaseActivity(), IView {
    /**
     * Holds the login response between the login call and the profile call; getMine reads it with
     * !!, so it must be set by a successful login() first.
     */
    var bb: LoginInfo? = null
    /**
     * Returns this activity as its own IView.
     */
    override fun getIView(): IView {
        return this
    }

    /**
     * The progress hooks are no-ops; the login flow uses showProgressDialog and
     * dismissProgressDialog instead.
     */
    override fun showProgress() {}
    override fun hideProgress() {}
    override fun noNetwork() {}
    override fun error() {}
    /**
     * Returning false leaves the navigation bar shown on this screen.
     */
    override fun hideNavigationBar(): Boolean {
        return false
    }

    override fun setLayoutRes(): Int {
        return R.layout.user_activity_login
    }

    /**
     * Sets the starting state: both fields are empty, so the login button starts with the disabled
     * background and is not clickable, the same as the else branches of textLisenter.
     */
    override fun handleView() {
        val forepsw = resources.getString(R.string.user_login_fpsw)
        val register = resources.getString(R.string.user_login_register)
        val fget = findViewById<EditText>(R.id.editText_phone)
        fget.setHintTextColor(resources.getColor(R.color.user_hint_et))
        val pwd = findViewById<EditText>(R.id.editText_pass)
        pwd.setHintTextColor(resources.getColor(R.color.user_hint_et))
        // The forgot-password and register labels come from string resources and are parsed as
        // HTML, so markup in those strings shapes how they are shown.
        findViewById<TextView>(R.id.text_forgetpsw).text = Html.fromHtml(forepsw)
        findViewById<TextView>(R.id.text_register).text = Html.fromHtml(register)
        findViewById<Button>(R.id.user_login_btn_son)
            .background = resources.getDrawable(R.drawable.user_button_disenable)
        findViewById<Button>(R.id.user_login_btn_son).isClickable = false
        findViewById<Button>(R.id.user_login_btn_son)
            .setTextColor(resources.getColor(R.color.user_login_clickable))
        // Both fields use the same watcher logic, because the button state depends on the password
        // and the phone together.
        pwd.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Runs on each change, after the text has been updated, so textLisenter reads the
                // new contents of both fields.
                textLisenter(s)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        fget.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                textLisenter(s)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Recomputes the button and delete-icon state from the current text of both fields; s is only
     * checked for null and its contents are not used.
     */
    fun textLisenter(s: CharSequence?) {
        if (s != null) {
            // Enables the button only if the trimmed password has at least 5 characters and the
            // trimmed phone is not empty. For example, password "abcd" with phone "1" stays
            // disabled, and "abcde" enables it.
            if (findViewById<EditText>(R.id.editText_pass).text.trim().length > 4
                && findViewById<EditText>(R.id
                    .editText_phone).text.trim().isNotEmpty()) {
                findViewById<Button>(R.id.user_login_btn_son)
                    .background = resources
                    .getDrawable(R.drawable.user_login_gen_enable)
                findViewById<Button>(R.id.user_login_btn_son).isClickable = true
                findViewById<Button>(R.id.user_login_btn_son)
                    .setTextColor(resources.getColor(R.color.user_login_clickable))
            } else {
                findViewById<Button>(R.id.user_login_btn_son)
                    .background = resources.getDrawable(R.drawable.user_button_disenable)
                findViewById<Button>(R.id.user_login_btn_son).isClickable = false
                // The text color is the same in both branches; only the background and
                // clickability change.
                findViewById<Button>(R.id.user_login_btn_son)
                    .setTextColor(resources.getColor(R.color.user_login_clickable))
            }
        } else {
            findViewById<Button>(R.id.user_login_btn_son)
                .background = resources.getDrawable(R.drawable.user_button_disenable)
            findViewById<Button>(R.id.user_login_btn_son).isClickable = false
            findViewById<Button>(R.id.user_login_btn_son)
                .setTextColor(resources.getColor(R.color.user_login_clickable))
        }
        // Each delete icon shows only while its own field has non-blank text, so clearing a field
        // hides its icon again on the next change.
        if (findViewById<EditText>(R.id.editText_pass).text.trim().isNotEmpty()) {
            findViewById<ImageView>(R.id.user_login_pass_delete).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.user_login_pass_delete).visibility = View.GONE
        }
        if (findViewById<EditText>(R.id.editText_phone).text.trim().isNotEmpty()) {
            findViewById<ImageView>(R.id.user_login_phone_delete).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.user_login_phone_delete).visibility = View.GONE
        }
    }

    /**
     * Runs the router injection first, then decides whether to stay on this screen.
     */
    public override fun business() {
        RouterHelper2.getInstance().inject(this@LoginActivity)
        // This screen stays open only when the "loginNative" preference is true and the build is a
        // debug build. In every other case the user is sent to the route from
        // KidsManager.getLoginRoute() and this activity finishes.
        if (SharePreUtil.getBooleanData(ApplicationHelper.getmAppContext(), "loginNative", false)) {
            if (com.cyvonex.study.utils.ApplicationHelper.isDebug()) {
                return
            }
        }
        val route = KidsManager.getLoginRoute()
        ARouter.getInstance().build(route).navigation(ApplicationHelper.getmAppContext())
        finish()
    }

    /**
     * Matches the clicked view against the same five views that returnOnClickView registers;
     * forgot-password and register only show a toast.
     */
    override fun clickEvent(v: View) {
        when (v) {
            findViewById<Button?>(R.id.user_login_btn_son) -> login()
            findViewById<TextView?>(R.id.text_forgetpsw) -> ToastHelper.showLong(
                "请前往手机操作")
            findViewById<TextView?>(R.id.text_register) -> ToastHelper.showLong(
                "请前往手机操作")
            // Setting the text to null triggers the watcher, which disables the button and hides
            // this icon.
            findViewById<ImageView?>(R.id.user_login_phone_delete) -> findViewById<EditText>(R.id
                .editText_phone).setText(null)
            findViewById<ImageView?>(R.id.user_login_pass_delete) -> findViewById<EditText>(R.id
                .editText_pass).setText(null)
        }
    }

    /**
     * For the back key it returns false without calling super, so the default back handling in the
     * superclass does not run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Checks the network first and then repeats the button rule (trimmed password of 5 or more
     * characters, non-empty phone), so a login cannot be sent with short input.
     */
    fun login() {
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong("请连接网络")
            return
        }
        // 获取输入框控件
        val passwordStr = findViewById<EditText>(R.id.editText_pass).text
        val phoneStr = findViewById<EditText>(R.id.editText_phone).text
        if (passwordStr == null || phoneStr == null ||
            passwordStr.trim().length < 5 || phoneStr
                .trim().isEmpty()
        ) {
            return
        }

        // The dialog shown here is dismissed on login failure or when getMine completes.
        showProgressDialog()
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), Gson().toJson(LoginParam().apply {
                alias = TestRsa().getPhone(this@LoginActivity, findViewById<EditText>(R.id
                    .editText_phone).text.toString())
                is_encrypted = 1
                password = TestRsa().getPhone(this@LoginActivity, findViewById<EditText>(R.id
                    .editText_pass).text.toString())
            }))
        // Only this login request is retried through Retry(); the profile request that follows is
        // not.
        HttpServer.post()?.loginC(requestBody)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.compose(bindToLifecycle())
            ?.retryWhen(Retry())
            ?.subscribe(object : ApiObserver<BaseModle<LoginInfo>>() {
                public override fun onSubscribe(d: Disposable) {}
                public override fun onSuccess(baseModule: BaseModle<LoginInfo>) {
                    if (baseModule.data != null) {
                        bb = baseModule.data
                        // The token is stored under "Authorization" before getMine is called, so
                        // the profile request comes after the token has been saved.
                        SharePreUtil.saveStringData(this@LoginActivity, "Authorization",
                            bb!!.token)
                        // Chains the second step: the profile fetch completes the login.
                        getMine()
                    } else {
                        // 获取用户信息失败
                        ToastHelper.showLong("登陆失败，请重试")
                        dismissProgressDialog()
                    }
                }

                // Shows the failure toast and dismisses the dialog so the user can try again.
                public override fun onFailure(e: Throwable, isUpdate: Boolean) {
                    ToastHelper.showLong("登陆失败，请重试")
                    dismissProgressDialog()
                }

                public override fun onComplete() {}
            })
    }

    /**
     * Fetches the user's profile and saves it together with the login result held in bb.
     */
    fun getMine() {
        HttpServer.get()?.getMine()?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.compose(bindToLifecycle())
            ?.subscribe(object : ApiObserver<BaseModle<MineInfo>>() {
                public override fun onSubscribe(d: Disposable) {}
                public override fun onSuccess(baseModule: BaseModle<MineInfo>) {
                    // saveUserInfo receives the login data, the profile and -1; it must run before
                    // getKids is checked below.
                    val mine = baseModule.data
                    if (mine == null) {
                        ToastHelper.showLong("登陆失败，请重试")
                        return
                    }
                    KidsManager.saveLoginInfo(bb!!, mine, -1)
                    // The kid picker at "/user/changekid" opens only when there is more than one
                    // kid. With zero kids or one kid, the activity just finishes.
                    if (KidsManager.getKids() != null) {
                        if (KidsManager.getKids()!!.size > 1) {
                            ARouter.getInstance().build("/user/changekid").navigation(currentContext)
                        }
                    }
                    // Finishes in every success case, so the screen closes whether or not the
                    // picker was opened.
                    finish()
                }

                public override fun onFailure(e: Throwable, isUpdate: Boolean) {
                    ToastHelper.showLong("登陆失败，请重试")
                    dismissProgressDialog()
                }

                // The dialog shown in login() is dismissed here on completion.
                public override fun onComplete() {
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Adds the five tappable views to the list passed in and returns it; clickEvent matches these
     * same views.
     */
    public override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        arr.add(findViewById<View>(R.id.user_login_btn_son))
        arr.add(findViewById<View>(R.id.text_forgetpsw))
        arr.add(findViewById<View>(R.id.text_register))
        arr.add(findViewById<View>(R.id.user_login_phone_delete))
        arr.add(findViewById<View>(R.id.user_login_pass_delete))
        return arr
    }
}
