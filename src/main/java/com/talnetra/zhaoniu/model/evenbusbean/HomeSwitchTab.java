/*
 * Carries a code and a message; the class itself does not map codes to tabs.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

/**
 * 主页Tab切换
 */
public class HomeSwitchTab {
    public int code;
    public String message;
    public HomeSwitchTab(int code,String message){
        this.code = code;
        this.message = message;
    }
}
