/*
 * Holds one exercise question together with the learner's state for it: the stem, the options
 * list, the stored correct answer, the user's answer, the score, the analysis text and flags for
 * favorite and analysis visibility. The class and its nested Option are both Serializable, so a
 * whole TopicModel with its options can go through Java serialization. The List implementation set
 * in options must also be serializable, or writing the object fails. Every accessor reads or
 * writes a single field, and nothing is checked or derived.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.io.Serializable;
import java.util.List;

public class TopicModel implements Serializable{
    /**
     * Four int codes, 0 to 3, each followed by a Chinese label string meant for it. The class
     * itself never uses them, and nothing here stops type or myTopicType from holding some other
     * value.
     */
    public static final int SINGLE_TOPIC=0;
    public static final String STR_SINGLE_TOPIC="单项选择题";
    public static final int MULTIPLE_TOPIC=1;
    public static final String STR_MULTIPLE_TOPIC="多项选择题";
    public static final int FILL_IN_TOPIC=2;
    public static final String STR_FILL_IN="填空题";
    public static final int SUBJECT_TOPIC=3;
    public static final String STR_SUBJECT="主观题";
    private String correctAnswer;
    private int index;
    private int type;
    private int status;
    /**
     * Starts as a single space rather than null, so getUserAswer returns a non-null string until a
     * caller explicitly sets null.
     */
    private String userAswer=" ";
    private float topicScore;
    private String topicResolve;
    /**
     * Both flags start false, so a fresh model has its analysis hidden and is not marked as a
     * favorite.
     */
    private boolean isSeeTopicResolve;
    private boolean isFavorite;
    private String topicTrunk;
    private List<Option> options;
    private String topicId;
    private int myTopicType;
    private String topicTypeName;

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public String getTopicTrunk() {
        return topicTrunk;
    }

    public void setTopicTrunk(String topicTrunk) {
        this.topicTrunk = topicTrunk;
    }

    /**
     * One answer choice. It implements Serializable because TopicModel serializes its options
     * list; without that, writing a model that has options would throw NotSerializableException.
     * isSelect starts false and is the only per-user state in an option; ansCorrect is an int, not
     * a boolean.
     */
    public static class Option implements Serializable{
        private String ansContent;
        private String ansImg;
        private String ansSort;
        private int ansCorrect;
        private boolean isSelect;

        public String getAnsContent() {
            return ansContent;
        }
        public void setAnsContent(String ansContent) {
            this.ansContent = ansContent;
        }
        public String getAnsSort() {
            return ansSort;
        }
        public void setAnsSort(String ansSort) {
            this.ansSort = ansSort;
        }
        public int getAnsCorrect() {
            return ansCorrect;
        }
        public void setAnsCorrect(int ansCorrect) {
            this.ansCorrect = ansCorrect;
        }
        public boolean isSelect() {
            return isSelect;
        }
        public void setSelect(boolean select) {
            isSelect = select;
        }
        public String getAnsImg() {
            return ansImg;
        }
        public void setAnsImg(String ansImg) {
            this.ansImg = ansImg;
        }
    }
    public String getCorrectAnswer() {
        return correctAnswer;
    }
    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public float getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(float topicScore) {
        this.topicScore = topicScore;
    }

    public String getTopicResolve() {
        return topicResolve;
    }

    public void setTopicResolve(String topicResolve) {
        this.topicResolve = topicResolve;
    }

    public boolean isSeeTopicResolve() {
        return isSeeTopicResolve;
    }

    public void setSeeTopicResolve(boolean seeTopicResolve) {
        isSeeTopicResolve = seeTopicResolve;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it, such as toggling an option's
     * selection, show up in this model. It is null until setOptions is called.
     */
    public List<Option> getOptions() {
        return options;
    }
    public void setOptions(List<Option> options) {
        this.options = options;
    }
    public String getUserAswer() {
        return userAswer;
    }
    public void setUserAswer(String userAswer) {
        this.userAswer = userAswer;
    }
    public String getTopicId() {
        return topicId;
    }
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getMyTopicType() {
        return myTopicType;
    }

    public void setMyTopicType(int myTopicType) {
        this.myTopicType = myTopicType;
    }
}
