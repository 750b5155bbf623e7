/*
 * Holds a county leaf of the region tree, which is built by the client. codeParent is stored but
 * has no getter.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 区县. Shown in the address picker by its name.
 */
public class CountyBean implements Serializable {

    private String id;
    private String codeName;
    private String codeParent;

    public CountyBean(String id, String codeName, String codeParent) {
        this.id = id;
        this.codeName = codeName;
        this.codeParent = codeParent;
    }

    public String getId() {
        return id;
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * The label that pickers rendering items through toString display; it returns null when
     * codeName is null.
     */
    @Override
    public String toString() {
        return codeName;
    }
}
