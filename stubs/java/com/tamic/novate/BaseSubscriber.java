/*
 * Stand-in for Novate's com.tamic.novate.BaseSubscriber (Novate is not served here): an RxJava 1
 * Subscriber whose errors arrive as com.tamic.novate.Throwable.
 */
package com.tamic.novate;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(java.lang.Throwable e) {
        onError(e instanceof Throwable ? (Throwable) e : new Throwable(e));
    }

    public abstract void onError(Throwable e);

    @Override
    public void onCompleted() {
    }
}
