/*
 * Bundles only a code and a message; it holds no order data itself.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

/**
 * 订单信息更改
 */
public class OrderChange {

    public int code;
    public String message;
    public OrderChange(int code,String message){
        this.code = code;
        this.message = message;
    }
}
