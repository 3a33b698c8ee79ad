/*
 * Presenter of the second page (SecondPageFragment): loadData asks the model for the kid's entrance
 * tiles and hands them to onGetHomeSecond; a failed request, an answer whose code is not the
 * backend's success or one without data goes to the view's error (the retry page). A request still
 * running when the fragment is destroyed is dropped.
 */
package mvp

import com.cyvonex.study.baseelement.basemvp.BasePresenter
import com.cyvonex.study.network.ApiObserver
import com.cyvonex.study.network.BaseModle
import com.lorsanex.bobbyclass.home.newpage.bean.ExtHomeInfo
import com.lorsanex.bobbyclass.home.newpage.model.SecondPageModel
import com.lorsanex.bobbyclass.home.newpage.view.SecondPageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SecondPagePresenter : BasePresenter<SecondPageModel, SecondPageView>() {

    private val requests = CompositeDisposable()

    fun loadData() {
        val request = model?.getSendPage() ?: return
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<ExtHomeInfo>>() {
                override fun onSubscribe(d: Disposable) {
                    requests.add(d)
                }

                override fun onSuccess(data: BaseModle<ExtHomeInfo>) {
                    val info = data.data
                    if (info != null) view.onGetHomeSecond(info) else view.error()
                }

                override fun onBusnessFailure(data: BaseModle<ExtHomeInfo>) {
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
