/*
 * Serializable record of one bean within a recipe, holding its recipe and bean ids, weight, tastes
 * and several price figures.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

public class CoffeeRandomInfo implements Serializable {
    public int id;
    public float price;
    public String createTime;
    public String name;
    public String taste;
    public int weight;
    public int recipeId;
    public int beanId;
    public String beanName;
    public float targetPrice;
    public float beanPrice;
    public String beanTaste;
    public float amount;
    public float totalPrice;//每一份的总价 = 单价 * 重量
}
