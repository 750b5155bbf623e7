/*
 * Carries the reply of both registration steps. Unlike most status beans it also exposes message,
 * so the server's text can be read after a failure.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 注册/发送验证码 (user/regMobile/step1/confirm, user/regMobile/register).
 */
public class RegisterSendMessageBean implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
