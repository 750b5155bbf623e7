/*
 * Callbacks a chat input area uses to report sends, calls and soft keyboard height changes to its
 * host.
 */
package com.renvarix.live.callbacks;

/**
 * Receives what the user does in a ChatKeyboard: a send, a call, and the soft keyboard opening or
 * closing.
 */
public interface OnOperationListener {

    void send(String content);

    void onCall();

    void onSoftKeyboardOpened(int keyboardHeightInPx);

    void onSoftKeyboardClosed();
}
