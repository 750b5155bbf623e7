/*
 * Circle shape that inherits color, width, scale and the two points from ShapeAction, adds
 * fillRect, and writes action code 11.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleAction extends ShapeAction {
    private int fillRect;

    public CircleAction() {
        type = ActionType.CIRCLE;
    }

    public CircleAction(long seq) {
        super(ActionType.CIRCLE, seq);
    }

    public CircleAction(long seq, int color, float thin, float scale, long timestamp,
                      PointAction beginAction, PointAction endAction) {
        super(ActionType.CIRCLE, seq, color, thin, scale, timestamp, beginAction, endAction);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        // The base reader sets every shared field but not type, so CIRCLE is assigned after it.
        // FILL_RECT is required, and its absence throws JSONException.
        super.initFromJsonData(jsonObject);
        type = ActionType.CIRCLE;
        fillRect = jsonObject.getInt(FILL_RECT);
    }

    public void setFillRect(int fillRect) {
        this.fillRect = fillRect;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = super.toJson();
        // super.toJson writes no ACTION key, so each shape subclass supplies its own code here.
        data.put(ACTION, 11); // 圆形
        data.put(FILL_RECT, fillRect);
        return data;
    }

    public int getFillRect() {
        return fillRect;
    }

}
