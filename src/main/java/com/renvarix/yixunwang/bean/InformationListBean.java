/*
 * Holds the article list response. HomeInformationBean extends this class and adds nothing, so any
 * field changed here changes the headline response as well.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表 (index/getCmsArticleList).
 */
public class InformationListBean implements Serializable {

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
         * Holds the article id that a details request can take. The rows keep no content, so
         * showing the body needs a separate fetch.
         */
        private String id;
        private String imgurl;
        private String title;
        private String publishtime;
        private String viewcount;

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getViewcount() {
            return viewcount;
        }
    }
}
