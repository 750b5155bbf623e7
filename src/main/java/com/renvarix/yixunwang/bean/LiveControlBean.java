package com.renvarix.yixunwang.bean;

/**
 * 老师上下台 (legacy socket "control"): control 1 in, 2 out.
 */
public class LiveControlBean {

    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int control;

        public int getControl() {
            return control;
        }
    }
}
