package com.renvarix.yixunwang.bean;

/**
 * 用户信息事件
 */

public class UserInfoEvent {
}
