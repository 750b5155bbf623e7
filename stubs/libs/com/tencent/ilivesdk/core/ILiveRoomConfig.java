// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.core;

import com.tencent.TIMMessageListener;

public class ILiveRoomConfig<T extends ILiveRoomConfig> {
    private TIMMessageListener messageListener;

    @SuppressWarnings("unchecked")
    public T messageListener(TIMMessageListener listener) {
        this.messageListener = listener;
        return (T) this;
    }

    public TIMMessageListener getMessageListener() {
        return messageListener;
    }
}
