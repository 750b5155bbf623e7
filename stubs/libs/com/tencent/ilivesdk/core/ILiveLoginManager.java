// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.core;

import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;

/**
 * Signs in locally: any non-empty id and signature are accepted.
 */
public class ILiveLoginManager {
    private static final ILiveLoginManager instance = new ILiveLoginManager();

    private String myUserId = "";
    private boolean login;

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    public void iLiveLogin(String userId, String userSig, ILiveCallBack callBack) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            ILiveFunc.notifyMainError(callBack, "IMSDK", 70001, "invalid identifier or userSig");
            return;
        }
        myUserId = userId;
        login = true;
        ILiveFunc.notifyMainSuccess(callBack, 0);
    }

    public void iLiveLogout(ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().leave();
        myUserId = "";
        login = false;
        ILiveFunc.notifyMainSuccess(callBack, 0);
    }

    public boolean isLogin() {
        return login;
    }

    public String getMyUserId() {
        return myUserId;
    }
}
