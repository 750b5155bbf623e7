// Stand-in for the old Tencent IMSDK (package com.tencent, bundled with iLiveSDK 1.x), not served: in-process messaging.
package com.tencent;

public enum TIMGroupTipsType {
    Join, Quit, Kick
}
