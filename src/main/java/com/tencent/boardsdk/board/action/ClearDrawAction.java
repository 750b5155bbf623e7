/*
 * Clear-draw action with action code 102. Like ClearAction it exchanges only seq, but it sets its
 * type in both constructors.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearDrawAction extends BaseAction {
    public ClearDrawAction() {
        type = ActionType.CLEAR_DRAW;
    }

    public ClearDrawAction(long seq) {
        super(ActionType.CLEAR_DRAW, seq);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.CLEAR_DRAW;
        // Only SEQ is read; a missing SEQ throws JSONException.
        seq = jsonObject.getLong(SEQ);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 102);
        data.put(SEQ, seq);
        return data;
    }
}
