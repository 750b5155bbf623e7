/*
 * Sends a type 1009 record message through TICManager.sendRecordMessasge whichever way the wrapped
 * Long call ends, using the delivered value as the timestamp on success and the current time in
 * millis on error.
 */
package com.tencent.ticsdk;

import com.tencent.ilivesdk.ILiveCallBack;

class RecordCallback1009 implements ILiveCallBack<Long> {
    final TICManager manager;
    final ILiveCallBack callback;

    RecordCallback1009(TICManager manager, ILiveCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Long data) {
        manager.sendRecordMessasge(1009, data, callback);
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        manager.sendRecordMessasge(1009, System.currentTimeMillis(), callback);
    }
}
