/*
 * Unlike the reply beans, it is built through its constructor, which sets every field. Only its
 * city list can be replaced later, through setCityBeanList.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省份, with its cities. Shown in the address picker by its name.
 */
public class ProvinceBean implements Serializable {

    private String id;
    private String codeName;
    private String codeParent;
    private List<CityBean> cityBeanList;

    public ProvinceBean(String id, String codeName, String codeParent, List<CityBean> cityBeanList) {
        this.id = id;
        this.codeName = codeName;
        this.codeParent = codeParent;
        this.cityBeanList = cityBeanList;
    }

    public String getId() {
        return id;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeParent() {
        return codeParent;
    }

    public List<CityBean> getCityBeanList() {
        return cityBeanList;
    }

    /**
     * Replaces the list reference and does not copy it. Anyone holding the old list keeps seeing
     * the old cities.
     */
    public void setCityBeanList(List<CityBean> cityBeanList) {
        this.cityBeanList = cityBeanList;
    }

    @Override
    public String toString() {
        return codeName;
    }
}
