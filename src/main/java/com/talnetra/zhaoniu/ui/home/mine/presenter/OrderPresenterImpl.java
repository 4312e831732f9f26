/*
 * Connects an OrderListView to an OrderModelImpl that it creates itself. A request goes down to
 * the model with this presenter as the callback, and whatever list returns goes straight to
 * renderOrderListData, null included.
 */
package com.talnetra.zhaoniu.ui.home.mine.presenter;

import com.talnetra.zhaoniu.net_work.OrderEntity;
import com.talnetra.zhaoniu.ui.home.mine.model.OrderModelImpl;
import com.talnetra.zhaoniu.ui.home.mine.view.OrderListView;

import java.util.List;

public class OrderPresenterImpl implements OrderPresenter{

    private final OrderListView orderListView;
    private final OrderModelImpl orderModel;

    public OrderPresenterImpl(OrderListView orderListView) {
        this.orderListView = orderListView;
        orderModel = new OrderModelImpl();
    }

    @Override
    public void getOrderDetailListDataCallBack(List<OrderEntity> orderEntities) {
        orderListView.renderOrderListData(orderEntities);
    }


    public void getOrderDetailListData(int uid, int status, int pageIndex, int pageSize, String OrderBy) {
        // Passing this is what routes the model's result back into getOrderDetailListDataCallBack.
        orderModel.getOrderDetailListData(uid, status, pageIndex, pageSize, OrderBy,this);
    }


    @Override
    public void cancelAllRequest() {
        // cancelAllRequest is not declared by OrderModel, so it comes from BaseModel; this is why
        // the field is typed OrderModelImpl.
        orderModel.cancelAllRequest();
    }
}
