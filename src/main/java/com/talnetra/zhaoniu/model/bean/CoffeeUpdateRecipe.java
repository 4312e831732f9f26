package com.talnetra.zhaoniu.model.bean;

import java.util.List;

/**
 * id is the recipe id and is never taken from a bean entry.
 */
public class CoffeeUpdateRecipe {
/*Example：
"recipeBeans": [
        {
        "beanId": 111,
        "weight": 11
        },
        {
        "beanId": 2211,
        "weight": 22
        }
        ],

        "id": 1111    ( recipe表的 id ，而不是recipeBeans的 id)*/
    public List<CoffeeAddRecipeItem> recipeBeans;
    public int id;

}
