/*
 * Observer that hides the view's progress indicator on every item, on completion and on error; on
 * error it also asks the view to show its error state.
 */
package cn.com.cyvonex.baseappfk.extentions

import com.cyvonex.study.baseelement.IView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class BaseSubscribe<T>(val baseView: IView) : Observer<T> {


    override fun onComplete() {
        baseView?.hideProgress()
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        baseView?.hideProgress()
    }

    override fun onError(e: Throwable) {
        baseView?.hideProgress()
        baseView?.error()
    }

}
