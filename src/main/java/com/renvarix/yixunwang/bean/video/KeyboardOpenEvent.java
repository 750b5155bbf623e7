/*
 * Carries two ints, a keyboard height in pixels and a current position. Both read 0 until set, and
 * neither setter checks its range.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 键盘弹出事件
 */
public class KeyboardOpenEvent {

    private int keyboardHeightInPx;
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getKeyboardHeightInPx() {
        return keyboardHeightInPx;
    }

    public void setKeyboardHeightInPx(int keyboardHeightInPx) {
        this.keyboardHeightInPx = keyboardHeightInPx;
    }
}
