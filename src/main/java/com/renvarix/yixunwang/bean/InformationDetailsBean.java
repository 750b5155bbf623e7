/*
 * Holds the response for one article: a single data object, not a list, with a title, a view
 * count, a publish time and a body.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 资讯详情 (cms/noticeDetail): content is HTML.
 */
public class InformationDetailsBean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        /**
         * Keeps the view count and the publish time as Strings, so they can be shown as given and
         * need parsing for any arithmetic or sorting.
         */
        private String viewcount;
        private String publishtime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getViewcount() {
            return viewcount;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getContent() {
            return content;
        }
    }
}
