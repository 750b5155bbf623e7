package com.renvarix.yixunwang.bean;

/**
 * 连麦 (legacy socket "speak").
 */
public class LiveSpeakBean {

    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int speak;

        public int getSpeak() {
            return speak;
        }
    }
}
