/*
 * Serializable holder for one payment account of a user, with plain getters and setters over its
 * seven private fields and no validation in any of them.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put into an Intent extra or a Bundle.
 */
public class AccountInfo implements Serializable{

    private int id;
    private int userId;
    private String paymentType;
    private String paymentAccount;
    private String realName;
    /**
     * An int flag rather than a boolean, so callers compare its numeric value.
     */
    private int isDefault;
    /**
     * Stored as the raw string, with no parsing or formatting here.
     */
    private String createdTime;
    public void setId(int id){
        this.id=id;
    }
    public int getId(){
        return this.id;
    }
    public void setUserId(int userId){
        this.userId=userId;
    }
    public int getUserId(){
        return this.userId;
    }
    public void setPaymentType(String paymentType){
        this.paymentType=paymentType;
    }
    public String getPaymentType(){
        return this.paymentType;
    }
    public void setPaymentAccount(String paymentAccount){
        this.paymentAccount=paymentAccount;
    }
    public String getPaymentAccount(){
        return this.paymentAccount;
    }
    public void setRealName(String realName){
        this.realName=realName;
    }
    public String getRealName(){
        return this.realName;
    }
    public void setIsDefault(int isDefault){
        this.isDefault=isDefault;
    }
    public int getIsDefault(){
        return this.isDefault;
    }
    public void setCreatedTime(String createdTime){
        this.createdTime=createdTime;
    }
    public String getCreatedTime(){
        return this.createdTime;
    }
}
