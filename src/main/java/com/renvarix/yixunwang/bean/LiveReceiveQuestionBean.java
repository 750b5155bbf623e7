/*
 * Holds a question or an answer of the live room. Received messages parse into this class, and the
 * client builds its own through the nested Builder. DataBean is recursive: a question holds its
 * answers in children, with the same type and fields. Rows are told apart by pid, which links an
 * answer to its question, and by mType, the row type the list uses. AskQuestionListBean reuses
 * DataBean for its answers.
 */
package com.renvarix.yixunwang.bean;

import java.util.List;

/**
 * 直播间提问 (socket "ask"): the envelope of the legacy room; current screens read DataBean alone.
 */
public class LiveReceiveQuestionBean {

    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A question, or an answer when pid is its question's id; children holds a question's answers.
     * mType is the client's row type: 1 own, 2 others'.
     */
    public static class DataBean {
        private String id;
        private String pid;
        private String userid;
        private String courseid;
        private String coursewareid;
        private String showname;
        private String replyname;
        private String content;
        private String createtime;
        private String updatetime;
        private String userPhoto;
        private String stick;
        private String favor;
        private String delflag;
        /**
         * Holds a question's answers, which have the same type as the question, so each answer can
         * itself carry children. The list is stored as given, and it is null unless the response
         * or setChildren fills it.
         */
        private List<DataBean> children;
        /**
         * An int, so it is 0, which is neither 1 nor 2, until it is set. Parsed rows need
         * setmType, and built rows get the type from the Builder.
         */
        private int mType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getCoursewareid() {
            return coursewareid;
        }

        public void setCoursewareid(String coursewareid) {
            this.coursewareid = coursewareid;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public String getReplyname() {
            return replyname;
        }

        public void setReplyname(String replyname) {
            this.replyname = replyname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getStick() {
            return stick;
        }

        public void setStick(String stick) {
            this.stick = stick;
        }

        public String getFavor() {
            return favor;
        }

        public void setFavor(String favor) {
            this.favor = favor;
        }

        public String getDelflag() {
            return delflag;
        }

        public void setDelflag(String delflag) {
            this.delflag = delflag;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }

        public int getmType() {
            return mType;
        }

        public void setmType(int mType) {
            this.mType = mType;
        }

        /**
         * Builds a copy of a message, starting from its row type.
         */
        public static class Builder {
            /**
             * Holds one instance for the builder's whole life, so build returns that same object
             * every time. Setter calls made after build change the bean already handed out.
             */
            private final DataBean bean = new DataBean();

            /**
             * The row type is the only required value. The Builder has no setters for userPhoto or
             * children, so those stay null unless set on the built bean.
             */
            public Builder(int mType) {
                bean.mType = mType;
            }

            public Builder setId(String id) {
                bean.id = id;
                return this;
            }

            public Builder setPid(String pid) {
                bean.pid = pid;
                return this;
            }

            /**
             * Writes the userid field, despite the capitalized name.
             */
            public Builder setUserId(String userid) {
                bean.userid = userid;
                return this;
            }

            public Builder setCourseid(String courseid) {
                bean.courseid = courseid;
                return this;
            }

            public Builder setCoursewareid(String coursewareid) {
                bean.coursewareid = coursewareid;
                return this;
            }

            public Builder setShowname(String showname) {
                bean.showname = showname;
                return this;
            }

            public Builder setReplyname(String replyname) {
                bean.replyname = replyname;
                return this;
            }

            public Builder setContent(String content) {
                bean.content = content;
                return this;
            }

            public Builder setCreatetime(String createtime) {
                bean.createtime = createtime;
                return this;
            }

            public Builder setUpdatetime(String updatetime) {
                bean.updatetime = updatetime;
                return this;
            }

            public Builder setStick(String stick) {
                bean.stick = stick;
                return this;
            }

            public Builder setFavor(String favor) {
                bean.favor = favor;
                return this;
            }

            public Builder setDelflag(String delflag) {
                bean.delflag = delflag;
                return this;
            }

            public DataBean build() {
                return bean;
            }
        }
    }
}
