/*
 * Prices for one product at three levels plus its names; priceType is a float, not an enum.
 */
package com.talnetra.zhaoniu.model.bean;

public class PriceInfo {
    public int productId;
    public float platformPrice;
    public float shopPrice;
    public float sellPrice;
    public float priceType;
    public String productName;
    public String productSubName;
}
