/*
 * Presenter of the third page (ThirdPageFragment): loadThirdPage asks the model for the kid's page
 * (likes, banners, activity entrances) and hands it to onGetThirdPage; loadThirdPageRight asks for
 * the awarded works and hands them to onGetThirdPageRight. A failed request or an answer whose code
 * is not the backend's success goes to the view's error (the retry page). Requests still running
 * when the fragment is destroyed are dropped.
 */
package x0

import com.cyvonex.study.baseelement.basemvp.BasePresenter
import com.cyvonex.study.network.ApiObserver
import com.cyvonex.study.network.BaseModle
import com.lorsanex.bobbyclass.home.newpage.model.ThirdPageModel
import com.lorsanex.bobbyclass.home.newpage.view.ThirdPageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ThirdPagePresenter : BasePresenter<ThirdPageModel, ThirdPageView>() {

    private val requests = CompositeDisposable()

    fun loadThirdPage() {
        load(model?.getThirdPage()) { view.onGetThirdPage(it) }
    }

    fun loadThirdPageRight() {
        load(model?.getThirdPageRight()) { view.onGetThirdPageRight(it) }
    }

    private fun <T> load(request: Observable<BaseModle<T>>?, show: (T?) -> Unit) {
        request ?: return
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<T>>() {
                override fun onSubscribe(d: Disposable) {
                    requests.add(d)
                }

                override fun onSuccess(data: BaseModle<T>) {
                    show(data.data)
                }

                override fun onBusnessFailure(data: BaseModle<T>) {
                    view.error()
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    view.error()
                }
            })
    }

    override fun onViewDestroy() {
        requests.clear()
    }
}
