// Stand-in for the old Tencent IMSDK (package com.tencent, bundled with iLiveSDK 1.x), not served: in-process messaging.
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    public TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }
}
