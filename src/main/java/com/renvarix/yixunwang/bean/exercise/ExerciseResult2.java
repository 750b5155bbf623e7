/*
 * Read-only result of an answer submission, holding how many answers counted as yesCount and how
 * many as noCount.
 */
package com.renvarix.yixunwang.bean.exercise;

/**
 * 错题/章节练习提交结果 (quelib/submitPaperErrorAnswers data).
 */
public class ExerciseResult2 {

    private int yesCount;
    private int noCount;

    public int getYesCount() {
        return yesCount;
    }

    public int getNoCount() {
        return noCount;
    }
}
