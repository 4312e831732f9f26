/*
 * Read-only response holder. Its fields have only getters and stay at Java defaults (0 or null)
 * unless deserialization fills them.
 */
package com.talnetra.zhaoniu.model.bean;

/**
 * 下单返回：订单号和金额；配方接口返回配方id。支付签名接口也把签名串放在orderNumber里。
 */
public class AddOrderInfo {

    private int id;
    private String orderNumber;
    private double amount;

    public int getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getAmount() {
        return amount;
    }
}
