/*
 * Carries the delete-order reply. Only code can be read, because message has no getter.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 删除订单 (trade/delOrder).
 */
public class OrderDeleteBean implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }
}
