package com.renvarix.yixunwang.bean;

/**
 * 提问应答 (legacy socket "ask" ack): data "ok" when the question was taken.
 */
public class LiveReceiceQuestionResultBean {

    private int code;
    private String data;

    public String getData() {
        return data;
    }
}
