package com.renvarix.yixunwang.bean.video;

/**
 * 隐藏评论容器事件
 */
public class HideProduceMessageContainerEvent {
}
