/*
 * Serializable record of one investor and one investment order; start and end times are plain
 * strings.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

/**
 * 商品背后的投资人及其投资订单
 */
public class Investment implements Serializable {
    public int userId;
    public String userHeadImage;
    public String userName;
    public String phone;
    public String startTime;
    public String endTime;
    public int investmentOrderId;
}
