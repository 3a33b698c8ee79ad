/*
 * The subscriber the parent-side repositories hand results to: each value goes to onSuccess, a
 * business error to onBusinessError with its code, any other failure to onException with the HTTP
 * status (-1 when there is none). The boolean the error handlers return says whether they handled
 * the error themselves.
 */
package com.cyvonex.app.net.api;

import retrofit2.HttpException;
import rx.Subscriber;

public abstract class ParentResultProcessor<T> extends Subscriber<T> {

    public abstract void onSuccess(T data);

    public abstract boolean onBusinessError(int statusCode, ParentBusinessException businessException);

    public abstract boolean onException(int statusCode, Throwable e);

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ParentBusinessException) {
            onBusinessError(((ParentBusinessException) e).getCode(), (ParentBusinessException) e);
        } else {
            onException(e instanceof HttpException ? ((HttpException) e).code() : -1, e);
        }
    }

    @Override
    public void onCompleted() {
    }
}
