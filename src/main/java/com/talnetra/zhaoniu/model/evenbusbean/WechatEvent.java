/*
 * Holds an int code with a string payload named data rather than message.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

/**
 * 微信
 */
public class WechatEvent {
    public int code;
    public String data;

    public WechatEvent(int code, String data) {
        this.code = code;
        this.data = data;
    }
}
