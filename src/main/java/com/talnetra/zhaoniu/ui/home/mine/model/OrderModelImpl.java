/*
 * Loads one page of orders through HttpEngine.getOrderList and reports back to the presenter
 * passed in. That presenter is captured by the anonymous observer, so the result always goes to
 * the caller that asked for it. The outcome has two forms: the list on success, or null on error.
 */
package com.talnetra.zhaoniu.ui.home.mine.model;

import android.util.Log;

import com.google.gson.Gson;
import com.talnetra.zhaoniu.base.BaseModel;
import com.talnetra.zhaoniu.net_work.HttpEngine;
import com.talnetra.zhaoniu.net_work.OrderEntity;
import com.talnetra.zhaoniu.net_work.rx.ChaoNiuObserver;
import com.talnetra.zhaoniu.ui.home.mine.presenter.OrderPresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OrderModelImpl extends BaseModel implements OrderModel {

    @Override
    public void getOrderDetailListData(int uid, int status, int pageIndex, int pageSize, String OrderBy, OrderPresenter orderListPresenter) {
        HttpEngine.getOrderList(uid, status, pageIndex, pageSize, OrderBy, new ChaoNiuObserver<List<OrderEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(List<OrderEntity> results) {
                super.onNext(results);
                // Serializes the whole list to JSON for the debug log on every emission, so large
                // pages cost a full Gson pass here.
                Log.d("ListResult", "ListResult: " + new Gson().toJson(results));
                // The list is passed on unchanged, so an empty page reaches the presenter as an
                // empty list, not null.
                orderListPresenter.getOrderDetailListDataCallBack(results);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Null is how failure is reported, so the view must treat a null list as an error,
                // not as "no orders".
                orderListPresenter.getOrderDetailListDataCallBack(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

}
