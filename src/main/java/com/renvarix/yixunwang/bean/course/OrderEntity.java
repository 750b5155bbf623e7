/*
 * Carries the save-order reply. Unlike most replies, it is not Serializable. Read data only after
 * code shows the save succeeded.
 */
package com.renvarix.yixunwang.bean.course;

/**
 * 保存订单 (trade/saveOrder2): data is the new order's id.
 */
public class OrderEntity {

    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
