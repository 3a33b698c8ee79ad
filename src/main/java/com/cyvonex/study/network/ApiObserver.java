/*
 * RxJava 2 observer for the app's API calls: each answer goes to onSuccess (a BaseModle whose code
 * is not "200" passes through onBusnessFailure first), and an error goes to
 * onFailure with whether it was a network failure (no connection, timeout, broken stream) rather
 * than an answer the server gave.
 */
package com.cyvonex.study.network;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiObserver<T> implements Observer<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e, boolean isNetWorkError);

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * An answer whose code is not "200" (the backend's success code); unless overridden it goes to
     * onSuccess like any other answer.
     */
    public void onBusnessFailure(T data) {
        onSuccess(data);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseModle && !"200".equals(((BaseModle<?>) t).getCode())) {
            onBusnessFailure(t);
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, e instanceof IOException);
    }

    @Override
    public void onComplete() {
    }
}
