/*
 * Result of an operation on one user, keyed by action and userId. forbid can only be read, and the
 * mic and camera states can be both read and set.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 操作结果 (socket "forbid": {userId, forbid, micStatus, cameraStatus}); action names the operation.
 */
public class OperateResponse {

    /**
     * Lets one response type serve several operations; readers branch on it before reading the
     * status fields.
     */
    private String action;
    private String userId;
    private int speak;
    private int forbid;
    /**
     * Numeric states as sent in the payload; the setters let a handler fill or change them in
     * place.
     */
    private int micStatus;
    private int cameraStatus;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }

    public int getForbid() {
        return forbid;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }
}
