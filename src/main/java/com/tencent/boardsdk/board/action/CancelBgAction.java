/*
 * Cancels the background; its JSON message carries only action code 202 and seq, with no time.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelBgAction extends BaseAction {

    /**
     * Leaves type null until initFromJsonData sets CANCEL_BG.
     */
    public CancelBgAction() {
    }

    public CancelBgAction(long seq) {
        super(ActionType.CANCEL_BG, seq);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.CANCEL_BG;
        seq = jsonObject.getLong(SEQ);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 202);
        data.put(SEQ, seq);
        return data;
    }
}
