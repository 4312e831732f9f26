/*
 * Carries a code and a message set in the constructor; both fields stay public and can be
 * reassigned.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

/**
 * 账户信息更改
 */
public class AccountChange {

    public int code;
    public String message;
    public AccountChange(int code,String message){
        this.code = code;
        this.message = message;
    }
}
