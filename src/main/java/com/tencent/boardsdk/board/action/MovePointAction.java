/*
 * MOVE point action. Reading and writing delegate to PointAction, and type is forced to MOVE after
 * the parent reader.
 */
package com.tencent.boardsdk.board.action;

import org.json.JSONException;
import org.json.JSONObject;

public class MovePointAction extends PointAction {
    public MovePointAction() {
        type = ActionType.MOVE;
    }

    public MovePointAction(long seq, long shapeSeq, float x, float y) {
        super(ActionType.MOVE, seq, shapeSeq, x, y);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.MOVE;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson();
    }

    @Override
    public long getShapeSeq() {
        // Returns the inherited shapeSeq field directly.
        return shapeSeq;
    }

    @Override
    public String toString() {
        // Uses pointX, pointY and shapeSeq, which are inherited from PointAction.
        return "MovePointActiion{" +
                "x=" + pointX +
                ", y=" + pointY +
                ", shapeSeq=" + shapeSeq +
                ", seq=" + seq +
                '}';
    }
}
