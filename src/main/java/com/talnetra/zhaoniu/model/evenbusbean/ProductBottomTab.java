/*
 * Same code and message shape as HomeSwitchTab, and nothing here limits which codes are valid.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

/**
 * 产品Tab切换
 */
public class ProductBottomTab {
    public int code;
    public String message;
    public ProductBottomTab(int code,String message){
        this.code = code;
        this.message = message;
    }
}
