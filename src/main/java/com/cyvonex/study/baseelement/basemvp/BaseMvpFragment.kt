/*
 * Fragment form of BaseMvpActivity: before the base onCreate runs, it creates the model and the
 * presenter and attaches the model and this fragment (the presenter's view) to the presenter, so
 * handleView and business can already use presenter. onDestroy tells the presenter and detaches it.
 */
package com.cyvonex.study.baseelement.basemvp

import android.os.Bundle

import com.cyvonex.study.baseelement.BaseFragment

abstract class BaseMvpFragment<M, P : BasePresenter<in M, *>?> : BaseFragment() {

    private var mPresenter: P? = null

    @Suppress("UNCHECKED_CAST")
    val presenter: P
        get() = mPresenter as P

    abstract fun createModel(): M?

    abstract fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        val model = createModel()
        mPresenter = createPresenter()
        mPresenter?.attach(model, this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onViewDestroy()
        mPresenter?.detach()
    }
}
