/*
 * Balance figures held as floats, next to the user's profile fields, all public so they can be
 * assigned directly.
 */
package com.talnetra.zhaoniu.model.bean;

public class BalanceInfo {

    public String type;
    public String account;
    public float deposit;//余额
    public float frozen;//冻结金额
    public float investment;//投资金额

    public int isFirmUser;
    public String nickName;
    public String phone;
    public String headImage;
    public String birthDay;
    public int sex;
    public int status;


}
