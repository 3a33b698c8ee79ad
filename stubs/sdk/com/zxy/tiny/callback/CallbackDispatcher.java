/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: hands a
 * compression result (or the failure) to the caller's callback.
 */
package com.zxy.tiny.callback;

public interface CallbackDispatcher<T> {
    void dispatch(T t, Throwable throwable);
}
