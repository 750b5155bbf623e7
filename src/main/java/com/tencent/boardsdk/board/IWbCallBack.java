/*
 * Generic callback where T sets the type passed to onSuccess; an error carries no T.
 */
package com.tencent.boardsdk.board;

/**
 * Result of a whiteboard call: onSuccess with the call's data, or onError with the module that
 * failed, its error code and message.
 */
public interface IWbCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
