/*
 * Carries the avatar-upload reply. Read data only after code shows success, since message has no
 * getter.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 上传头像 (user/uploadPhoto): data is the new avatar URL.
 */
public class UploadPhotoBean implements Serializable {

    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
