/*
 * Callback reporting a click code and a string payload along with a list of ProductTitleInfo
 * entries.
 */
package com.talnetra.zhaoniu.listener;

import com.talnetra.zhaoniu.model.bean.ProductTitleInfo;

import java.util.List;

public interface ProductTitleListener{
    void toDialogClick(int type, String json, List<ProductTitleInfo> products);
}
