/*
 * View accessors of layout activity_forget_pwd, as the Kotlin Android Extensions generated them.
 */
package kotlinx.android.synthetic.main.activity_forget_pwd

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import cn.com.cyvonex.widget.view.login.InputEditextPwd
import com.cyvonex.module_account.R
import com.cyvonex.module_account.wiget.InputEditextCode
import com.cyvonex.module_account.wiget.InputEditextPhone

/**
 * Looks up the views of layout activity_forget_pwd from an Activity by id: each read calls
 * findViewById again and keeps nothing, and the !! throws NullPointerException when the activity's
 * content view has no view with that id, as before setContentView.
 */
val Activity.rootViewPwd: LinearLayout get() = findViewById<LinearLayout>(R.id.rootViewPwd)!!
val Activity.commonBack: ImageView get() = findViewById<ImageView>(R.id.commonBack)!!
/**
 * loginPhoneGrop, loginCodeGrop, loginPwdGrop and LoginButtonRegest share name and type with the
 * activity_login accessors, so one file importing both packages gets ambiguous names.
 */
val Activity.loginPhoneGrop: InputEditextPhone get() = findViewById<InputEditextPhone>(R.id.loginPhoneGrop)!!
val Activity.loginCodeGrop: InputEditextCode get() = findViewById<InputEditextCode>(R.id.loginCodeGrop)!!
val Activity.loginPwdGrop: InputEditextPwd get() = findViewById<InputEditextPwd>(R.id.loginPwdGrop)!!
val Activity.LoginButtonRegest: Button get() = findViewById<Button>(R.id.LoginButtonRegest)!!
