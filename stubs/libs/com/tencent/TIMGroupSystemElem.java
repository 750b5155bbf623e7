// Stand-in for the old Tencent IMSDK (package com.tencent, bundled with iLiveSDK 1.x), not served: in-process messaging.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {
    private final TIMGroupSystemElemType subtype;
    private final String groupId;

    public TIMGroupSystemElem(TIMGroupSystemElemType subtype, String groupId) {
        this.type = TIMElemType.GroupSystem;
        this.subtype = subtype;
        this.groupId = groupId;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public String getGroupId() {
        return groupId;
    }
}
