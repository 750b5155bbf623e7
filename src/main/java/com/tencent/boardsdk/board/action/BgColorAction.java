/*
 * Carries a background color change, optionally global, and converts it to and from the JSON
 * message with action code 203.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

public class BgColorAction extends BaseAction {
    int color;
    boolean isGlobal;
    public BgColorAction() {
        type = ActionType.BG_COLOR;
    }

    public BgColorAction(long seq) {
        super(ActionType.BG_COLOR, seq);
    }

    public BgColorAction(long seq, int color, boolean isGlobal) {
        super(ActionType.BG_COLOR, seq);
        this.color = color;
        this.isGlobal = isGlobal;
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.BG_COLOR;
        // Only the int 1 means global; 0 or any other value reads as false, and a missing key
        // throws JSONException.
        isGlobal = jsonObject.getInt(IS_GLOBAL) == 1;
        // The wire color is rotated right to undo the rotateLeft applied in toJson, so a round
        // trip returns the same int.
        color = rotateRight(jsonObject.getInt(COLOR));
        seq = jsonObject.getLong(SEQ);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 203);
        data.put(SEQ, seq);
        // Sends the board's current time, not any stored timestamp; the reader above ignores TIME.
        data.put(TIME, getCurrentTimestamp());
        data.put(COLOR, rotateLeft(color));
        data.put(IS_GLOBAL, isGlobal ? 1 :0);
        return data;
    }

    public int getColor() {
        return color;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

}
