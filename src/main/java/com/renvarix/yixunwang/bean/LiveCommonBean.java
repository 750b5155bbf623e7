package com.renvarix.yixunwang.bean;

/**
 * 直播间通用应答 ({code, data}) whose data is a plain string, e.g. a user id or "0"/"1".
 */
public class LiveCommonBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
