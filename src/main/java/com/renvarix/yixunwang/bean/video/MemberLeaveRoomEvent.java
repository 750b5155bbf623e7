package com.renvarix.yixunwang.bean.video;

/**
 * 直播间成员离开事件
 */
public class MemberLeaveRoomEvent {
}
