/*
 * View accessors of layout activity_login, as the Kotlin Android Extensions generated them.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.cyvonex.widget.view.login.InputEditextPwd
import com.cyvonex.module_account.R
import com.cyvonex.module_account.wiget.InputEditextCode
import com.cyvonex.module_account.wiget.InputEditextPhone

/**
 * Looks up the views of layout activity_login from an Activity by id. Every read calls
 * findViewById again and caches nothing, so code that reads a property many times repeats the
 * search. The !! turns a missing id into a NullPointerException.
 */
val Activity.rootView: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.rootView)!!
val Activity.loginTabGrop: RadioGroup get() = findViewById<RadioGroup>(R.id.loginTabGrop)!!
val Activity.loginBttonOne: RadioButton get() = findViewById<RadioButton>(R.id.loginBttonOne)!!
val Activity.loginButtonSecod: RadioButton get() = findViewById<RadioButton>(R.id.loginButtonSecod)!!
/**
 * loginPhoneGrop, loginCodeGrop, loginPwdGrop and LoginButtonRegest have the same names and types
 * as the activity_forget_pwd accessors, so a file needing both must choose by package.
 */
val Activity.loginPhoneGrop: InputEditextPhone get() = findViewById<InputEditextPhone>(R.id.loginPhoneGrop)!!
val Activity.loginCodeGrop: InputEditextCode get() = findViewById<InputEditextCode>(R.id.loginCodeGrop)!!
val Activity.loginPwdGrop: InputEditextPwd get() = findViewById<InputEditextPwd>(R.id.loginPwdGrop)!!
val Activity.LoginForgetPassword: TextView get() = findViewById<TextView>(R.id.LoginForgetPassword)!!
val Activity.LoginButtonRegest: Button get() = findViewById<Button>(R.id.LoginButtonRegest)!!
val Activity.loginPrivacyagreementCheck: CheckBox get() = findViewById<CheckBox>(R.id.loginPrivacyagreementCheck)!!
val Activity.loginPrivacyagreement: TextView get() = findViewById<TextView>(R.id.loginPrivacyagreement)!!
/**
 * login_debug is declared non-null like the rest, so on a layout without R.id.login_debug this
 * read throws instead of returning null.
 */
val Activity.login_debug: Button get() = findViewById<Button>(R.id.login_debug)!!
val Activity.loginRightFree: TextView get() = findViewById<TextView>(R.id.loginRightFree)!!
