/*
 * Holds the news column response: a code and a list of columns with an id and a name each. message
 * has no getter.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯栏目 (index/getEduColumn): one tab per column; its id selects the column's articles.
 */
public class InformationTitleBean implements Serializable {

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
         * Holds the column id as a String, passed on as given when fetching the column's articles.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
