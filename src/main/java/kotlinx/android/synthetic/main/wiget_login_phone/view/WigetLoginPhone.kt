/*
 * View accessors of layout wiget_login_phone, as the Kotlin Android Extensions generated them for views that hold it.
 */
package kotlinx.android.synthetic.main.wiget_login_phone.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cyvonex.module_account.R

val View.attributionText: TextView get() = findViewById<TextView>(R.id.attributionText)!!
val View.loginPhone: EditText get() = findViewById<EditText>(R.id.loginPhone)!!
val View.phoneClean: ImageView get() = findViewById<ImageView>(R.id.phoneClean)!!
val View.phoneFouceSelector: View get() = findViewById<View>(R.id.phoneFouceSelector)!!
