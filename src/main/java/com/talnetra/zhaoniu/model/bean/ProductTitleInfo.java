/*
 * A category with its child categories, where each SubType's parentId points back to the owning
 * category's id.
 */
package com.talnetra.zhaoniu.model.bean;

import java.util.List;

/**
 * 商品类型及其子类型
 */
public class ProductTitleInfo {

    private int id;
    private List<SubType> subTypes;

    public int getId() {
        return id;
    }

    /**
     * Returns null when no subTypes were filled in, so iterating over it without a check throws.
     */
    public List<SubType> getSubTypes() {
        return subTypes;
    }

    /**
     * 子类型
     */
    public static class SubType {
        private int id;
        private String name;
        private int parentId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getParentId() {
            return parentId;
        }
    }
}
