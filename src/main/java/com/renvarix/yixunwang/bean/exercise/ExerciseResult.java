/*
 * Holds the result of submitting a paper. Its scores and rates come from the reply, while paperid
 * and paperName are set by setters before it is handed on.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.io.Serializable;

/**
 * 试卷提交结果 (tkexam/submitPaperAnswers data). Serializable: handed to the report screen in
 * an Intent; paperid and paperName are filled in by the client.
 */
public class ExerciseResult implements Serializable {

    private String paperid;
    private String paperName;
    private String createTime;
    /**
     * Both rates are floats, so a missing value reads as 0.0. The difference between the current
     * and last rate gives the change between attempts.
     */
    private float correctRate;
    /**
     * average and score are doubles and keep fractions, so they should be formatted before
     * display.
     */
    private double average;
    private double score;
    private float lastCorrectRate;
    /**
     * Kept as the string received and not parsed.
     */
    private String beat;

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public double getAverage() {
        return average;
    }

    public double getScore() {
        return score;
    }

    public float getLastCorrectRate() {
        return lastCorrectRate;
    }

    public String getBeat() {
        return beat;
    }
}
