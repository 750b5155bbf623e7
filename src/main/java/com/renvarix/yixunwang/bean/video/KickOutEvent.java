/*
 * Names only the user removed from the room; nothing else is carried.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 踢出房间事件 (socket "kickout": {userId}).
 */
public class KickOutEvent {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
