package com.renvarix.yixunwang.bean.video;

/**
 * 点播播放下一个视频事件
 */
public class NextVodPlayEvent {
}
