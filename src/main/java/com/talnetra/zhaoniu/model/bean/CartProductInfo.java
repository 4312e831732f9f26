/*
 * One cart line: product, firm, cart and order ids, price, count and names. Most fields have a
 * getter and a setter, but every field is also public, so the accessors and direct field access
 * reach the same values. The class is Serializable, so a line can travel inside CarProductBean
 * lists.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

public class CartProductInfo implements Serializable {
//    创建时间
    public String createTime;

//    "count":内容，数量，包含get方法
    public int count;

//    "price":内容，价格，包含get方法
    public float price;

//    "firmId":内容，商家ID，包含get方法
    public int firmId;

//    "productId":内容，商品ID，包含get方法
    public int productId;

//    "cartId":内容，购物车ID，包含get方法
    public int cartId;

//    "productHeadImg":内容，商品图，包含get方法
    public String productHeadImg;
    /**
     * id is distinct from cartId and productId; each one has its own setter and getter.
     */
    public int id;
    public int investmentOrderId;
    public String productName;
    public String subName;
    /**
     * inShopMall and isSelect have no accessor methods, so code reads and writes them directly.
     */
    public int inShopMall;//是否为商城

    /**
     * Starts false on every new instance until something sets it.
     */
    public boolean isSelect;//是否选中

   public void setId(int id){
       this.id=id;
   }
   public int getId(){
       return this.id;
   }
    public void setCartId(int cartId){
        this.cartId=cartId;
    }
    public int getCartId(){
        return this.cartId;
    }
   public void setProductId(int productId){
       this.productId=productId;
   }
   public int getProductId(){
       return this.productId;
   }
    public void setProductName(String productName){
        this.productName=productName;
    }
    public String getProductName(){
        return this.productName;
    }

    public void setSubName(String subName){
        this.subName=subName;
    }
    public String getSubName(){
        return this.subName;
    }

    public void setCount(int count){
        this.count=count;
    }
    public int getCount(){
        return this.count;
    }
   public void setPrice(float price){
       this.price=price;
   }
   public float getPrice(){
       return this.price;
   }
   public void setFirmId(int firmId){
       this.firmId=firmId;
   }
   public int getFirmId(){
       return this.firmId;
   }

   public void setProductHeadImg(String productHeadImg){
       this.productHeadImg=productHeadImg;
   }
   public String getProductHeadImg(){
       return this.productHeadImg;
   }
   /**
    * createTime is stored as the raw string, with no parsing.
    */
   public void setCreateTime(String createTime){
       this.createTime=createTime;
   }
   public String getCreateTime(){
       return this.createTime;
   }

    public void setInvestmentOrderId(int investmentOrderId){
       this.investmentOrderId=investmentOrderId;
   }
   public int getInvestmentOrderId(){
       return this.investmentOrderId;
   }

}
