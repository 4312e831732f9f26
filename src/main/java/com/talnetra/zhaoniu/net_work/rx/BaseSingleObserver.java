/*
 * Gives DisposableSingleObserver empty onSuccess and onError bodies, so subclasses override only
 * the callbacks they need.
 */
package com.talnetra.zhaoniu.net_work.rx;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class BaseSingleObserver<T> extends DisposableSingleObserver<T> {

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

}
