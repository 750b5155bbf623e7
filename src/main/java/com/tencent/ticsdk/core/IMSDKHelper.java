/*
 * Process-wide singleton that tracks classroom group ids in a set. createGroup reserves an id and
 * reports success with it; deleteGroup releases the id and delivers a delete-group system message
 * to that id's System conversation. Both first require an iLive login, and each return path makes
 * exactly one ILiveFunc.notifyMainError or notifyMainSuccess call.
 */
package com.tencent.ticsdk.core;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The IM groups behind classrooms: creating one, and deleting one, which tells its members with a
 * group system message.
 */
public final class IMSDKHelper {
    private static final String MODULE = "IMSDK";
    /* the group id is already used */
    private static final int ERR_GROUP_EXISTS = 10025;
    /* no such group */
    private static final int ERR_GROUP_NOT_FOUND = 10010;
    private static final int ERR_NOT_LOGGED_IN = 6014;

    private static volatile IMSDKHelper instance;
    private static final byte[] SYNC = new byte[1];

    /**
     * Guarded by its own monitor. Each id can be held once, and it stays reserved until
     * deleteGroup removes it.
     */
    private final Set<String> groups = new HashSet<>();

    private IMSDKHelper() {
    }

    public static IMSDKHelper getInstance() {
        if (instance == null) {
            synchronized (SYNC) {
                if (instance == null) {
                    instance = new IMSDKHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param name the group's display name
     * @param groupId the id to create the group under; taken ids fail with 10025
     */
    public void createGroup(String name, String groupId, ILiveCallBack callBack) {
        // Login is checked before the set is touched, so a logged-out call leaves every id as it
        // was.
        if (!ILiveLoginManager.getInstance().isLogin()) {
            ILiveFunc.notifyMainError(callBack, MODULE, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (groups) {
            // add both tests for the id and reserves it in one step under the lock, so two threads
            // asking for the same id can't both succeed; the second gets 10025.
            if (!groups.add(groupId)) {
                ILiveFunc.notifyMainError(callBack, MODULE, ERR_GROUP_EXISTS, "group id has been used: " + groupId);
                return;
            }
        }
        ILiveFunc.notifyMainSuccess(callBack, groupId);
    }

    public void deleteGroup(String groupId, ILiveCallBack callBack) {
        if (!ILiveLoginManager.getInstance().isLogin()) {
            ILiveFunc.notifyMainError(callBack, MODULE, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (groups) {
            // Only ids reserved by createGroup in this process can be deleted; any other id fails
            // with 10010 and nothing is sent.
            if (!groups.remove(groupId)) {
                ILiveFunc.notifyMainError(callBack, MODULE, ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
        }
        // The notice is built only after the id has left the set, so the id is already free if
        // delivery throws.
        TIMMessage notice = new TIMMessage();
        notice.setConversation(new TIMConversation(TIMConversationType.System, groupId));
        notice.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
        TIMManager.getInstance().deliver(notice);
        ILiveFunc.notifyMainSuccess(callBack, groupId);
    }
}
