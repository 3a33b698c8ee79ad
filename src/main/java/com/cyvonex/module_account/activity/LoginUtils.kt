/*
 * Builds the text of the registration and privacy consent dialog. Its three agreement titles are
 * clickable and open the matching agreement page in AccountSighDialog (0 user agreement, 1
 * privacy policy, 2 child privacy policy). setSpanView makes those links tappable in the dialog's
 * text view.
 */
package com.cyvonex.module_account.activity

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.cyvonex.module_account.popwindow.AccountSighDialog

object LoginUtils {
    private const val USER_AGREEMENT = "《DoDo英语用户中心服务协议》"
    private const val PRIVACY_POLICY = "《DoDo英语隐私政策》"
    private const val CHILD_PRIVACY_POLICY = "《DoDo英语儿童隐私保护政策》"

    private const val CONSENT_TEXT = "感谢您使用DoDo英语！我们非常重视您的个人信息和隐私保护。" +
            "在使用前，请您仔细阅读并充分理解" + USER_AGREEMENT + "、" + PRIVACY_POLICY + "和" +
            CHILD_PRIVACY_POLICY + "。点击“同意”即表示您已阅读并同意上述协议。"

    @JvmStatic
    fun getText(context: Context, fragmentManager: FragmentManager): SpannableStringBuilder {
        val builder = SpannableStringBuilder(CONSENT_TEXT)
        addLink(builder, USER_AGREEMENT, 0, "sight", fragmentManager)
        addLink(builder, PRIVACY_POLICY, 1, "private", fragmentManager)
        addLink(builder, CHILD_PRIVACY_POLICY, 2, "child", fragmentManager)
        return builder
    }

    @JvmStatic
    fun setSpanView(textView: TextView) {
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // keeps a tapped title free of a coloured background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }

    private fun addLink(builder: SpannableStringBuilder, title: String, dialogType: Int, tag: String,
                        fragmentManager: FragmentManager) {
        val start = CONSENT_TEXT.indexOf(title)
        val end = start + title.length
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#00a6ef")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AccountSighDialog(dialogType).showDialog(fragmentManager, tag)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
