/*
 * Models one practice question as returned in a list: a question-type name plus a nested QueBean.
 * QueBean holds the stem, the analysis, the correct and user answers, the question type, a
 * collection flag and an option list. QueBean's options use TopicModel.Option from this package,
 * while OptionBean, nested inside QueBean, describes the option shape given in the sample data.
 * All three classes only store and return their fields.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.util.List;

public class ChapterSecionTopicEntity {


    /**
     * qtName : 选择题
     * que : {"id":"0_8bd1e36418994d359a11ba5b6db630ab","qtTplId":"0_a9e9b608deca4d06bb02ed21b71d5048","question":"<p>标题题干</p>","ansAnalysis":"<p>答案解析</p>","correctAns":"A","questionType":1,"usrAns":"B","hasCollection":false,"option":[{"id":"0_82c09310968a436094057cb18be4ade8","tkQueId":"0_8bd1e36418994d359a11ba5b6db630ab","ansContent":"<p>A选项</p>","ansSort":"A","ansCorrect":1},{"id":"0_34decdf138104a8887a6cc8ef358425b","tkQueId":"0_8bd1e36418994d359a11ba5b6db630ab","ansContent":"<p>B选项</p>","ansSort":"B","ansCorrect":0}]}
     */

    private String qtName;
    /**
     * Null until set, so callers reading question details check it first.
     */
    private QueBean que;

    public String getQtName() {
        return qtName;
    }

    public void setQtName(String qtName) {
        this.qtName = qtName;
    }

    public QueBean getQue() {
        return que;
    }

    public void setQue(QueBean que) {
        this.que = que;
    }

    /**
     * Static nested, so it can be created on its own without an outer instance.
     */
    public static class QueBean {
        /**
         * id : 0_8bd1e36418994d359a11ba5b6db630ab
         * qtTplId : 0_a9e9b608deca4d06bb02ed21b71d5048
         * question : <p>标题题干</p>
         * ansAnalysis : <p>答案解析</p>
         * correctAns : A
         * questionType : 1
         * usrAns : B
         * hasCollection : false
         * option : [{"id":"0_82c09310968a436094057cb18be4ade8","tkQueId":"0_8bd1e36418994d359a11ba5b6db630ab","ansContent":"<p>A选项</p>","ansSort":"A","ansCorrect":1},{"id":"0_34decdf138104a8887a6cc8ef358425b","tkQueId":"0_8bd1e36418994d359a11ba5b6db630ab","ansContent":"<p>B选项</p>","ansSort":"B","ansCorrect":0}]
         */

        private String id;
        private String qtTplId;
        /**
         * question and ansAnalysis carry HTML markup in the sample, such as paragraph tags, so
         * showing them as plain text would display the tags.
         */
        private String question;
        private String ansAnalysis;
        /**
         * correctAns is a letter string, "A" in the sample, matching an option's ansSort value.
         */
        private String correctAns;
        /**
         * questionType is stored as given, and this class does not branch on its value.
         */
        private int questionType;
        /**
         * Stored separately from correctAns. No comparison or grading happens in this class.
         */
        private String userAns;
        /**
         * Reads false when absent.
         */
        private boolean hasCollection;
        /**
         * Elements are TopicModel.Option, not the OptionBean declared below.
         */
        private List<TopicModel.Option> option;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQtTplId() {
            return qtTplId;
        }

        public void setQtTplId(String qtTplId) {
            this.qtTplId = qtTplId;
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

        public String getUserAns() {
            return userAns;
        }

        public void setUserAns(String userAns) {
            this.userAns = userAns;
        }

        public boolean isHasCollection() {
            return hasCollection;
        }

        public void setHasCollection(boolean hasCollection) {
            this.hasCollection = hasCollection;
        }

        /**
         * Returns the stored list reference, which is null until set.
         */
        public List<TopicModel.Option> getOption() {
            return option;
        }

        public void setOption(List<TopicModel.Option> option) {
            this.option = option;
        }

        /**
         * One option holds its id, a tkQueId repeating the owning question's id, HTML content, a
         * sort letter and an int ansCorrect. In the sample, option A has ansCorrect 1 and
         * correctAns is "A", while option B has 0.
         */
        public static class OptionBean {
            /**
             * id : 0_82c09310968a436094057cb18be4ade8
             * tkQueId : 0_8bd1e36418994d359a11ba5b6db630ab
             * ansContent : <p>A选项</p>
             * ansSort : A
             * ansCorrect : 1
             */

            private String id;
            private String tkQueId;
            private String ansContent;
            private String ansSort;
            /**
             * An int rather than a boolean, reading 0 when absent.
             */
            private int ansCorrect;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTkQueId() {
                return tkQueId;
            }

            public void setTkQueId(String tkQueId) {
                this.tkQueId = tkQueId;
            }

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
}
