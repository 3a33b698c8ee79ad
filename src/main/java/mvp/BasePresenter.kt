/*
 * Base of the Retrofit-call presenters: the owning fragment attaches itself as the view and the
 * presenter reaches it through viewInterface(), which is null once the view is gone.
 */
package mvp

import config.NetworkConfigHolder
import network.RetrofitManager
import retrofit2.Call

open class BasePresenter<V> {

    private var view: V? = null

    fun attach(view: V?) {
        this.view = view
    }

    fun viewInterface(): V? = view

    fun retrofit(): RetrofitManager = RetrofitManager.getInstance(NetworkConfigHolder.getConfig())

    fun cancelCall(call: Call<*>?) {
        if (call != null && !call.isCanceled) call.cancel()
    }

    open fun onDestroy() {
        view = null
    }
}
