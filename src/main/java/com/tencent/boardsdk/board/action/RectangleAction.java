/*
 * Rectangle shape action that adds a fill flag and a corner radius to what ShapeAction reads and
 * writes, and tags its JSON with action code 12.
 */
package com.tencent.boardsdk.board.action;

import org.json.JSONException;
import org.json.JSONObject;

public class RectangleAction extends ShapeAction {

    private int fillRect;
    private float cornerRadius;

    public RectangleAction() {
    }

    public RectangleAction(long seq) {
        super(ActionType.RECTANGLE, seq);
    }

    public RectangleAction(long seq,
                           int color,
                           float thin,
                           float scale,
                           long beginTime,
                           PointAction start,
                           PointAction last) {

        super(ActionType.RECTANGLE, seq, color, thin, scale, beginTime, start, last);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void initFromJsonData(JSONObject data) throws JSONException {
        super.initFromJsonData(data);
        // The type is assigned after the superclass read, so this object ends up RECTANGLE
        // whatever that read set.
        this.type = ActionType.RECTANGLE;
        this.fillRect = data.getInt("fillRect");
        // Both keys are required; getInt throws JSONException when either is missing, and the
        // integer radius is widened to float.
        this.cornerRadius = data.getInt("cornerRadius");
    }

    public void setFillRect(int flag) {
        this.fillRect = flag;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        // put replaces any action value the superclass wrote, so the output carries 12.
        jsonObject.put("action", 12);
        jsonObject.put("fillRect", fillRect);
        jsonObject.put("cornerRadius", cornerRadius);

        return jsonObject;
    }

    public int getFillRect() {
        return fillRect;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }
}
