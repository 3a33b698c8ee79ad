/*
 * A verification code field that inflates its own layout and wires together the input, clear
 * button, divider and countdown button. Text changes show or hide the clear button and divider and
 * forward the text to the OnEditextLisener. Focus changes repeat that check and toggle the focus
 * selector. Taps on the clear button empty the input, and taps on loginTimer go to the listener
 * set by setOnCodeClickLisener.
 */
package com.cyvonex.module_account.wiget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cn.com.cyvonex.widget.view.login.OnEditextLisener
import com.google.android.material.textfield.TextInputLayout
import com.cyvonex.module_account.R
import com.cyvonex.study.utils.OnClickAudioListener
import kotlinx.android.synthetic.main.wiget_login_code.view.*

/**
 * 输入框
 */
class InputEditextCode  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextInputLayout(context, attrs, defStyleAttr) {
    private var onEidtextLisener: OnEditextLisener? = null
    private var onclickLisener: View.OnClickListener? = null
    init {
        // Inflation must happen first, since every synthetic view reference used below is looked
        // up in this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.wiget_login_code, this)
        loginCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    codeClear?.visibility = View.GONE
                    codeLine?.visibility = View.GONE
                } else {
                    codeClear?.visibility = View.VISIBLE
                    codeLine?.visibility = View.VISIBLE
                }
                // The text goes out through onPhoneTextChange, the same callback the phone field
                // uses; nothing is sent when s is null.
                s?.let { onEidtextLisener?.onPhoneTextChange(it) }
            }

        })
        // The clear button and divider show only when the field has focus and holds text; losing
        // focus always hides them.
        loginCode.setOnFocusChangeListener { v, hasFocus ->
            if (getCodeString().isNotEmpty() && hasFocus) {
                codeClear?.visibility = View.VISIBLE
                codeLine?.visibility = View.VISIBLE
            } else {
                codeClear?.visibility = View.GONE
                codeLine?.visibility = View.GONE
            }
            codeFouceSelector.isSelected = hasFocus
        }
        codeClear.setOnClickListener(object : OnClickAudioListener() {
            override fun click(v: View?) {
                loginCode.setText("")
            }

        })
        loginTimer.setOnClickListener(object : OnClickAudioListener() {
            override fun click(v: View?) {
                // The listener is read at click time, so one set after init still takes effect;
                // with none set, the click does nothing.
                onclickLisener?.onClick(v)
            }
        })
    }

    fun setEditextOnClickLisener(onEidtextLisener: OnEditextLisener) {
        this.onEidtextLisener = onEidtextLisener
    }

    fun setOnCodeClickLisener(listener: View.OnClickListener) {
        this.onclickLisener = listener
    }

    fun getCodeString(): String {

       return loginCode?.text?.toString() ?: ""
    }
    fun getCodeTimerView(): CountDownButton {
        return loginTimer
    }

    // Passing true greys out and disables the countdown button, while false restores the active
    // colour and enables it. During a countdown the button's own setEnabled ignores the change.
    fun setTimerColor(open:Boolean) {
         if (open) {
             loginTimer.setTextColor(Color.parseColor("#B6B6B6"))
             loginTimer.isEnabled = false
         } else {
             loginTimer.setTextColor(Color.parseColor("#F85415"))
             loginTimer.isEnabled = true
         }


    }
}
