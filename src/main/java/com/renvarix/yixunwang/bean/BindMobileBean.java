/*
 * Holds the reply to a mobile-binding request or its confirmation; only code has a getter.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 绑定手机 (user/bind/mobile, user/bind/mobile/confirm).
 */
public class BindMobileBean implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }
}
