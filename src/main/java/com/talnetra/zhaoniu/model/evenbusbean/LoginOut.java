/*
 * A code and message pair with no defaults; both must be passed to the constructor.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

/**
 * 退出登录
 */
public class LoginOut {
    public int code;
    public String message;
    public LoginOut(int code, String message){
        this.code = code;
        this.message = message;
    }
}
