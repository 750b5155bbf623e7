/*
 * Holds the recommended-course reply: a code and a list of course rows. message has no getter, so
 * callers can only branch on code.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐课程 (index/getIndexCourse).
 */
public class RecommendedCourseBean implements Serializable {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The id used to open a course. Each row carries only its id, image and name.
         */
        private String courseId;
        private String cimage;
        private String cname;

        public String getCourseId() {
            return courseId;
        }

        public String getCimage() {
            return cimage;
        }

        public String getCname() {
            return cname;
        }
    }
}
