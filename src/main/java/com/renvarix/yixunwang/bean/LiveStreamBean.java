package com.renvarix.yixunwang.bean;

/**
 * 推流状态 (legacy socket "stream"): type 1/2, action 0 start, 1 stop.
 */
public class LiveStreamBean {

    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private int action;

        public int getType() {
            return type;
        }

        public int getAction() {
            return action;
        }
    }
}
