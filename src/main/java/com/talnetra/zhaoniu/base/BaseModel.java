/*
 * cancelAllRequest disposes every subscription added to disposables; the container still accepts
 * new ones afterwards.
 */
package com.talnetra.zhaoniu.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseModel {
    protected CompositeDisposable disposables = new CompositeDisposable();

    public void cancelAllRequest() {
        disposables.clear();
    }
}
