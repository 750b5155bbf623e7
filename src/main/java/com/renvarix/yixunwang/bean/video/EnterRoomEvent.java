package com.renvarix.yixunwang.bean.video;

/**
 * 进入房间事件
 */
public class EnterRoomEvent {
}
