/*
 * END point of a stroke. Reading and writing delegate to PointAction; this class only forces type
 * to END.
 */
package com.tencent.boardsdk.board.action;

import com.tencent.boardsdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EndPointAction extends PointAction {
    public EndPointAction() {
        type = ActionType.END;
    }

    public EndPointAction(long seq, long shapeSeq, float x, float y) {
        super(ActionType.END, seq, shapeSeq, x, y);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        Logger.i(tag, "initFromJsonData: " + jsonObject);
        // Type is set to END after the parent reader, whatever that reader assigned.
        type = ActionType.END;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson();
    }

    @Override
    public String toString() {
        // Uses pointX, pointY and shapeSeq, which are inherited from PointAction.
        return "EndPointAction{" +
                "x=" + pointX +
                ", y=" + pointY +
                ", shapeSeq=" + shapeSeq +
                ", seq=" + seq +
                '}';
    }
}
