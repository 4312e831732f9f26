/*
 * Plain id and name pair with public, mutable fields.
 */
package com.talnetra.zhaoniu.model.bean;

/**
 * 省、市、区
 */
public class AreaInfo {
    public String id;
    public String name;
}
