/*
 * Holds the reply to an order cancellation; callers can read only code.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 取消订单 (trade/cancelOrder).
 */
public class CanceOrderBean implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }
}
