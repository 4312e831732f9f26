package com.talnetra.zhaoniu.model.bean;

import java.util.List;

/**
 * The block comment below shows weight and price sent as null, which int and float fields here
 * cannot hold.
 */
public class CoffeeAddRecipe {

    public List<CoffeeAddRecipeItem> recipeBeans;
    public int userId;

    /*
    对象：
    recipeBeans:[{beanId:12,weight:50},{beanId:21,weight:None}]
    userId: n,
    数组：
    recipeBeans:[{"beanId":"12","weight":null,"price":null}]
    userId: n,
    */
}
