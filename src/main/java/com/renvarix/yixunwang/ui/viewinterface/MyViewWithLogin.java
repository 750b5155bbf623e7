/*
 * Adds an onLogin notification to the request-error callback for screens.
 */
package com.renvarix.yixunwang.ui.viewinterface;

public interface MyViewWithLogin extends MyView {
    public void onLogin();
}
