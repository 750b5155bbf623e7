/*
 * Receives the outcome of a login attempt.
 */
package com.renvarix.yixunwang.suixinbo.presenters.viewinface;

/**
 * Result of the live (iLive/TIC) login.
 */
public interface LoginView {

    void loginSucc();

    /**
     * Carries the failing module, its error code and its message.
     */
    void loginFail(String module, int errCode, String errMsg);
}
