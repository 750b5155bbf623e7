package com.renvarix.yixunwang.suixinbo.model;

/**
 * 直播间信息, handed to LiveView.quiteRoomComplete when the room is left.
 */
public class LiveInfoJson {
}
