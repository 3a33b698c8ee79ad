/*
 * Fragment base of the study screens, the fragment form of BaseActivity: the subclass layout sits
 * inside a BaseOuterLayer (so the empty, error and no-network pages can stand in for it), and once
 * the view exists handleView and business run, then the views from returnOnClickView get throttled
 * clicks that reach iView. The loading dialog goes through a LoadingDialogUtils made on first use.
 * Like BaseActivity, the fragment is registered with EventBus from onCreate to onDestroy.
 */
package com.cyvonex.study.baseelement

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.components.support.RxFragment
import com.cyvonex.study.baseelement.view.LoadingDialogUtils
import com.cyvonex.study.utils.ClickButtonAudioUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseFragment : RxFragment() {
    var loadingDialogUtils: LoadingDialogUtils? = null
    private var outerLayer: BaseOuterLayer? = null

    abstract fun setLayoutRes(): Int

    abstract fun handleView()

    abstract fun business()

    abstract fun returnOnClickView(arr: ArrayList<View>): ArrayList<View>

    abstract fun getIView(): IView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun basegetEvent(event: String) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layer = BaseOuterLayer(requireContext())
        layer.setContentView(requireActivity(), setLayoutRes())
        outerLayer = layer
        return layer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleView()
        business()
        val iView = getIView()
        for (v in returnOnClickView(ArrayList())) {
            RxView.clicks(v).throttleFirst(500, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .subscribe {
                        ClickButtonAudioUtils.getInstance()
                        iView.clickEvent(v)
                    }
        }
    }

    fun showEmpty(symbol: BaseSubstituteEnum, listener: View.OnClickListener?) {
        showEmpty(symbol, null, listener)
    }

    fun showEmpty(symbol: BaseSubstituteEnum, message: String?, listener: View.OnClickListener?) {
        outerLayer?.showEmptyUi(symbol, message, listener)
    }

    fun dismissEmpty() {
        outerLayer?.dismissEmptyUi()
    }

    /**
     * The pictures of the empty page's states (no network, server error, no data) and its
     * button's background, as BaseActivity.setErroImageUI sets them.
     */
    fun setErroImageUI(netImage: Drawable, errorImage: Drawable, emptyImage: Drawable, btnImage: Drawable) {
        outerLayer?.setErrorUI(netImage, errorImage, emptyImage)
        outerLayer?.setButtonBackGround(btnImage)
    }

    fun showProgressDialog() {
        val activity = activity ?: return
        if (loadingDialogUtils == null) {
            loadingDialogUtils = LoadingDialogUtils()
        }
        loadingDialogUtils!!.showLoadingDialog(activity, dialogIsOutsideHide(), false)
    }

    /** Whether a touch outside the loading dialog closes it. */
    open fun dialogIsOutsideHide(): Boolean {
        return true
    }

    fun dismissProgressDialog() {
        loadingDialogUtils?.dismissLoadingDialog()
    }
}
