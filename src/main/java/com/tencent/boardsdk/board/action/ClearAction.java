/*
 * Clears the board; the JSON message holds only action code 101 and seq.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearAction extends BaseAction {
    /**
     * Leaves type null until initFromJsonData sets CLEAR.
     */
    public ClearAction() {
    }

    public ClearAction(long seq) {
        super(ActionType.CLEAR, seq);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.CLEAR;
        // SEQ is required; a TIME key, if present, is not read.
        seq = jsonObject.getLong(SEQ);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 101);
        data.put(SEQ, seq);
        return data;
    }

}
