/*
 * Only the two-argument constructor exists, so each instance must be built with both a code and a
 * message.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

/**
 * 地址列表变化 刷新数据
 */

public class AddressChange {
    public int code;
    public String message;

    public AddressChange(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
