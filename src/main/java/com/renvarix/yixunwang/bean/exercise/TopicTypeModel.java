/*
 * One topic-type practice entry, read-only, with its classify and template ids, display name and
 * the total and answered question counts.
 */
package com.renvarix.yixunwang.bean.exercise;

/**
 * 题型练习项 (quelib/gettxyl).
 */
public class TopicTypeModel {

    private String classifyId;
    private String queTplId;
    private String classifyName;
    private int totalQueCount;
    /**
     * Nothing here keeps ansQueCount at or below totalQueCount.
     */
    private int ansQueCount;

    public String getClassifyId() {
        return classifyId;
    }

    public String getQueTplId() {
        return queTplId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getTotalQueCount() {
        return totalQueCount;
    }

    public int getAnsQueCount() {
        return ansQueCount;
    }
}
