/*
 * Groups one firm's cart products under its id and name. firmId is a boxed Integer, so unlike the
 * int fields it can be null.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;
import java.util.List;

public class CarProductBean implements Serializable{
    public Integer firmId;
    public String firmName;
    public List<CartProductInfo> products;//商品列表

    public int inShopMall;//是否为商城
    public boolean isSelect;//是否选中
}
