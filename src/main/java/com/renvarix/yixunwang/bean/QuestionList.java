/*
 * Holds one question as a question id plus an answer string, and toString emits them as a
 * JSON-style object.
 */
package com.renvarix.yixunwang.bean;

/**
 * 问题列表
 */

public class QuestionList {
    public String convertanswers;
    public String queid;


    /**
     *
     *{"convertanswers":"A,B,C,","queid":"028_d3161186edd8824e91208404f61560f0"}
     * */

    public String getConvertanswers() {
        return convertanswers;
    }

    public void setConvertanswers(String convertanswers) {
        this.convertanswers = convertanswers;
    }

    public String getQueid() {
        return queid;
    }

    public void setQueid(String queid) {
        this.queid = queid;
    }

    /**
     * Quotes are added by hand, so convertanswers "A,B" and queid "q1" give
     * {"convertanswers":"A,B", "queid":"q1"}, and a null field becomes the quoted text "null".
     */
    @Override
    public String toString() {
        return "{" +
                "\"convertanswers\":\"" + convertanswers + '\"' +
                ", \"queid\":\"" + queid + '\"' +
                '}';
    }
}
