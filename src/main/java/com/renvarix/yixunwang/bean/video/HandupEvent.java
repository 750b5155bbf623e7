/*
 * Holds the fields of one raise-hand record: an int room ID, a user ID string, three more ints
 * (handsup, handupTime, action) and a boolean isDown. Every field is a plain property with no
 * validation, so unset ints read 0, userId reads null and isDown reads false.
 */
package com.renvarix.yixunwang.bean.video;

public class HandupEvent {

    private int roomId;
    private String userId;
    private int handsup;
    private int handupTime;
    private int action;
    private boolean isDown;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHandsup() {
        return handsup;
    }

    public void setHandsup(int handsup) {
        this.handsup = handsup;
    }

    public int getHandupTime() {
        return handupTime;
    }

    public void setHandupTime(int handupTime) {
        this.handupTime = handupTime;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }
}
