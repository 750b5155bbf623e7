/*
 * Holds the channel tree. It has top channels with an image and a name, and each top channel has
 * sub-channels whose ids drive the content screens. Every nested type is Serializable, so a
 * DataBean can travel through fragment arguments along with its whole subtree. The message field
 * has no getter.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 频道 (channel list): each top channel with its sub-channels, whose id, categoryid and libraryid
 * select the home page and question bank content.
 */
public class ChannelBean implements Serializable {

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
     * Serializable: handed to ContentFragment in its arguments.
     */
    public static class DataBean implements Serializable {
        private String cname;
        /**
         * Must stay Serializable. Java serialization writes every non-transient field, so a
         * non-serializable CmsImageBean would throw NotSerializableException when the parent is
         * written into arguments.
         */
        private CmsImageBean cmsImage;
        /**
         * Holds the sub-channels. A list from the response is stored as given, and it is null when
         * the response omits it, so callers must check before iterating.
         */
        private List<ChildrenBean> children;

        public String getCname() {
            return cname;
        }

        public CmsImageBean getCmsImage() {
            return cmsImage;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class CmsImageBean implements Serializable {
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }
        }

        /**
         * Must be Serializable for the same reason as CmsImageBean, because the parent DataBean
         * that is passed in arguments holds a list of these.
         */
        public static class ChildrenBean implements Serializable {
            private String id;
            private String cname;
            private String categoryid;
            private String libraryid;

            public String getId() {
                return id;
            }

            public String getCname() {
                return cname;
            }

            public String getCategoryid() {
                return categoryid;
            }

            public String getLibraryid() {
                return libraryid;
            }
        }
    }
}
