/*
 * Wraps the list of PriceInfo entries for sold products.
 */
package com.talnetra.zhaoniu.model.bean;

import java.util.List;

public class GPriceInfo {
    public List<PriceInfo> soldProductPrices;
}
