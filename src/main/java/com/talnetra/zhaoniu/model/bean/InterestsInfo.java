/*
 * Serializable order record that ties one firm to a list of products, with quantities, amounts,
 * prices, status and times; shownProductIndex picks which product to display. Firm and Product are
 * inner, not static, classes, so each of their instances keeps a reference to an InterestsInfo.
 * Serializing them therefore also serializes that outer object, which is why it must be
 * Serializable as well.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;
import java.util.List;

public class InterestsInfo implements Serializable {

    public Firm firm;
    public List<Product> products;
    public int id;//订单id
    public int userId;
    public int quantity;//商品数量
    public String startTime;
    public String endTime;
    public int firmId;
    public float amount;
    public int totalQuantity;//产品总量
    public int status;//订单状态 1支付尾款 2已投资 3待结算 4已结算 5已流拍
    public float price;//价格
    public int productId;
    public float discountPrice;//折扣价格
    public String orderNumber;
    public String createTime;

    /**
     * The product a record of several products shows: the first one named "美式咖啡", or the first
     * product when none is.
     */
    public int shownProductIndex() {
        // products must be non-null. An empty list skips the loop and still returns 0, so callers
        // must check the size before calling get.
        for (int i = 0; i < products.size(); i++) {
            // Calling equals on the literal tolerates a null name. For example, a list whose
            // second and third names match gives 1, because the first match wins.
            if ("美式咖啡".equals(products.get(i).name)) {
                return i;
            }
        }
        return 0;
    }

    public class Firm implements Serializable{//商家
        public int userId;//上帝账号id
        public int id;//商家id
        public String name;//商店名称
        public String address;
        public String workTime;
        public String provinceId;
        public String cityId;
        public String district;
        public int typeId;
        public String positionX;
        public String positionY;
        public String phone;
        public String image;
        public String createdTime;
    }

    public class Product implements Serializable {
        public String name;
        public int typeId;
        public float monthBuyOutPrice;
        public float guaErPrice;
        public String subname;
        public float shopPrice;
        public float sellPrice;
        public float platformPrice;
        public String description;
        public String headImagePath;
        public int id;//产品id
        public int status;
        public int firmId;
        public String firmPhone;
        public int parentProductId;
        public String validPeriodStart;
        public String validPeriodEnd;
        public int isOutSell;
        public int monthSold;
        public int dailySold;
        public int cloneForGuaEr;
        public String createTime;
        public String updateTime;
    }
}
