/*
 * Holds one product's full record as plain fields: names, sales counts, prices, validity strings,
 * firm and type ids, status, timestamps, parent id and an Investment reference. Every field is
 * public and also has a getter and setter, except productNumber and recipeContent, which are
 * reached only as fields. Nothing is computed or checked: each setter stores its argument as given
 * and each getter returns it. Because the class is Serializable, writing an instance with Java
 * serialization also writes the Investment object it holds, and that object must be serializable
 * too.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and copies serialized before the change then
 * fail to read back.
 */
public class ProductDetailInfo implements Serializable {
    /**
     * ID : 1000
     * Name : 星享超级会员卡
     * Subname : 非正式版暂未开放购买，
     * HeadImagePath : http://www.baidu.com/story/ticket.shtml,
     * Description : 专为私人定制开发，无法流通。",
     * MonthSold : 435354,
     * DailySold : 2435,
     * ShopPrice : 3653445,
     * PlatformPrice : 24354545,
     * SellPrice : 1.1,
     * ValidPeriodStart : "2017-03-25",
     * ValidPeriodEnd : "2017-04-26",
     * typeId:1,
     * FirmId : 20,
     * FirmPhone : "",
     * Status : 0,
     * CreateTime : /Date(1489648395000),
     * "ParentProductId" : 10075,
     * UpdateTime :  /Date(1489648395000),
     * "MonthBuyOutPrice" :  45,
     * "IsOutSell" :  1
     * "GuaErPrice" :  45,
     * "CloneForGuaEr" :  1,
     * <p/>
     * Investment : Object{}
     */

    public int id;
    public String name;
    public String subname;
    public String headImagePath;
    public String description;
    public int monthSold;
    public int dailySold;
    /**
     * Unlike most counts here, todaySold does not appear in the sample above, so it stays 0 unless
     * something sets it.
     */
    public int todaySold;
    /**
     * All three prices are float. Whole numbers are exact only up to 16777216 (16777217 is stored
     * as 16777216), and decimals such as 1.1 are held only approximately.
     */
    public float shopPrice;
    public float platformPrice;
    public float sellPrice;
    /**
     * The validity bounds are raw strings. Nothing here parses or compares them, so checking that
     * the start comes before the end is left to the caller.
     */
    public String validPeriodStart;
    public String validPeriodEnd;
    /**
     * This is a boxed Integer, so it can be null. getFirmId then returns null, and assigning that
     * result to an int throws NullPointerException. ProductInfo keeps the same value as a
     * primitive int.
     */
    public Integer firmId;
    public String firmPhone;
    public int typeId;
    /**
     * A plain int; the class keeps no list of allowed status values.
     */
    public int status;
    /**
     * Timestamps stay as the text received and must be parsed before any date arithmetic.
     */
    public String createTime;
    public String updateTime;
    /**
     * This is a primitive int, so an absent parent reads as 0 rather than null.
     */
    public int parentProductId;
    /**
     * monthBuyOutPrice and guaErPrice are double while the other prices are float. Arithmetic that
     * mixes them widens the float side to double.
     */
    public double monthBuyOutPrice;
    /**
     * Like cloneForGuaEr, this flag is an int rather than a boolean, so no range is enforced and
     * any int value is kept.
     */
    public int isOutSell;
    public double guaErPrice;
    public int cloneForGuaEr;
    /**
     * Held by reference. setInvestment stores the caller's object, so later changes to that object
     * are visible through this instance.
     */
    public Investment investment;
    /**
     * No accessors exist for this field or recipeContent; code reads and writes the public fields
     * directly.
     */
    public String productNumber;
    public String recipeContent;

    public void setTodaySold(int todaySold) {
        this.todaySold = todaySold;
    }

    public int getTodaySold() {
        return todaySold;
    }

    public void setInvestment(Investment Investment) {
        this.investment = Investment;
    }

    public Investment getInvestment() {
        return investment;
    }

    public void setId(int Id) {
        this.id = Id;
    }

    public int getId() {
        return id;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public String getName() {
        return name;
    }

    public void setSubname(String Subname) {
        this.subname = Subname;
    }

    public String getSubname() {
        return subname;
    }

    public void setHeadImagePath(String HeadImagePath) {
        this.headImagePath = HeadImagePath;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }

    public void setDescription(String Description) {
        this.description = Description;
    }

    public String getDescription() {
        return description;
    }

    public void setMonthSold(int MonthSold) {
        this.monthSold = MonthSold;
    }

    public int getMonthSold() {
        return monthSold;
    }

    public void setDailySold(int DailySold) {
        this.dailySold = DailySold;
    }

    public int getDailySold() {
        return dailySold;
    }

    public void setShopPrice(float ShopPrice) {
        this.shopPrice = ShopPrice;
    }

    public float getShopPrice() {
        return shopPrice;
    }

    public void setPlatformPrice(float PlatformPrice) {
        this.platformPrice = PlatformPrice;
    }

    public float getPlatformPrice() {
        return platformPrice;
    }

    public void setSellPrice(float SellPrice) {
        this.sellPrice = SellPrice;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    public void setValidPeriodStart(String ValidPeriodStart) {
        this.validPeriodStart = ValidPeriodStart;
    }

    public String getValidPeriodStart() {
        return validPeriodStart;
    }

    public void setValidPeriodEnd(String ValidPeriodEnd) {
        this.validPeriodEnd = ValidPeriodEnd;
    }

    public String getValidPeriodEnd() {
        return validPeriodEnd;
    }

    /**
     * Accepts null, and getFirmId hands the null back unchanged.
     */
    public void setFirmId(Integer FirmId) {
        this.firmId = FirmId;
    }

    public Integer getFirmId() {
        return firmId;
    }

    public void setFirmPhone(String FirmPhone) {
        this.firmPhone = FirmPhone;
    }

    public String getFirmPhone() {
        return firmPhone;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setStatus(int Status) {
        this.status = Status;
    }

    public int getStatus() {
        return status;
    }

    public void setCreateTime(String CreateTime) {
        this.createTime = CreateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.updateTime = UpdateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setParentProductId(int ParentProductId) {
        this.parentProductId = ParentProductId;
    }

    public int getParentProductId() {
        return parentProductId;
    }

    public void setMonthBuyOutPrice(double MonthBuyOutPrice) {
        this.monthBuyOutPrice = MonthBuyOutPrice;
    }

    public double getMonthBuyOutPrice() {
        return monthBuyOutPrice;
    }

    public void setIsOutSell(int IsOutSell) {
        this.isOutSell = IsOutSell;
    }

    public int getIsOutSell() {
        return isOutSell;
    }

    public void setGuaErPrice(double GuaErPrice) {
        this.guaErPrice = GuaErPrice;
    }

    public double getGuaErPrice() {
        return guaErPrice;
    }

    public void setCloneForGuaEr(int CloneForGuaEr) {
        this.cloneForGuaEr = CloneForGuaEr;
    }

    public int getCloneForGuaEr() {
        return cloneForGuaEr;
    }
}
