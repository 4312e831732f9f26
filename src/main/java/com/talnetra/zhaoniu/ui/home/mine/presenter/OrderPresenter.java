/*
 * Callbacks a presenter exposes: receive an order list, which is null on failure, and cancel
 * requests.
 */
package com.talnetra.zhaoniu.ui.home.mine.presenter;

import com.talnetra.zhaoniu.net_work.OrderEntity;

import java.util.List;

public interface OrderPresenter {

    void getOrderDetailListDataCallBack(List<OrderEntity> orderEntities);

    void cancelAllRequest();

}
