/*
 * Holds a chat message of the live room. data is a single message, and its setters let the client
 * build rows for its own messages, not only read received ones. code is an int here and has no
 * getter.
 */
package com.renvarix.yixunwang.bean;

/**
 * 聊天消息 (legacy socket "chat"). mType is the client's row type: 1 own message, 2 others',
 * 3 a flower.
 */
public class LiveChatListBean {

    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String senderName;
        private String content;
        /**
         * Keeps type as the message's own String field, which is separate from mType; the server's
         * type does not set the row type by itself.
         */
        private String type;
        private String createTime;
        private String userPhoto;
        /**
         * An int, so it is 0 until setmType runs. 0 matches none of the row types 1, 2 and 3, so
         * every message needs a type set before it reaches a list that switches on it.
         */
        private int mType;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public int getmType() {
            return mType;
        }

        public void setmType(int mType) {
            this.mType = mType;
        }
    }
}
