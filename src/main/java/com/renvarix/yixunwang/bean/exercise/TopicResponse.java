/*
 * Carries one question as a plain object: id, question text, analysis, correct answer, type code,
 * collection flag and option list. Unlike TopicModel, it is not Serializable.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.util.List;

public class TopicResponse {
    private String id;
    private String question;
    private String ansAnalysis;
    private String correctAns;
    private int questionType;
    private boolean hasCollection;
    /**
     * Typed with TopicModel.Option, not the nested Option below, so this list can be handed
     * straight to TopicModel.setOptions without converting each element. Both objects would then
     * share the same list.
     */
    private List<TopicModel.Option> option;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnsAnalysis() {
        return ansAnalysis;
    }

    public void setAnsAnalysis(String ansAnalysis) {
        this.ansAnalysis = ansAnalysis;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(String correctAns) {
        this.correctAns = correctAns;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public List<TopicModel.Option> getOption() {
        return option;
    }

    public void setOption(List<TopicModel.Option> option) {
        this.option = option;
    }

    /**
     * Holds only content, sort key and correct flag, with no image or selection field and no
     * Serializable marker. It cannot stand in where TopicModel.Option is required, and the option
     * field above does not use it.
     */
    public static class Option {
        private String ansContent;
        private String ansSort;
        private int ansCorrect;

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
    }
}
