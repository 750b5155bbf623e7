// Stand-in for the old Tencent IMSDK (package com.tencent, bundled with iLiveSDK 1.x), not served: in-process messaging.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /**
     * @return true to stop the batch from reaching the listeners registered after this one
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
