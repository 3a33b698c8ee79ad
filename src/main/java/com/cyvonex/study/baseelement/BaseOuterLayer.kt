/*
 * Outer layer of every BaseActivity screen: it holds the screen's own layout and, above it, an
 * EmptyView that stands in for the content while a no-network, load-failure or no-content page
 * is shown.
 */
package com.cyvonex.study.baseelement

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.cyvonex.study.baseelement.view.EmptyView

class BaseOuterLayer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewEmpty: EmptyView
    private var content: View? = null

    init {
        viewEmpty = EmptyView(context)
        viewEmpty.visibility = View.GONE
        addView(viewEmpty, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Inflates the screen's layout below the empty page.
     */
    fun setContentView(activity: Activity, layoutRes: Int) {
        content = LayoutInflater.from(activity).inflate(layoutRes, this, false)
        addView(content, 0)
    }

    fun showEmptyUi(symbol: BaseSubstituteEnum, message: String?, listener: View.OnClickListener?) {
        when (symbol) {
            BaseSubstituteEnum.noNet -> viewEmpty.showNetError(message, listener)
            BaseSubstituteEnum.loadingFail -> viewEmpty.showDataError(message, listener)
            BaseSubstituteEnum.noContent -> viewEmpty.showDataNull(message, listener)
        }
        viewEmpty.visibility = View.VISIBLE
        content?.visibility = View.INVISIBLE
    }

    fun dismissEmptyUi() {
        viewEmpty.visibility = View.GONE
        content?.visibility = View.VISIBLE
    }

    fun setErrorUI(netImage: Drawable, errorImage: Drawable, emptyImage: Drawable) {
        viewEmpty.setNetErroImage(netImage)
        viewEmpty.setDataErroImage(errorImage)
        viewEmpty.setDataEmptyImage(emptyImage)
    }

    fun setButtonBackGround(btnImage: Drawable) {
        viewEmpty.setBtnBackGround(btnImage)
    }
}
