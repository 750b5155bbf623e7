package com.renvarix.yixunwang.bean;

/**
 * 登录和退出登录的事件
 */

public class LoginStatusChangeEvent {
}
