/*
 * One history entry, read-only. Opening it needs both ids: the record id for the user's attempt
 * and paperId for the paper.
 */
package com.renvarix.yixunwang.bean.exercise;

/**
 * 练习记录 (quelib/myhistory items): id is the user's paper record, paperId the paper;
 * paperType 0 past paper, 1 mock, 2 chapter practice.
 */
public class ExerciseRecordEntity {

    private String id;
    private String paperId;
    private String papername;
    private String createTime;
    /**
     * An int, so a missing count reads as 0.
     */
    private int ansCount;
    /**
     * A missing value also reads as 0, which cannot be told apart from a real past paper.
     */
    private int paperType;

    public String getId() {
        return id;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPapername() {
        return papername;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getAnsCount() {
        return ansCount;
    }

    public int getPaperType() {
        return paperType;
    }
}
