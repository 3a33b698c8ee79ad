/*
 * A LinearLayout that inflates the easy_button_s layout into itself when it is constructed, and
 * adds no behavior of its own.
 */
package cn.com.cyvonex.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import cn.com.cyvonex.widget.R

class CommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.easy_button_s, this)
    }
}
