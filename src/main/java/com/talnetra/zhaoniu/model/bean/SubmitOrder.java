/*
 * Describes one line of a submitted order: a product, the investment order it belongs to, a
 * quantity and an isOutSell flag. The fields are public and also have accessors.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

/**
 * 提交的订单Item数据类
 */
public class SubmitOrder implements Serializable{

    public int productId;
    /**
     * Reads 0 when never set, since int fields default to zero.
     */
    public int investmentOrderId;
    /**
     * Quantity is not checked, so zero or negative values are stored as given.
     */
    public int quantity;
    public int isOutSell;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

    public void setInvestmentOrderId(int investmentOrderId) {
        this.investmentOrderId = investmentOrderId;
    }

    public int getInvestmentOrderId() {
        return investmentOrderId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setIsOutSell(int isOutSell) {
        this.isOutSell = isOutSell;
    }

    public int getIsOutSell() {
        return isOutSell;
    }
}
