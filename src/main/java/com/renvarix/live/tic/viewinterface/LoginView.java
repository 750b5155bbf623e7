/*
 * Callbacks a login screen implements to learn logout and login outcomes.
 */
package com.renvarix.live.tic.viewinterface;

public interface LoginView {

    void onLoginSuccess();
    void onLoginError(String module, int errCode, String errMsg);

    void onLogoutSuccess();
    void onLogoutError(String module, int errCode, String errMsg);

}
