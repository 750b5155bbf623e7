// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.data.msg;

import com.tencent.TIMElem;
import com.tencent.ilivesdk.data.ILiveMessage;

public class ILiveOtherMessage extends ILiveMessage {
    private final TIMElem elem;

    public ILiveOtherMessage(TIMElem elem) {
        super(ILIVE_MSG_TYPE_OTHER);
        this.elem = elem;
    }

    @Override
    protected TIMElem getTIMElem() {
        return elem;
    }
}
