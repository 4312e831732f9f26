/*
 * Pairs one product id with the sell price to apply to it, as one element of SetPriceInfo's list.
 */
package com.talnetra.zhaoniu.model.bean;

/**
 * 已售产品设价项
 */
public class SetPriceItem {

    private int ProductId;
    /**
     * Stored as a float, so a price such as 93.1 is kept only approximately.
     */
    private float SellPrice;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }

    public float getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(float SellPrice) {
        this.SellPrice = SellPrice;
    }
}
