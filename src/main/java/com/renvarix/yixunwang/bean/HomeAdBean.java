/*
 * Holds the banner response: a code and a list of entries, each holding only an image URL.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播图 (index/getIndexBanner).
 */
public class HomeAdBean implements Serializable {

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
         * Holds the image URL, which may be null when the response omits it; image loaders should
         * be given a fallback.
         */
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
