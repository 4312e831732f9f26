/*
 * Observer base with empty callbacks, so subclasses override only what they need. By default
 * onError logs the throwable through LogS and does nothing else.
 */
package com.talnetra.zhaoniu.net_work.rx;

import com.talnetra.zhaoniu.utils.LogS;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调，子类只重写需要的方法
 */
public class ChaoNiuObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        LogS.i("ChaoNiuObserver onError " + e.toString());
    }

    @Override
    public void onComplete() {

    }
}
