/*
 * Holds a city node of the region tree. It keeps its own id, its parent code and its counties, and
 * it is built by the client through the constructor, not read from a response field by field.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市, with its counties. Shown in the address picker by its name.
 */
public class CityBean implements Serializable {

    private String id;
    private String codeName;
    private String codeParent;
    private List<CountyBean> countyBeanList;

    /**
     * Stores the county list by reference, so later changes to the caller's list show up here.
     */
    public CityBean(String id, String codeName, String codeParent, List<CountyBean> countyBeanList) {
        this.id = id;
        this.codeName = codeName;
        this.codeParent = codeParent;
        this.countyBeanList = countyBeanList;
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

    public List<CountyBean> getCountyBeanList() {
        return countyBeanList;
    }

    /**
     * Adapters that label items through toString show the city name. A null codeName makes this
     * return null.
     */
    @Override
    public String toString() {
        return codeName;
    }
}
