/*
 * Keeps the result of one question in an attempt: index, id, score, the user's and correct answers
 * and a status code. It is Serializable and holds no option list.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.io.Serializable;

public class TopicRecord implements Serializable {
    /**
     * Status codes are 0, 1, 3 and 5, and status starts at 0, so a new record reads as
     * STATUS_UNDO. The values 2 and 4 belong to TYPE_TWO and TYPE_ONE, not to status, and no
     * setter checks its argument.
     */
    public static final int STATUS_UNDO=0;
    public static final int STATUS_WRONG=1;
    public static final int STATUS_RIGHT=3;
    public static final int TYPE_ONE = 4;
    public static final int TYPE_TWO = 2;
    public static final int STATUS_UNSUPPORT=5;
    private int index;
    private float topicScore;
    /**
     * Starts as a single space, as in TopicModel, but the accessors here are spelled getUserAnswer
     * and setUserAnswer, so copying between the two classes has to map the names by hand.
     */
    private String userAnswer=" ";
    private String correctAnswer;
    private String topicId;
    private int status = 0;
    private String topicTypeName;
    private int record;
    private int dataType;

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTopicId() {
        return topicId;
    }
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getCorrectAnswer() {
        return correctAnswer;
    }
    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }
    public float getTopicScore() {
        return topicScore;
    }
    public void setTopicScore(float topicScore) {
        this.topicScore = topicScore;
    }
}
