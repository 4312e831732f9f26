/*
 * Exposes static request methods that call ApiService, strip the HttpListResult envelope down to
 * its data list, apply the shared schedulers from RxJavaUtils and subscribe the caller's observer.
 */
package com.talnetra.zhaoniu.net_work;

import com.talnetra.zhaoniu.model.bean.SlideImgInfo;
import com.talnetra.zhaoniu.net_work.rx.ChaoNiuObserver;
import com.talnetra.zhaoniu.net_work.rx.HttpResultFuncList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HttpEngine {

    /**
     * Built when the class is first used, through RetrofitFactory.getInstance;
     * RetrofitFactory.init must already have stored a context by then, because building the client
     * reads that context's cache directory.
     */
    private static final ApiService apiService = RetrofitFactory.getInstance().create(ApiService.class);

    /**
     * Subscribes on a background scheduler and delivers results to the observer on the Android
     * main thread.
     */
    private static <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                //回调主线程，数据处理在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void getSlideImg(ChaoNiuObserver<List<SlideImgInfo>> observer) {
        Observable<List<SlideImgInfo>> observable = apiService.getSlideImg()
                .map(new HttpResultFuncList<>());
        observable.compose(RxJavaUtils.applySchedulers())
                .subscribe(observer);
    }

    public static void getOrderList(int uid, int status, int index, int size, String orderBy, ChaoNiuObserver<List<OrderEntity>> observer) {
        Observable<List<OrderEntity>> observable = apiService.getOrderInfoList(uid, status, index, size, orderBy)
                .map(new HttpResultFuncList<>());
        observable.compose(RxJavaUtils.applySchedulers())
                .subscribe(observer);
    }

}
