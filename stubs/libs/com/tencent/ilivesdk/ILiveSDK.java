// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk;

import android.content.Context;
import android.util.Log;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.Map;

public class ILiveSDK {
    private static final ILiveSDK instance = new ILiveSDK();

    private Context context;
    private int appId;
    private CommonConstants.E_ChannelMode channelMode = CommonConstants.E_ChannelMode.E_ChannelIMSDK;
    private int captureMode;
    private final AudioEngine audioEngine = new AudioEngine();
    private final VideoEngine videoEngine = new VideoEngine();
    private final ConversationEngine conversationEngine = new ConversationEngine();
    private final ReportEngine reportEngine = new ReportEngine();

    public static ILiveSDK getInstance() {
        return instance;
    }

    /**
     * accountType is ignored and nothing is started here, whereas iLiveSDK also sets up its IM and
     * AV engines with these values.
     */
    public void initSdk(Context context, int appId, int accountType) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public void setChannelMode(CommonConstants.E_ChannelMode mode) {
        this.channelMode = mode;
    }

    public void setCaptureMode(int mode) {
        this.captureMode = mode;
    }

    public AudioEngine getAudioEngine() {
        return audioEngine;
    }

    public VideoEngine getVideoEngine() {
        return videoEngine;
    }

    public ConversationEngine getConversationEngine() {
        return conversationEngine;
    }

    public ReportEngine getReportEngine() {
        return reportEngine;
    }

    /** Device switches: there is no device, so each request is answered as done. */
    public static class AudioEngine {
        private boolean micOn;
        private boolean speakerOn;

        public void enableMic(ILiveCallBack<Integer> callBack) {
            micOn = true;
            ILiveFunc.notifyMainSuccess(callBack, 0);
        }

        public void disableMic(ILiveCallBack<Integer> callBack) {
            micOn = false;
            ILiveFunc.notifyMainSuccess(callBack, 0);
        }

        public void enableSpeaker(ILiveCallBack<Integer> callBack) {
            speakerOn = true;
            ILiveFunc.notifyMainSuccess(callBack, 0);
        }

        public void disableSpeaker(ILiveCallBack<Integer> callBack) {
            speakerOn = false;
            ILiveFunc.notifyMainSuccess(callBack, 0);
        }
    }

    public static class VideoEngine {
        /* -1: no camera open */
        private int activeCameraId = -1;

        /**
         * Only records the id and answers success on the main looper; iLiveSDK opens the device
         * camera at this point.
         */
        public void enableCamera(int cameraId, ILiveCallBack<Integer> callBack) {
            activeCameraId = cameraId;
            ILiveFunc.notifyMainSuccess(callBack, cameraId);
        }

        public void disableCamera(ILiveCallBack<Integer> callBack) {
            activeCameraId = -1;
            ILiveFunc.notifyMainSuccess(callBack, 0);
        }

        public int getActiveCameraId() {
            return activeCameraId;
        }

        /**
         * No camera is switched, only the recorded id; iLiveSDK switches the capturing camera.
         */
        public void switchCamera(int cameraId, ILiveCallBack<Integer> callBack) {
            activeCameraId = cameraId;
            ILiveFunc.notifyMainSuccess(callBack, cameraId);
        }
    }

    public static class ConversationEngine {
        /**
         * Stamps the message as sent by the logged-in user to the group and hands it to the
         * in-process IM host.
         */
        public void sendGroupMessage(String groupId, TIMMessage message, ILiveCallBack<TIMMessage> callBack) {
            send(new TIMConversation(TIMConversationType.Group, groupId), message, callBack);
        }

        public void sendC2CMessage(String userId, TIMMessage message, ILiveCallBack<TIMMessage> callBack) {
            send(new TIMConversation(TIMConversationType.C2C, userId), message, callBack);
        }

        private void send(TIMConversation conversation, TIMMessage message, ILiveCallBack<TIMMessage> callBack) {
            if (!ILiveLoginManager.getInstance().isLogin()) {
                ILiveFunc.notifyMainError(callBack, "IMSDK", 6014, "not logged in");
                return;
            }
            message.setConversation(conversation);
            message.setSender(ILiveLoginManager.getInstance().getMyUserId());
            message.setTimeStamp(System.currentTimeMillis() / 1000);
            TIMManager.getInstance().deliver(message);
            ILiveFunc.notifyMainSuccess(callBack, message);
        }
    }

    /** There is no report server: reports go to the log. */
    public static class ReportEngine {
        public void customReportLog(String module, String version, ILiveLog.TILVBLogLevel level, Map<String, String> data) {
            Log.println(level == ILiveLog.TILVBLogLevel.ERROR ? Log.ERROR : Log.INFO, module, version + " " + data);
        }
    }
}
