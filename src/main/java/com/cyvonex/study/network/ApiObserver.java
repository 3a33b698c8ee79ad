/*
 * RxJava 2 observer for the app's API calls: each answer goes to onSuccess, and an error goes to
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

    @Override
    public void onNext(T t) {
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
