/*
 * Event payload set in full by its one constructor; the fields are public and can still change
 * afterwards.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

/**
 * 登录页相关的变更：code 1 已登录（去首页），code 2 密码已重设（data 为手机号，回填到登录框）
 */
public class LoginChange {
    public int code;
    public String msg;
    public String data;

    public LoginChange(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
