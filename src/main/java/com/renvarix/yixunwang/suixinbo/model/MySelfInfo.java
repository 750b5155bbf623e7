/*
 * Holds the signed-in user's live identity in a single process-wide instance. LiveHelper compares
 * its id with CurLiveInfo's host ID.
 */
package com.renvarix.yixunwang.suixinbo.model;

import android.content.Context;

/**
 * 自己的直播身份 (singleton): idStatus 1 host, 0 member; joinRoomWay whether the room is
 * joined by creating it.
 */
public class MySelfInfo {

    private static MySelfInfo instance;

    private String id;
    private int idStatus;
    private boolean joinRoomWay;

    /**
     * Created lazily on first call; being synchronized keeps two threads from each making an
     * instance.
     */
    public static synchronized MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public void setJoinRoomWay(boolean joinRoomWay) {
        this.joinRoomWay = joinRoomWay;
    }

    /**
     * Forgets the identity on logout.
     */
    public void clearCache(Context context) {
        // Puts all three fields back to their defaults: no id, member status and false.
        id = null;
        idStatus = 0;
        joinRoomWay = false;
    }
}
