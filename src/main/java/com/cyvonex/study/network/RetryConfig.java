/*
 * Retry policy for Retrofit calls (retryWhen): a failed call is subscribed again after a short
 * delay, a few times, and the last error then goes on to the observer.
 */
package com.cyvonex.study.network;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryConfig {

    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MILLIS = 1000L;

    public static class Retry implements Function<Observable<Throwable>, ObservableSource<?>> {

        private int retries;

        @Override
        public ObservableSource<?> apply(Observable<Throwable> errors) {
            return errors.flatMap(error -> {
                if (++retries <= MAX_RETRIES) {
                    return Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS);
                }
                return Observable.<Long>error(error);
            });
        }
    }
}
