/*
 * Serializable holder of a topic type's name, count, score and description strings plus an int
 * type.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.io.Serializable;

public class TiXingModel implements Serializable {
    private String topicTypeName;
    /**
     * Count and score are strings, so summing or comparing them needs parsing first. For example,
     * "10" and "2" compare as text with "10" before "2".
     */
    private String topicCount;
    private String topicScore;
    private String topicTypeDesc;
    /**
     * type reads 0 when unset.
     */
    private int type;

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public String getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public String getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

    public String getTopicTypeDesc() {
        return topicTypeDesc;
    }

    public void setTopicTypeDesc(String topicTypeDesc) {
        this.topicTypeDesc = topicTypeDesc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
