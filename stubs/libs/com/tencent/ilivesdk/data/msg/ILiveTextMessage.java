// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.data.msg;

import com.tencent.TIMElem;
import com.tencent.TIMTextElem;
import com.tencent.ilivesdk.data.ILiveMessage;

public class ILiveTextMessage extends ILiveMessage {
    private final TIMTextElem elem;

    public ILiveTextMessage(String text) {
        super(ILIVE_MSG_TYPE_TEXT);
        elem = new TIMTextElem();
        elem.setText(text);
    }

    public ILiveTextMessage(TIMElem elem) {
        super(ILIVE_MSG_TYPE_TEXT);
        this.elem = (TIMTextElem) elem;
    }

    public String getText() {
        return elem.getText();
    }

    @Override
    protected TIMElem getTIMElem() {
        return elem;
    }
}
