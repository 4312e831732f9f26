/*
 * Serializable wrapper around a list of per-firm cart groups, each one a CarProductBean.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;
import java.util.List;

public class BuyCartProductInfo implements Serializable {
    public List<CarProductBean> orders;//商品列表
}
