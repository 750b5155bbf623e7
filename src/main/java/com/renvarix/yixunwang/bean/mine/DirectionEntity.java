/*
 * A question-and-answer pair, fully mutable, so entries can be built in code as well as parsed.
 */
package com.renvarix.yixunwang.bean.mine;

/**
 * 优惠券使用说明: one question with its answer.
 */
public class DirectionEntity {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
