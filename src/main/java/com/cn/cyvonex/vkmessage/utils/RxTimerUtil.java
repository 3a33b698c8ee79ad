/*
 * Runs a callback on the scheduler from AndroidSchedulers.mainThread(), either once after a
 * delay (timer) or repeatedly at a fixed period (interval). Both streams are bound to the
 * constructor's activity through RxLifecycle's bindToLifecycle. Both methods store their
 * subscription in the same mDisposable field, so cancel only reaches the most recently started
 * one.
 */
package com.cn.cyvonex.vkmessage.utils;

import androidx.annotation.Keep;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Keep
public class RxTimerUtil {

    /**
     * Callback run on each emission; it receives no argument, so any state it needs must be
     * captured by the implementer.
     */
    @Keep
    public interface IRxNext {
        void doNext();
    }

    /**
     * The activity supplies bindToLifecycle, so it must be non-null before timer or interval is
     * called.
     */
    public RxTimerUtil(RxAppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    /**
     * Overwritten in every onSubscribe, so an earlier subscription can no longer be reached
     * through cancel once a later one replaces it.
     */
    private Disposable mDisposable;
    private RxAppCompatActivity appCompatActivity;

    /**
     * Does nothing if nothing has been started yet or if the last subscription is already
     * disposed.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * milliseconds毫秒后执行next操作
     */
    public void timer(long milliseconds, final IRxNext next) {
        // The delay is in milliseconds; for example, timer(500, next) calls next.doNext once,
        // about half a second later, unless the activity's lifecycle ends first.
        Observable
                .timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(appCompatActivity.bindToLifecycle())
                .subscribe(new Observer<Object>() {
                    private Disposable own;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        own = d;
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        if (next != null) {
                            next.doNext();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Error and completion dispose mDisposable only while it still holds
                        // this timer's own subscription.
                        if (mDisposable == own) {
                            cancel();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable == own) {
                            cancel();
                        }
                    }
                });
    }

    /**
     * period执行一次next操作
     */
    public void interval(long period, final IRxNext next) {
        Observable
                .interval(period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(appCompatActivity.bindToLifecycle())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        if (next != null) {
                            next.doNext();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
