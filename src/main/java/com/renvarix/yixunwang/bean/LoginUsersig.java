/*
 * Carries the user-signature reply. Only data is exposed, so code and message cannot be checked
 * through this class.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 直播签名 (tls/usersig): data is the userSig for the live SDK login.
 */
public class LoginUsersig implements Serializable {

    private String code;
    private String message;
    private String data;

    public String getData() {
        return data;
    }
}
