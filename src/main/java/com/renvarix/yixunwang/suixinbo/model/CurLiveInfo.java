/*
 * Holds the live room about to be entered as static fields shared across the process. They must be
 * set before LiveHelper.startEnterRoom reads the host ID and room number.
 */
package com.renvarix.yixunwang.suixinbo.model;

/**
 * 当前直播间信息: the host and room of the live room being entered.
 */
public class CurLiveInfo {

    private static String hostID;
    private static String hostName;
    /**
     * Stays 0 until setRoomNum is called.
     */
    private static int roomNum;

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }
}
