/*
 * Flat holder for one member's profile and room state as plain ints and strings. Getters cover
 * every field, while setters exist only for imgPath, the mic and camera fields, handsup and
 * forbid, so only those can change on an instance once it is built.
 */
package com.renvarix.live.entity.video;

/**
 * A live-room member as the socket.io server sends it (login list, "online", "control").
 */
public class MemberEntity {

    private String userId;
    private String name;
    /**
     * A raw int; no value is checked here.
     */
    private int userType;
    private String imgPath;
    /**
     * hasMic and hasCamera are separate from micStatus and cameraStatus, each with its own setter,
     * so changing one pair leaves the other as it was.
     */
    private int hasMic;
    private int hasCamera;
    private int clientFlag;
    private int control;
    /**
     * allowhandsup and handsup are separate ints, and only handsup has a setter.
     */
    private int allowhandsup;
    private int handsup;
    private int forbid;
    private int flowercount;
    private int whiteboard;
    private int micStatus;
    private int cameraStatus;

    public int getAllowhandsup() {
        return allowhandsup;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public int getClientFlag() {
        return clientFlag;
    }

    public int getControl() {
        return control;
    }

    public int getFlowercount() {
        return flowercount;
    }

    public int getForbid() {
        return forbid;
    }

    public int getHandsup() {
        return handsup;
    }

    public int getHasCamera() {
        return hasCamera;
    }

    public int getHasMic() {
        return hasMic;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public int getWhiteboard() {
        return whiteboard;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setForbid(int forbid) {
        this.forbid = forbid;
    }

    public void setHandsup(int handsup) {
        this.handsup = handsup;
    }

    public void setHasCamera(int hasCamera) {
        this.hasCamera = hasCamera;
    }

    public void setHasMic(int hasMic) {
        this.hasMic = hasMic;
    }

    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
