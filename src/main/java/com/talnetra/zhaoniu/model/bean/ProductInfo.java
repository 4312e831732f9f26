/*
 * Holds a product's summary record with the same fields as ProductDetailInfo, minus todaySold, the
 * Investment reference, productNumber and recipeContent. Each field is private and is reached only
 * through its getter and setter, which copy values in and out with no checks. The types differ
 * from the detail class: prices are double, and firmId is a primitive int. Copying from a
 * ProductDetailInfo therefore widens its float prices and unboxes firmId, which throws
 * NullPointerException when that firmId is null.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so each field value can be written by Java serialization
 * without further requirements.
 */
public class ProductInfo implements Serializable {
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
     * FirmId : 1,
     * FirmPhone : "",
     * TypeId : 1,
     * Status : 0,
     * CreateTime : /Date(1489648395000)/,
     * UpdateTime :  /Date(1489648395000)/,
     * "ParentProductId" : 10075,
     * "MonthBuyOutPrice" :  45,
     * "IsOutSell" :  1
     * "GuaErPrice" :  45,
     * "CloneForGuaEr" :  1,
     */

    private int id;
    private String name;
    private String subname;
    private String headImagePath;
    private String description;
    private int monthSold;
    private int dailySold;
    /**
     * Prices are double here, not float. A float such as 1.1f widened to double reads
     * 1.100000023841858, not 1.1.
     */
    private double shopPrice;
    private double platformPrice;
    private double sellPrice;
    /**
     * The validity bounds are plain strings, and nothing here checks that the start precedes the
     * end.
     */
    private String validPeriodStart;
    private String validPeriodEnd;
    /**
     * This is a primitive int, so a missing firm reads as 0 rather than null.
     */
    private int firmId;
    private String firmPhone;
    private int typeId;
    /**
     * No range is kept for status; any int is stored.
     */
    private int status;
    /**
     * Both timestamps are kept as received text and are never parsed here.
     */
    private String createTime;
    private String updateTime;
    private int parentProductId;
    private double monthBuyOutPrice;
    /**
     * isOutSell and cloneForGuaEr are int flags with no enforced range, so values other than 0 and
     * 1 are stored as given.
     */
    private int isOutSell;
    private double guaErPrice;
    private int cloneForGuaEr;

    /**
     * No setter validates its input, so negative prices, counts or ids are stored unchanged.
     */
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

    public void setShopPrice(double ShopPrice) {
        this.shopPrice = ShopPrice;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public void setPlatformPrice(double PlatformPrice) {
        this.platformPrice = PlatformPrice;
    }

    public double getPlatformPrice() {
        return platformPrice;
    }

    public void setSellPrice(double SellPrice) {
        this.sellPrice = SellPrice;
    }

    public double getSellPrice() {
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

    public void setFirmId(int FirmId) {
        this.firmId = FirmId;
    }

    public int getFirmId() {
        return firmId;
    }

    public void setFirmPhone(String FirmPhone) {
        this.firmPhone = FirmPhone;
    }

    public String getFirmPhone() {
        return firmPhone;
    }

    public void setTypeId(int TypeId) {
        this.typeId = TypeId;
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
