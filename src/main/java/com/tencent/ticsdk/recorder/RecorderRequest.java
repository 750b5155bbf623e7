/*
 * Builds the instant messages that carry recording control events: the caller creates a request
 * with one of the event type codes, sets a timestamp or a display-source value, then calls
 * buildTIMMessage. That method wraps a JSON payload in a custom element and attaches fixed
 * offline-push and element extension tags. The payload always has the type and a clock reading
 * from TimeUtil. It then carries either a timeline stamp or, for source-switch events only, the
 * content source.
 */
package com.tencent.ticsdk.recorder;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.boardsdk.log.Logger;
import com.tencent.ticsdk.utils.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecorderRequest {

    public static final int RECORD_SRC_TYPE_SCREEN = 1;
    public static final int RECORD_SRC_TYPE_WHITEBOARD = 0;
    public static final int RECORD_SRC_TYPE_PLAY_VIDEO = 2;


    public static final int TYPE_RECORD_TIME_SYNC = 1003;
    public static final int TYPE_START_RECORD = 1008;
    public static final int TYPE_STOP_RECORD = 1009;
    public static final int TYPE_RECORD_SRC_SWITCH = 1012;

    private int type;
    private long timestamp;

    private int showContent;

    public RecorderRequest(int type) {
        this.type = type;
    }

    /**
     * A zero argument means "now", so passing 0 stamps the current wall-clock milliseconds.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp =
                timestamp != 0 ? timestamp : System.currentTimeMillis();
    }

    /**
     * Returns this so it can be chained with buildTIMMessage.
     */
    public RecorderRequest setShowContent(int scene) {
        showContent = scene;
        return this;
    }

    public TIMMessage buildTIMMessage() {
        TIMMessage message = new TIMMessage();
        TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
        setting.setExt("TXWhiteBoardExt".getBytes());
        message.setOfflinePushSettings(setting);

        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(buildJsonString().getBytes());
        customElem.setExt("TXConferenceExt".getBytes());

        message.addElement(customElem);
        return message;
    }

    /**
     * If a put throws, the JSON text is never produced and the result stays "", so the message
     * data is empty.
     */
    private String buildJsonString() {
        String result = "";
        JSONObject contentJSON = new JSONObject();
        try {
            contentJSON.put("type", type);
            contentJSON.put("avsdk_time", TimeUtil.getAVSDKTimeStamp());
            // For type 1012 the payload has show_content and no time_line. Every other type has
            // time_line and no show_content.
            if(type != TYPE_RECORD_SRC_SWITCH) {
                contentJSON.put("time_line", timestamp);
            }
            else {
                contentJSON.put("show_content", showContent);
            }
            result = contentJSON.toString();
        } catch (JSONException e) {
            Logger.e("", "buildJsonString: ", e);
        }
        finally {
            // The return in finally hands back result whether or not an exception was caught.
            return result;
        }
    }
}
