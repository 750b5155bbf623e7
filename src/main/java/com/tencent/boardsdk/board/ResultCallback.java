package com.tencent.boardsdk.board;

public interface ResultCallback<T> {
    /**
     * Called with the result when the operation succeeds.
     */
    void onSuccess(T object);

    /**
     * 返回错误码
     *
     * @param code 错误码
     */
    void onResult(int code);

    /**
     * @param errorMessage 错误信息
     */
    void onError(String domain, int errorCode, String errorMessage);
}
