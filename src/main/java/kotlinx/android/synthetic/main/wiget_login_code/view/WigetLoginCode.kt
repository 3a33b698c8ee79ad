/*
 * View accessors of layout wiget_login_code, as the Kotlin Android Extensions generated them for views that hold it.
 */
package kotlinx.android.synthetic.main.wiget_login_code.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.cyvonex.module_account.R
import com.cyvonex.module_account.wiget.CountDownButton

val View.loginCode: EditText get() = findViewById<EditText>(R.id.loginCode)!!
val View.codeClear: ImageView get() = findViewById<ImageView>(R.id.codeClear)!!
val View.codeLine: View get() = findViewById<View>(R.id.codeLine)!!
val View.loginTimer: CountDownButton get() = findViewById<CountDownButton>(R.id.loginTimer)!!
val View.codeFouceSelector: View get() = findViewById<View>(R.id.codeFouceSelector)!!
