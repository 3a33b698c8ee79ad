/*
 * A password input widget that inflates wiget_login_password and wires up its views in init. As
 * the loginPwd field's text and focus change, the clear icon pwdClean and the divider pwdLine are
 * shown or hidden. The clear icon empties the field, and the loginSeePassword button toggles
 * masking. Text changes are passed to an OnEditextLisener and focus changes to an optional
 * OnFocusChangeListener. Both listeners are read when each event fires, so they can be set at any
 * time after construction.
 */
package cn.com.cyvonex.widget.view.login

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import cn.com.cyvonex.widget.R

import com.cyvonex.study.utils.OnClickAudioListener

class InputEditextPwd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setEditextOnClickLisener is called, so text changes are forwarded only
     * after that.
     */
    private var onEidtextLisener: OnEditextLisener? = null
    fun setTextHint(hintText: String) {
        findViewById<EditText>(R.id.loginPwd).hint = hintText
    }

    fun getTextString(): String {
        // Falls back to an empty string, so callers never receive null.
        return findViewById<EditText>(R.id.loginPwd)?.text?.toString() ?: ""
    }

    fun setEditextOnClickLisener(onEidtextLisener: OnEditextLisener) {
        this.onEidtextLisener = onEidtextLisener
    }

    private var mFocusListener: OnFocusChangeListener? = null
    fun setFocusListener(listener: OnFocusChangeListener) {
        mFocusListener = listener
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.wiget_login_password, this)
        findViewById<EditText>(R.id.loginPwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon and divider are visible only while the field holds text, so
                // deleting the last character hides both.
                if (s.isNullOrEmpty()) {
                    findViewById<ImageView?>(R.id.pwdClean)?.visibility = View.GONE
                    findViewById<View?>(R.id.pwdLine)?.visibility = View.GONE
                } else {
                    findViewById<ImageView?>(R.id.pwdClean)?.visibility = View.VISIBLE
                    findViewById<View?>(R.id.pwdLine)?.visibility = View.VISIBLE
                }
                // Every change is forwarded, including the one that empties the field.
                s?.let { onEidtextLisener?.onPhoneTextChange(it) }
            }


            override fun afterTextChanged(s: Editable?) {
            }
        })
        // When focus arrives and the field has text, the icons are shown. When focus is lost they
        // are always hidden, whatever the field holds.
        findViewById<EditText>(R.id.loginPwd).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && this.getTextString().isNotEmpty()) {
                findViewById<ImageView?>(R.id.pwdClean)?.visibility = View.VISIBLE
                findViewById<View?>(R.id.pwdLine)?.visibility = View.VISIBLE
            } else {
                findViewById<ImageView?>(R.id.pwdClean)?.visibility = View.GONE
                findViewById<View?>(R.id.pwdLine)?.visibility = View.GONE
            }
            // The selector view's selected state mirrors focus, so state-based drawables can
            // highlight the focused field.
            findViewById<View>(R.id.PwdFouceSelector).isSelected = hasFocus
            // The outer listener runs after this widget has updated its own views.
            mFocusListener?.onFocusChange(v, hasFocus)
        }
        findViewById<ImageView>(R.id.pwdClean).setOnClickListener(object : OnClickAudioListener() {
            override fun click(v: View?) {
                // Setting empty text goes through onTextChanged, which hides the icons and
                // notifies the listener with an empty sequence.
                findViewById<EditText>(R.id.loginPwd).setText("")
            }
        })
        findViewById<ImageButton>(R.id.loginSeePassword).setOnClickListener(object : OnClickAudioListener() {
            override fun click(v: View?) {
                val loginSeePassword = findViewById<ImageButton>(R.id.loginSeePassword)
                // The button's selected state and the masking are toggled separately, so they stay
                // in step only if they start in step.
                loginSeePassword.isSelected = !loginSeePassword.isSelected
                val loginPwd = findViewById<EditText>(R.id.loginPwd)
                // This is an identity check against the shared instance. A masked field becomes
                // unmasked, and any other method, including none, becomes masked.
                if (loginPwd.transformationMethod == PasswordTransformationMethod.getInstance()) {
                    loginPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    loginPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
        })
    }
}
