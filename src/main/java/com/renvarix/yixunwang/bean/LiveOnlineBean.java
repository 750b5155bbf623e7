package com.renvarix.yixunwang.bean;

/**
 * 成员上线 (legacy socket "online"): the member who came in.
 */
public class LiveOnlineBean {

    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String name;
        private String imgPath;
        private int userType;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getUserType() {
            return userType;
        }
    }
}
