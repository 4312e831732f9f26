/*
 * Screen-side contract: render an order list, which may be null after a failed request, and toggle
 * a loading state.
 */
package com.talnetra.zhaoniu.ui.home.mine.view;

import com.talnetra.zhaoniu.net_work.OrderEntity;

import java.util.List;

public interface OrderListView {
    void renderOrderListData(List<OrderEntity> orderEntities);
    void showLoading();//显示加载
    void hideLoading();//关闭加载

}
