package com.renvarix.yixunwang.bean.video;

/**
 * @Describe: 查看在线成员事件
 */

public class SeeOnlineMembersEvent {

}
