/*
 * Public fields describing a company: address, region, parent, contact details, a description, an
 * image and coordinates.
 */
package com.talnetra.zhaoniu.model.bean;

/**
 * Longitude and latitude are strings, so callers must parse them before using them as numbers.
 */
public class Company {
    /**
     * 地址id
     */
    public int address_id;
    /**
     * 地址
     */
    public String address;
    /**
     * 地区
     */
    public String region;
    /**
     * 父部门
     */
    public String parent_company;
    /**
     * 电话
     */
    public String phone;
    /**
     * 传真
     */
    public String fax;
    /**
     * 邮编
     */
    public String zip_code;
    /**
     * 邮箱
     */
    public String email;

    /**
     * 简介
     */
    public String content;

    /**
     * 图片
     */
    public String img_url;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude;


}
