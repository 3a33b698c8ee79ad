/*
 * Base DialogFragment in which subclasses supply a layout, bindView and initData. The base handles
 * the title-less theme, window setup, an optional fixed size, a dismiss callback and analytics
 * page tracking in the lifecycle hooks. In onCreate it restores the size and calls initData before
 * any view exists, then onCreateView inflates and calls bindView, and onStart applies popWidth and
 * popHeight to the window. showDialog and dismissDialog wrap fragment transactions that allow
 * state loss and swallow exceptions.
 */
package cn.com.cyvonex.widget.dialog

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.com.cyvonex.widget.R
import cn.com.cyvonex.widget.utils.DialogFullScreenUtils

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

abstract class EasyBaseDialog : DialogFragment() {
    private var dismissListeners: DismissListener? = null
    /**
     * Zero means keep the window's own size. Both values survive recreation through
     * onSaveInstanceState.
     */
    var popHeight = 0
    var popWidth = 0
    private val KEY_HEIGHT = "height"
    private val KEY_WIDTH = "width"

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun bindView(view: View)
    abstract fun initData()

    /**
     * Does nothing if no dialog exists, and any exception from dismissing is discarded.
     */
    fun dismissDialog() {
        if (dialog != null) {
            try {
                dismissAllowingStateLoss()
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogTheme)
        if (savedInstanceState != null) {
            popHeight = savedInstanceState.getInt(KEY_HEIGHT)
            popWidth = savedInstanceState.getInt(KEY_WIDTH)
        }
        // Runs after the size restore and before any view exists, so initData must not touch
        // views.
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window is set up before the content is inflated.
        DialogFullScreenUtils.setWindow(dialog)
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        val view = inflater.inflate(getLayoutRes(), container, false)
        bindView(view)
        return view
    }

    /**
     * Subclasses override this to let a touch outside cancel the dialog.
     */
    open val cancelOutside:Boolean
        get() = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // super.onDismiss is skipped when the fragment is no longer attached to a manager, but the
        // listener still runs.
        if (fragmentManager != null) {
            super.onDismiss(dialog)
        }
        if (dismissListeners != null) {
            dismissListeners!!.onDismissLisener()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_WIDTH, popWidth)
        outState.putInt(KEY_HEIGHT, popHeight)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // For example, popWidth 600 and popHeight 0 set the width to 600 and leave the height as
        // the theme made it.
        val mDialog = dialog ?: return
        val window = mDialog.window ?: return
        val params = window.attributes
        if (popWidth.toString() != "" && popWidth != 0) {
            params.width = popWidth
        }
        if (popHeight != 0) {
            params.height = popHeight
        }
        window.attributes = params
    }

    fun setPopDismissListener(dismissListener: DismissListener): EasyBaseDialog {
        this.dismissListeners = dismissListener
        return this
    }

    /**
     * The guard prevents adding the same instance twice. Any exception is swallowed, so a failed
     * show is silent.
     */
    fun showDialog(fragmentManager: FragmentManager, tag: String) {
        try {
            if (!isAdded && !isVisible && !isRemoving) {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(this, tag)
                transaction.commitAllowingStateLoss()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Null entries are skipped, so views that may not exist can be passed directly.
     */
    fun viewGone(vararg views: View?) {
        for (view in views) {
            view?.visibility = View.GONE
        }
    }

    fun viewVisible(vararg views: View?) {
        for (view in views) {
            view?.visibility = View.VISIBLE
        }
    }

    /**
     * Called from onDismiss after the fragment's own dismissal handling.
     */
    interface DismissListener {
        fun onDismissLisener()
    }
}
