/*
 * Read-only summary of a shape: a uid string, a sequence and an optional position, exposed through
 * getters and formatted by toString.
 */
package com.tencent.boardsdk.board.shape;

public class ShapeBriefInfo {

    private String uid;
    private long seq;
    private float positionX;
    private float positionY;

    /**
     * Leaves the position at 0, 0, so a missing position looks the same as a real origin.
     */
    public ShapeBriefInfo(String uid, long seq) {
        this.uid = uid;
        this.seq = seq;
    }

    public ShapeBriefInfo(String uid, long seq, float positionX, float positionY) {
        this.uid = uid;
        this.seq = seq;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    public String getUid() {
        return uid;
    }

    public long getSeq() {
        return seq;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    @Override
    public String toString() {
        return "ShapeBriefInfo{" +
                "uid='" + uid + '\'' +
                ", seq=" + seq +
                ", x=" + positionX +
                ", y=" + positionY +
                '}';
    }
}
