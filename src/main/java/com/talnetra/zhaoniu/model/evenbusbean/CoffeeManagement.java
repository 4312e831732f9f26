/*
 * Carries a code, a CoffeeRecipeListItem and a recipe id together. The item is stored as the
 * reference passed in, so later edits to that object show through this event.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

import com.talnetra.zhaoniu.model.bean.CoffeeRecipeListItem;

public class CoffeeManagement {
    public int code;
    public CoffeeRecipeListItem mCoffeeRecipeListItem;
    public int recipeId;

    public CoffeeManagement(int code, CoffeeRecipeListItem mCoffeeRecipeListItem, int recipeId) {
        this.code = code;
        this.mCoffeeRecipeListItem = mCoffeeRecipeListItem;
        this.recipeId = recipeId;
    }
}
