/*
 * Observer whose callbacks all do nothing, so subclasses override only the events they need; it
 * needs no view.
 */
package cn.com.cyvonex.baseappfk.extentions

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class BaseSubscribe1<T>() : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

}
