// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;

public class ILVLiveManager {
    private static final ILVLiveManager instance = new ILVLiveManager();

    public static ILVLiveManager getInstance() {
        return instance;
    }

    public int quitRoom(ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().quitRoom(true, callBack);
    }
}
