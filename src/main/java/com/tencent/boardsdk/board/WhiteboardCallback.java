/*
 * Transfer callback generic in T; unlike IWbCallBack, it adds an int progress call before the
 * final result.
 */
package com.tencent.boardsdk.board;

/**
 * Result of a file transfer (upload or download): onResult reports progress in percent, then
 * onSuccess gives the file's URL or local path, or onError tells why it failed.
 */
public interface WhiteboardCallback<T> {
    void onResult(int progress);

    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
