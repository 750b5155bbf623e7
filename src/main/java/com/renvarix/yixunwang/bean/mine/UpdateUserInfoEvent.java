/*
 * Carries one profile change; per submitType only the matching value field is set, and the other
 * stays null unless set.
 */
package com.renvarix.yixunwang.bean.mine;

/**
 * 用户信息修改事件: submitType 3 zip code, 4 nickname, with the new value.
 */
public class UpdateUserInfoEvent {

    /**
     * Defaults to 0, which matches neither documented kind, so a sender must set it.
     */
    private int submitType;
    private String zipCode;
    private String nickname;

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSubmitType() {
        return submitType;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getNickname() {
        return nickname;
    }
}
