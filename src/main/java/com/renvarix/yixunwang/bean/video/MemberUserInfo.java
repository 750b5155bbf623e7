/*
 * Holds one room member's profile: photo, user name, real name, sex code, mobile, email and
 * address, each read through a getter. No code here assigns the fields, so they keep whatever a
 * reflective JSON parser fills in and stay null otherwise.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 直播间成员资料 (tls/user/list): sex "01"/"02".
 */
public class MemberUserInfo {

    private String userPhoto;
    private String userName;
    private String realName;
    private String sex;
    private String mobile;
    private String email;
    private String address;

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }
}
