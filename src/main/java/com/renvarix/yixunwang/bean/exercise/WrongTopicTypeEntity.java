/*
 * One row of the wrong-answer book list. The server fields are read-only, while type and
 * wrongTopicSum have setters so the client can mark a head row and give it the sum itself.
 */
package com.renvarix.yixunwang.bean.exercise;

/**
 * 错题本条目 (quelib/errorPaper). type is the client's row type: 0 the head row holding
 * wrongTopicSum, 1 a paper row.
 */
public class WrongTopicTypeEntity {

    private String id;
    private String pagerName;
    private String pagerId;
    private int paperType;
    private int totalCount;
    /**
     * An int that defaults to 0, so a row whose type is never set reads as the head row.
     */
    private int type;
    private int wrongTopicSum;

    public String getId() {
        return id;
    }

    public String getPagerName() {
        return pagerName;
    }

    public String getPagerId() {
        return pagerId;
    }

    public int getPaperType() {
        return paperType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWrongTopicSum() {
        return wrongTopicSum;
    }

    public void setWrongTopicSum(int wrongTopicSum) {
        this.wrongTopicSum = wrongTopicSum;
    }
}
