/*
 * Receives one of three outcomes of a logout attempt.
 */
package com.renvarix.yixunwang.suixinbo.presenters.viewinface;

/**
 * Result of logging out.
 */
public interface LogoutView {

    void logoutSucc();

    void logoutFail();

    /** The server says the user was not logged in. */
    void onNotLogin();
}
