package com.talnetra.zhaoniu.model.bean;

/**
 * selected uses 1 or 0 instead of a boolean.
 */
public class CoffeeInvestInfo {
    public String name;
    public float investPrice;//投资价格
    public float extendPrice;//扩展价格
    public int selected;//当前是否选中 1是0否
}
