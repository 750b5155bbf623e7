/*
 * Read-only profile of the logged-in user. Its fields are all strings or ints, so default Java
 * serialization covers the whole object with no custom handling.
 */
package com.renvarix.yixunwang.bean.mine;

import java.io.Serializable;

/**
 * 用户信息 (/user/getbytoken data); userType 2/3 is a teacher. Serializable: handed to the
 * personal data screen in its arguments.
 */
public class UserInfoEntity implements Serializable {

    private String latestLoginTime;
    private String userName;
    private String mobile;
    private String email;
    /**
     * Compare with 2 and 3 to tell a teacher; every other value, including the default 0, is not
     * one.
     */
    private int userType;
    private String sex;
    private String zipcode;

    public String getLatestLoginTime() {
        return latestLoginTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public int getUserType() {
        return userType;
    }

    public String getSex() {
        return sex;
    }

    public String getZipcode() {
        return zipcode;
    }
}
