/*
 * Wraps a list of SetPriceItem entries, each a product id with a sell price, as one batch of
 * prices.
 */
package com.talnetra.zhaoniu.model.bean;

import java.util.List;

/**
 * 已售产品设价集合
 * {
 * "SoldProductPrices":[{"ProductId":1,"SellPrice":93},{"ProductId":2,"SellPrice":94},{"ProductId":0,"SellPrice":98}]
 * }
 */
public class SetPriceInfo {

    /**
     * Null until set. The getter returns the same list object, so edits made through it change
     * this instance.
     */
    private List<SetPriceItem> SoldProductPrices;

    public List<SetPriceItem> getSoldProductPrices() {
        return SoldProductPrices;
    }

    public void setSoldProductPrices(List<SetPriceItem> SoldProductPrices) {
        this.SoldProductPrices = SoldProductPrices;
    }
}
