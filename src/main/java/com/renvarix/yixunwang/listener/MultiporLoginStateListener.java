/*
 * Single argument-free callback, multiporLogin, that passes no state to its implementer.
 */
package com.renvarix.yixunwang.listener;

public interface MultiporLoginStateListener {
    void multiporLogin();

}
