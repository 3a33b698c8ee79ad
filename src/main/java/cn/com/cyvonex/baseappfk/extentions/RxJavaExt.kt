/*
 * Extension helpers that run ApiCall, RxTask, RxObservable and RxAction chains on the IO scheduler
 * and deliver their results on the main thread. The execute overloads also bind the chain to a
 * lifecycle provider before the thread switch, then subscribe a BaseSubscribe or BaseSubscribe1
 * observer.
 */
package cn.com.cyvonex.baseappfk.extentions

import com.trello.rxlifecycle2.LifecycleProvider

import iothread.IoScheduler

import reactive.ApiCall
import reactive.RxAction
import reactive.RxObservable
import reactive.RxTask

import mainthread.MainThreadScheduler

//在后台线程订阅，在主线程回调
fun <T : Any> ApiCall<T>.dispatchDefault() =
        subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())

//加上生命周期绑定
fun <T : Any> ApiCall<T>.execute(subscribe: BaseSubscribe<T>, bindLifecy: LifecycleProvider<*>) {
    // No handle is returned to the caller, so ending this chain early depends on the lifecycle
    // binding.
    subscribeOn(IoScheduler.io())
            .compose(bindLifecy.bindToLifecycle())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(subscribe)
}

fun <T : Any> RxTask<T>.dispatchDefault() =
        subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())

fun <T> RxObservable<T>.dispatchDefault() =
        subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())


//加上生命周期绑定
fun <T : Any> ApiCall<T>.execute(subscribe: BaseSubscribe1<T>, bindLifecy: LifecycleProvider<*>) {

    // Same steps as the BaseSubscribe overload; the observer's type alone picks which overload
    // runs.
    subscribeOn(IoScheduler.io())
            .compose(bindLifecy.bindToLifecycle())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(subscribe)
}

fun RxAction.dispatchDefault() =
        subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
