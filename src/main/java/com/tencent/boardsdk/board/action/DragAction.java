/*
 * Carries a view change of scale and x/y offsets with its own timestamp, exchanged under action
 * code 301.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import com.tencent.boardsdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DragAction extends BaseAction {
    private float scale;
    private float xOffset;
    private float yOffset;

    public DragAction() {
    }

    public DragAction(long seq, float scale, float xOffset, float yOffset, long timestamp) {
        super(ActionType.DRAG, seq);
        this.scale = scale;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.timestamp = timestamp;
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        // Does not call the base reader and instead writes the same log line itself.
        Logger.i(tag, "initFromJsonData: " + jsonObject);
        type = ActionType.DRAG;
        this.seq = jsonObject.getLong(SEQ);
        // Scale travels as a percentage: an incoming 150 becomes 1.5F, and toJson multiplies it
        // back to 150.0.
        this.scale = jsonObject.getInt(SCALE) / 100.0F;
        // Offsets are read with getInt, so fractional values are truncated on read, while toJson
        // writes the float values.
        this.xOffset = jsonObject.getInt(X_OFFSET);
        this.yOffset = jsonObject.getInt(Y_OFFSET);
        this.timestamp = jsonObject.getLong(TIME);
    }

    @Override
    public long getTimestamp2() {
        return timestamp;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 301);
        data.put(SEQ, seq);
        // Sends the stored timestamp, which is either the one read from TIME or the one passed to
        // the constructor.
        data.put(TIME, timestamp);
        data.put(SCALE, scale * 100);
        data.put(X_OFFSET, xOffset);
        data.put(Y_OFFSET, yOffset);
        return data;
    }

    public float getScale() {
        return scale;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

}
