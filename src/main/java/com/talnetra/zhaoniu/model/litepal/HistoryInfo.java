/*
 * Search history entry stored by LitePal; extending LitePalSupport gives it save and delete
 * methods for its table.
 */
package com.talnetra.zhaoniu.model.litepal;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索历史（LitePal表，列 name）
 */
public class HistoryInfo extends LitePalSupport {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
