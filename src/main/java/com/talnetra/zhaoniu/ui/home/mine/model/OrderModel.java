/*
 * Contract for loading one page of a user's orders and handing the list to an OrderPresenter.
 */
package com.talnetra.zhaoniu.ui.home.mine.model;

import com.talnetra.zhaoniu.ui.home.mine.presenter.OrderPresenter;

public interface OrderModel {

    void getOrderDetailListData(int uid, int status, int pageIndex, int pageSize, String OrderBy, OrderPresenter orderListPresenter);

}
