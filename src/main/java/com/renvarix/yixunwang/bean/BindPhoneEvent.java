package com.renvarix.yixunwang.bean;

/**
 * 手机绑定事件
 */

public class BindPhoneEvent {
}
