/*
 * Serializable store record with id, name, image, opening hours and address. It has getters only,
 * and being Serializable lets it go into an Intent or Bundle.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

/**
 * 商家（门店）信息
 */
public class HomeProductInfo implements Serializable {

    private int id;
    private String name;
    private String image;
    private String workTime;//营业时间
    private String address;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getAddress() {
        return address;
    }
}
