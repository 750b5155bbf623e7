/*
 * Marks LASER_PEN_END; its JSON message holds only action code 7 and seq.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

public class LaserPenEndAction extends BaseAction {
    /**
     * Leaves type null until initFromJsonData sets LASER_PEN_END.
     */
    public LaserPenEndAction()  {}

    public LaserPenEndAction(long seq) {
        super(ActionType.LASER_PEN_END, seq);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        // Reads only SEQ and skips the base reader's log.
        seq = jsonObject.getLong(SEQ);
        type = ActionType.LASER_PEN_END;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 7);
        data.put(SEQ, seq);
        return data;
    }

}
