/*
 * Serializable summary of one recipe with its flags, prices and timestamps, carrying its beans as
 * a list of CoffeeRandomInfo entries.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;
import java.util.List;

public class CoffeeRecipeListItem implements Serializable{
    public int recipeId;
    public String name;
    public String subname;
    public String taste;
    public float price;//万元
    public int isPublic;//1代表公开 2代表未公开
    public float customizePrice;
    public int isActive;
    public String createTime;
    public String updateTime;
    public String identity;
    public int userId;
    public List<CoffeeRandomInfo> recipeBeans;//配方内豆子列表

    /**
     * Selection flag kept beside the recipe data; false on any new instance.
     */
    public boolean isSelect;//是否选中
}
