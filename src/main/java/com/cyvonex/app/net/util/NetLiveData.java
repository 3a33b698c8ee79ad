/*
 * Ties a request to a screen's lifecycle: subscribe hands the source's results to the processor
 * until the owner is destroyed, then drops the subscription so nothing reaches a dead screen.
 * Call subscribe on the main thread (lifecycle observers are added there).
 */
package com.cyvonex.app.net.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cyvonex.app.net.api.ParentResultProcessor;

import rx.Observable;
import rx.Subscription;

public class NetLiveData<T> {
    private final Observable<T> source;

    private NetLiveData(Observable<T> source) {
        this.source = source;
    }

    public static <T> NetLiveData<T> create(Observable<T> source) {
        return new NetLiveData<>(source);
    }

    public void subscribe(LifecycleOwner owner, ParentResultProcessor<T> processor) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        final Subscription subscription = source.subscribe(processor);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    subscription.unsubscribe();
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }
}
