// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.core;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.ILiveRootView;

/**
 * One room at a time; joining needs a login. Room messages go through the in-process IM host
 * (TIMManager), with the room id as the group id.
 */
public class ILiveRoomManager {
    private static final ILiveRoomManager instance = new ILiveRoomManager();

    private TIMMessageListener messageListener;
    /* -1: not in a room */
    private int roomId = -1;
    private String groupId = "";
    private String role = "";
    private AVRootView avRootView;
    private ILiveRootView[] rootViews = new ILiveRootView[0];

    public static ILiveRoomManager getInstance() {
        return instance;
    }

    public int init(ILiveRoomConfig config) {
        if (messageListener != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
        }
        messageListener = config.getMessageListener();
        if (messageListener != null) {
            TIMManager.getInstance().addMessageListener(messageListener);
        }
        return 0;
    }

    /**
     * Only records the room and answers success; no AV room is entered, whereas iLiveSDK joins the
     * room over the network.
     */
    public int joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        if (!ILiveLoginManager.getInstance().isLogin()) {
            ILiveFunc.notifyMainError(callBack, "ILiveSDK", 8006, "not logged in");
            return 8006;
        }
        if (this.roomId == roomId) {
            ILiveFunc.notifyMainError(callBack, "ILiveSDK", 1003, "already in room");
            return 1003;
        }
        this.roomId = roomId;
        this.groupId = option.isImSupport() ? String.valueOf(roomId) : "";
        ILiveFunc.notifyMainSuccess(callBack, 0);
        return 0;
    }

    public int quitRoom(boolean unbindGroup, ILiveCallBack callBack) {
        if (roomId == -1) {
            ILiveFunc.notifyMainError(callBack, "ILiveSDK", 8005, "not in room");
            return 8005;
        }
        leave();
        ILiveFunc.notifyMainSuccess(callBack, 0);
        return 0;
    }

    /** Leaves the room without answering anyone (logout, quitRoom). */
    void leave() {
        roomId = -1;
        groupId = "";
        role = "";
    }

    public int changeRole(String role, ILiveCallBack callBack) {
        if (roomId == -1) {
            ILiveFunc.notifyMainError(callBack, "ILiveSDK", 8005, "not in room");
            return 8005;
        }
        this.role = role;
        ILiveFunc.notifyMainSuccess(callBack, 0);
        return 0;
    }

    public int enableCamera(int cameraId, boolean enable) {
        if (enable) {
            ILiveSDK.getInstance().getVideoEngine().enableCamera(cameraId, null);
        } else {
            ILiveSDK.getInstance().getVideoEngine().disableCamera(null);
        }
        return 0;
    }

    public int enableMic(boolean enable) {
        if (enable) {
            ILiveSDK.getInstance().getAudioEngine().enableMic(null);
        } else {
            ILiveSDK.getInstance().getAudioEngine().disableMic(null);
        }
        return 0;
    }

    /**
     * The view is only kept: no video is ever drawn into it, whereas iLiveSDK renders the room's
     * video there.
     */
    public void initAvRootView(AVRootView view) {
        this.avRootView = view;
    }

    public void initRootViewArr(ILiveRootView[] views) {
        this.rootViews = views;
    }

    public void sendGroupMessage(ILiveMessage message, ILiveCallBack<TIMMessage> callBack) {
        sendGroupMessage(message.toTIMMessage(), callBack);
    }

    public void sendGroupMessage(TIMMessage message, ILiveCallBack<TIMMessage> callBack) {
        if (groupId.isEmpty()) {
            ILiveFunc.notifyMainError(callBack, "ILiveSDK", 8005, "not in a room with IM");
            return;
        }
        ILiveSDK.getInstance().getConversationEngine().sendGroupMessage(groupId, message, callBack);
    }

    public void sendC2CMessage(String userId, ILiveMessage message, ILiveCallBack<TIMMessage> callBack) {
        sendC2CMessage(userId, message.toTIMMessage(), callBack);
    }

    public void sendC2CMessage(String userId, TIMMessage message, ILiveCallBack<TIMMessage> callBack) {
        ILiveSDK.getInstance().getConversationEngine().sendC2CMessage(userId, message, callBack);
    }

    public void unBindIMGroupId() {
        groupId = "";
    }

    /**
     * Empty in this stub, like onResume, unlike iLiveSDK, which pauses and resumes the room's
     * video with the activity.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestory() {
        if (messageListener != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
            messageListener = null;
        }
        leave();
        avRootView = null;
        rootViews = new ILiveRootView[0];
    }
}
