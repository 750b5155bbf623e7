/*
 * Holds the response for a course's question list. Each question row carries its answers in
 * children, and those answers use the live room's message type, so one adapter model can serve
 * both screens. Only code and data have getters; message is parsed but not exposed.
 */
package com.renvarix.yixunwang.bean;

import java.util.List;

/**
 * 问答列表 (askQuestion/list): the course's questions, each with its answers in children.
 */
public class AskQuestionListBean {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Holds a top-level question. It has no mType field or setter, unlike the answer type it holds
     * in children, so any row type must be set on that type.
     */
    public static class DataBean {
        private String id;
        /**
         * Holds the parent question id for an answer. For a top-level question the value comes
         * from the response and is not checked here.
         */
        private String pid;
        private String userid;
        private String courseid;
        private String coursewareid;
        private String showname;
        private String content;
        private String createtime;
        private String updatetime;
        private String userPhoto;
        private String stick;
        private String favor;
        private String delflag;
        /**
         * Typed as LiveReceiveQuestionBean.DataBean, not this class. Answers therefore carry
         * mType, replyname and their own children, and a change to that class changes how answers
         * here are read.
         */
        private List<LiveReceiveQuestionBean.DataBean> children;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getUserid() {
            return userid;
        }

        public String getCourseid() {
            return courseid;
        }

        public String getCoursewareid() {
            return coursewareid;
        }

        public String getShowname() {
            return showname;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getStick() {
            return stick;
        }

        public String getFavor() {
            return favor;
        }

        public String getDelflag() {
            return delflag;
        }

        public List<LiveReceiveQuestionBean.DataBean> getChildren() {
            return children;
        }
    }
}
