/*
 * Passes the result of sending a record TIMMessage straight to the caller's callback, relaying the
 * sent message on success, or the module, code and text on error, through ILiveFunc without
 * changing any of them.
 */
package com.tencent.ticsdk;

import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;

class RecordMessageCallback implements ILiveCallBack<TIMMessage> {
    final TICManager manager;
    final ILiveCallBack callback;

    RecordMessageCallback(TICManager manager, ILiveCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(TIMMessage data) {
        ILiveFunc.notifySuccess(callback, data);
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ILiveFunc.notifyError(callback, module, errCode, errMsg);
    }
}
