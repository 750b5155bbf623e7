/*
 * Two argument-free callbacks that report login success or login failure.
 */
package com.renvarix.yixunwang.listener;

public interface LoginStudyNotifcationListener {
    //登录成功，失败需要进行的操作
    void loginSucceed();

    void loginFailure();
}
