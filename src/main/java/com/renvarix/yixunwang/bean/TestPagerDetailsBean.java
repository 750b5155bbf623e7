/*
 * Holds one exam paper: its header totals and its questions grouped by question type in paperRule.
 * Each rule wraps its questions in PaperQueBean, which holds a QueBean with the stem, options,
 * correct answer and, in answer records, the user's earlier answer. Options reuse
 * TopicModel.Option from the exercise package.
 */
package com.renvarix.yixunwang.bean;

import com.renvarix.yixunwang.bean.exercise.TopicModel;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷详情 (tkquelib/exam, tkquelib/showPaperAnswers data): answerTime in minutes; the paper's
 * questions grouped by question type in paperRule.
 */
public class TestPagerDetailsBean implements Serializable {

    private String name;
    /**
     * Paper totals as ints, so missing values read as 0.
     */
    private int count;
    private int score;
    /**
     * Timers that count in milliseconds need a conversion first: 90 minutes is 90 × 60 × 1000 =
     * 5,400,000 ms.
     */
    private int answerTime;
    private String queClassifyId;
    /**
     * Iterate rules in order, then each rule's paperQue, to walk every question of the paper.
     */
    private List<PaperRuleBean> paperRule;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getScore() {
        return score;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public String getQueClassifyId() {
        return queClassifyId;
    }

    public List<PaperRuleBean> getPaperRule() {
        return paperRule;
    }

    /**
     * One question type of the paper: its name, number of questions, score per question,
     * description, type (0 single, 1 multiple, 2 fill-in, 3 subjective) and questions.
     */
    public static class PaperRuleBean implements Serializable {
        private String name;
        /**
         * The count is a string while the score is a float, so a section's total needs
         * Integer.parseInt first: 20 questions at 2.5 each gives 50.
         */
        private String qtQuecount;
        private float qtScore;
        private String qtDesc;
        /**
         * Primitive, so a missing type reads as 0, which is the single-choice type.
         */
        private int type;
        private List<PaperQueBean> paperQue;

        public String getName() {
            return name;
        }

        public String getQtQuecount() {
            return qtQuecount;
        }

        public float getQtScore() {
            return qtScore;
        }

        public String getQtDesc() {
            return qtDesc;
        }

        public int getType() {
            return type;
        }

        public List<PaperQueBean> getPaperQue() {
            return paperQue;
        }

        public static class PaperQueBean implements Serializable {
            /**
             * Each entry holds just one question. Reach it through getQue().
             */
            private QueBean que;

            public QueBean getQue() {
                return que;
            }

            /**
             * correctAns "A" or "A,B"; userAns is the user's earlier answer (answer records only).
             */
            public static class QueBean implements Serializable {
                private String id;
                private String question;
                private String ansAnalysis;
                /**
                 * For multiple choice, comparing whole strings depends on order: "A,B" and "B,A"
                 * differ. Splitting on commas compares the sets instead.
                 */
                private String correctAns;
                /**
                 * Set per question, separately from the enclosing rule's type.
                 */
                private int questionType;
                /**
                 * Null outside answer records. Treat null as unanswered.
                 */
                private String userAns;
                /**
                 * Defaults to false when absent.
                 */
                private boolean hasCollection;
                private List<TopicModel.Option> option;

                public String getId() {
                    return id;
                }

                public String getQuestion() {
                    return question;
                }

                public String getAnsAnalysis() {
                    return ansAnalysis;
                }

                public String getCorrectAns() {
                    return correctAns;
                }

                public int getQuestionType() {
                    return questionType;
                }

                public String getUserAns() {
                    return userAns;
                }

                public boolean isHasCollection() {
                    return hasCollection;
                }

                public List<TopicModel.Option> getOption() {
                    return option;
                }
            }
        }
    }
}
