/*
 * Carries the save-profile reply. Only code can be read, because message has no getter.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 保存用户信息 (user/saveUser).
 */
public class UserBean implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }
}
