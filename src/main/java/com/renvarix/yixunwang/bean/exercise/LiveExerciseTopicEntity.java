/*
 * One in-class question pushed to the live room, read-only apart from its nested stem pieces. The
 * stem can come as the plain question string or as a list of RichNode pieces. The choices reuse
 * the question bank's TopicModel.Option type.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.util.List;

/**
 * 直播间随堂练习题 (socket "question"): questionType 0 single, 1 multiple, 2 fill-in,
 * 3 subjective; the stem comes as rich nodes of text or images, the choices as options
 * {ansSort, ansContent, ansImg, ansCorrect} like a bank question's.
 */
public class LiveExerciseTopicEntity {

    private String id;
    private int questionType;
    private String question;
    /**
     * Kept as the raw string sent with the question; nothing here parses or checks it against the
     * options.
     */
    private String correctAns;
    private String ansAnalysis;
    private List<TopicModel.Option> option;
    private List<RichNode> richNodes;

    public String getId() {
        return id;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestion() {
        return question;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public String getAnsAnalysis() {
        return ansAnalysis;
    }

    public List<TopicModel.Option> getOption() {
        return option;
    }

    public List<RichNode> getRichNodes() {
        return richNodes;
    }

    /**
     * One piece of the stem: type "text" with the text as value, or "img" with the image URL.
     */
    public static class RichNode {
        /**
         * Pieces are told apart by type alone, so a reader must check type before treating value
         * as text or as an image URL. Unlike the outer class, RichNode has setters, so pieces can
         * also be built in code.
         */
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
