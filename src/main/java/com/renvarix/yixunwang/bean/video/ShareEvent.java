package com.renvarix.yixunwang.bean.video;

/**
 * @Describe: 分享事件
 */

public class ShareEvent {

}
