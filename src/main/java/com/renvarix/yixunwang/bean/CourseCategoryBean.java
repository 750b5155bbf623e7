/*
 * Holds the list of course filter entries. Only data is exposed, and code and message have no
 * getters.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程分类 (course/getCoursecategory): the filter entries of the course catalogue.
 */
public class CourseCategoryBean implements Serializable {

    private String code;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A filter entry: channelId for a category; basetype for a course type or sort order.
     */
    public static class DataBean implements Serializable {
        private String channelId;
        private String basename;
        private String basetype;

        public String getChannelId() {
            return channelId;
        }

        public String getBasename() {
            return basename;
        }

        /**
         * Setters let entries be relabeled or built on the client and not only read from the
         * response. channelId has no setter.
         */
        public void setBasename(String basename) {
            this.basename = basename;
        }

        public String getBasetype() {
            return basetype;
        }

        public void setBasetype(String basetype) {
            this.basetype = basetype;
        }
    }
}
