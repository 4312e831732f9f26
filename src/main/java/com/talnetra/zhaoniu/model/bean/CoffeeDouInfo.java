package com.talnetra.zhaoniu.model.bean;

/**
 * A single bean type with its unit price.
 */
public class CoffeeDouInfo {
    public int id;
    public String name;//名字
    public String brand;//品牌产地
    public String taste;//描述
    public int number;//默认数量
    public int isActive;//处理状态 0未设置  1已设置  2进行中
    public float price;//单价

}
