// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.data.msg;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.ilivesdk.data.ILiveMessage;

public class ILiveCustomMessage extends ILiveMessage {
    private final TIMCustomElem elem;

    public ILiveCustomMessage(byte[] data, String desc) {
        // The desc argument is ignored in this stub, whereas the SDK's custom message keeps it as
        // the element's description.
        super(ILIVE_MSG_TYPE_CUSTOM);
        elem = new TIMCustomElem();
        elem.setData(data);
    }

    public ILiveCustomMessage(TIMElem elem) {
        super(ILIVE_MSG_TYPE_CUSTOM);
        this.elem = (TIMCustomElem) elem;
    }

    public byte[] getData() {
        return elem.getData();
    }

    @Override
    protected TIMElem getTIMElem() {
        return elem;
    }
}
