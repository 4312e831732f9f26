/*
 * Serializable delivery address holding ids and display names for province, city and district,
 * plus the street line and the default flag. Being Serializable lets it be put into an Intent or
 * Bundle.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

/**
 * 收货地址；isDefault 1 为默认地址
 */
public class AddressInfo implements Serializable {

    private int id;
    private String name;
    private String phone;
    /**
     * Region ids are strings and are kept next to the names, so either one can be shown or sent.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String deliverAddress;
    /**
     * Held as an int, so a default check compares it with 1 rather than reading a boolean.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
