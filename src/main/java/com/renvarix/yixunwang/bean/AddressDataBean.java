/*
 * Holds the response code and the province list for the address picker; only the list has a
 * getter.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区数据 (user/getAddressData).
 */
public class AddressDataBean implements Serializable {

    private String code;
    private List<ProvinceBean> data;

    public List<ProvinceBean> getData() {
        return data;
    }
}
