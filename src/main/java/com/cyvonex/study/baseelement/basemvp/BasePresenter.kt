/*
 * Base of the presenters of the model-view-presenter screens. The screen that owns the presenter
 * attaches its model and itself as the view when it is created and detaches both when it is
 * destroyed, after onViewDestroy. model is null while none is attached; view is read as the view
 * type, so a call on it while detached fails.
 */
package com.cyvonex.study.baseelement.basemvp

abstract class BasePresenter<M, V> {

    var model: M? = null

    private var mView: V? = null

    @Suppress("UNCHECKED_CAST")
    val view: V
        get() = mView as V

    /**
     * Called by the owning screen with its model and itself, which implements the view type.
     */
    @Suppress("UNCHECKED_CAST")
    fun attach(model: M?, view: Any?) {
        this.model = model
        this.mView = view as V?
    }

    fun detach() {
        model = null
        mView = null
    }

    /**
     * Called when the owning screen is destroyed, before the model and view are detached.
     */
    open fun onViewDestroy() {
    }
}
