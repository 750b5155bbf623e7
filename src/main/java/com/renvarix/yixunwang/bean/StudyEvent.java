package com.renvarix.yixunwang.bean;

/**
 * 循环视频播放事件
 */

public class StudyEvent {
}
