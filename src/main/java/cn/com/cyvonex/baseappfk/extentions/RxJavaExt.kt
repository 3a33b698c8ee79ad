/*
 * Extension helpers that run Observable, Single, Flowable and Completable chains on the IO scheduler
 * and deliver their results on the main thread. The execute overloads also bind the chain to a
 * lifecycle provider before the thread switch, then subscribe a BaseSubscribe or BaseSubscribe1
 * observer.
 */
package cn.com.cyvonex.baseappfk.extentions

import com.trello.rxlifecycle2.LifecycleProvider

import io.reactivex.schedulers.Schedulers

import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import io.reactivex.android.schedulers.AndroidSchedulers

//在后台线程订阅，在主线程回调
fun <T : Any> Observable<T>.dispatchDefault() =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

//加上生命周期绑定
fun <T : Any> Observable<T>.execute(subscribe: BaseSubscribe<T>, bindLifecy: LifecycleProvider<*>) {
    // No handle is returned to the caller, so ending this chain early depends on the lifecycle
    // binding.
    subscribeOn(Schedulers.io())
            .compose(bindLifecy.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscribe)
}

fun <T : Any> Single<T>.dispatchDefault() =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.dispatchDefault() =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


//加上生命周期绑定
fun <T : Any> Observable<T>.execute(subscribe: BaseSubscribe1<T>, bindLifecy: LifecycleProvider<*>) {

    // Same steps as the BaseSubscribe overload; the observer's type alone picks which overload
    // runs.
    subscribeOn(Schedulers.io())
            .compose(bindLifecy.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscribe)
}

fun Completable.dispatchDefault() =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
