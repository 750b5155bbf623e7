package com.renvarix.yixunwang.bean.video;

/**
 * @Describe: 上麦事件
 */

public class UpMicEvent {
}
