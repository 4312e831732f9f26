/*
 * Carries only a code and a message; no rate value is held in this object.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

/**
 * 修改抵扣比率
 */
public class UpdateInterests {
    public int code;
    public String message;
    public UpdateInterests(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
