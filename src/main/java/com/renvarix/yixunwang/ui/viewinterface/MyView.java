/*
 * Lets a screen receive request failures, identified by request code.
 */
package com.renvarix.yixunwang.ui.viewinterface;

public interface MyView {
    void onError(String requestCode, String errorMessage);
}
