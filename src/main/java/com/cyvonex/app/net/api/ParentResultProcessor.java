/*
 * RxJava subscriber for the parent-app services: the value goes to onSuccess; a
 * ParentBusinessException to onBusinessError with its code; an HTTP error to onException with the
 * HTTP status, any other failure with -1. The boolean the error handlers return says whether they
 * handled the error themselves.
 */
package com.cyvonex.app.net.api;

import retrofit2.HttpException;
import rx.Subscriber;

public abstract class ParentResultProcessor<T> extends Subscriber<T> {

    public abstract void onSuccess(T t);

    public abstract boolean onBusinessError(int code, ParentBusinessException e);

    public abstract boolean onException(int code, Throwable throwable);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ParentBusinessException) {
            onBusinessError(((ParentBusinessException) e).getCode(), (ParentBusinessException) e);
        } else if (e instanceof HttpException) {
            onException(((HttpException) e).code(), e);
        } else {
            onException(-1, e);
        }
    }

    @Override
    public void onCompleted() {
    }
}
