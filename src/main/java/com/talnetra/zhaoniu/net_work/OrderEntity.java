/*
 * Order for one store with its status, total amount and product lines. Each ProductsBean carries
 * its own price, quantity and postage as public fields.
 */
package com.talnetra.zhaoniu.net_work;

import java.util.List;

/**
 * 订单（按门店），含订单内的商品
 */
public class OrderEntity {
    public String orderNumber;
    public int firmId;
    public String firmName;
    public int status;//-1已取消 0已提交(待支付) 1待确定 2、3已完成
    public double amount;//订单金额
    public List<ProductsBean> products;

    public static class ProductsBean {
        public int id;
        public int productId;
        public String productName;
        public String subName;
        public String productHeadImage;
        public double price;
        public double postFee;//运费
        public int quantity;
    }
}
