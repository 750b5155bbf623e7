package com.renvarix.yixunwang.bean.video;

/**
 * 键盘关闭事件
 */
public class KeyboardCloseEvent {
}
