/*
 * Pair of argument-free callbacks named for hiding and showing a download list.
 */
package com.renvarix.yixunwang.listener;

public interface ControlDownloadListListener {
    void hide();

    void show();
}
