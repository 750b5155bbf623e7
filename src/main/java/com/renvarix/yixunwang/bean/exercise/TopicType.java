/*
 * Describes one question type by name, count, score and description, each held as a String.
 */
package com.renvarix.yixunwang.bean.exercise;

public class TopicType {
    private String topicTypeName;
    /**
     * Count and score are Strings here, while TopicModel keeps topicScore as a float, so any
     * arithmetic needs parsing first. Parsing throws NumberFormatException on non-numeric text.
     */
    private String topicCount;
    private String topicScore;
    private String topicTypeDesc;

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
}
