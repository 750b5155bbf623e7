/*
 * Holds the room login acknowledgment. The member list in data uses MemberEntity from the live
 * library, and not the DataBean nested in this class.
 */
package com.renvarix.yixunwang.bean;

import com.renvarix.live.entity.video.MemberEntity;

import java.util.List;

/**
 * 直播间登录应答 (socket "login" ack): data is the room's member list, including oneself.
 */
public class LiveLoginBean {

    private int code;
    private List<MemberEntity> data;

    public List<MemberEntity> getData() {
        return data;
    }

    /**
     * A room member as the legacy live room keeps it; userType 2/3 is a teacher.
     */
    public static class DataBean {
        private String userId;
        private String name;
        private String imgPath;
        /**
         * userType is an int, so an unset value is 0 and is not taken as a teacher by the 2/3
         * check.
         */
        private int userType;
        /**
         * Holds roomId, which has a setter but no getter.
         */
        private int roomId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }
}
