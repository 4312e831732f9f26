/*
 * Serializable set of WeChat Pay request fields: app id, merchant id, prepay id, package, nonce,
 * timestamp and two signatures.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

public class PayWechatInfo implements Serializable{
    public String appid;
    public String partnerid;//商户号
    public String prepayid;//预支付id
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String signature;

}
