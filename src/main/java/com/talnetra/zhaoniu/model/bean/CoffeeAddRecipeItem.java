/*
 * One bean entry in a recipe request: bean id, weight and price. All are primitives, so any unset
 * value reads as zero.
 */
package com.talnetra.zhaoniu.model.bean;

public class CoffeeAddRecipeItem {
    public int beanId;
    public int weight;
    public float price;
}
