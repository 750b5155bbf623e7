/*
 * Carries the logout reply. Only code can be read, because message has no getter.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 退出登录 (user/logout): code "000" logged out, "100" not logged in.
 */
public class LoginOutBean implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }
}
