/*
 * Straight-line shape that adds nothing to ShapeAction except its type and action code 10.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

public class LineAction extends ShapeAction {
    /**
     * Unlike CircleAction's no-argument constructor, this one leaves type null until
     * initFromJsonData sets LINE.
     */
    public LineAction() {}

    public LineAction(long seq) {
        super(ActionType.LINE, seq);
    }

    public LineAction(long seq, int color, float thin, float scale, long timestamp,
                      PointAction beginAction, PointAction endAction) {
        super(ActionType.LINE, seq, color, thin, scale, timestamp, beginAction, endAction);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.LINE;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // The base object has no ACTION key, so the code is added here.
        JSONObject data = super.toJson();
        data.put(ACTION, 10); // 直线
        return data;
    }
}
