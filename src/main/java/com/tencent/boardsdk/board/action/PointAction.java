/*
 * Carries one touch sample of a stroke (its own seq, the seq of the shape it belongs to, and
 * integer coordinates) and converts it to and from a JSON object. initFromJsonData reads the same
 * keys that toJson writes, and toJson encodes the action type as a number.
 */
package com.tencent.boardsdk.board.action;

import org.json.JSONException;
import org.json.JSONObject;

public class PointAction extends BaseAction {

    protected long shapeSeq;
    protected int pointX;
    protected int pointY;

    public PointAction() {
        
    }

    public PointAction(ActionType type, long seq, float x, float y) {
        super(type, seq);
        // The cast drops the fraction toward zero, so 12.9 becomes 12 and -3.7 becomes -3; toJson
        // sends these truncated values.
        this.pointX = (int) x;
        this.pointY = (int) y;
    }

    public PointAction(ActionType type, long seq, long belonged, float x, float y) {
        super(type, seq);
        this.pointX = (int) x;
        this.pointY = (int) y;
        this.shapeSeq = belonged;
    }

    @Override
    public void initFromJsonData(JSONObject data) throws JSONException {
        seq = data.getLong("seq");
        // belongSeq is optional and reads as 0 when absent, while a missing seq, x or y makes
        // getLong/getInt throw JSONException.
        shapeSeq = data.optLong("belongSeq");
        pointX = data.getInt("x");
        pointY = data.getInt("y");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Only START, MOVE and END get an action code (1, 2, 3); with no default branch, any other
        // type leaves the key out.
        switch (type) {
            case START:
                jsonObject.put("action", 1);
                break;
            case MOVE:
                jsonObject.put("action", 2);
                break;
            case END:
                jsonObject.put("action", 3);
                break;
        }
        jsonObject.put("seq", seq);
        jsonObject.put("belongSeq", shapeSeq);
        jsonObject.put("x", pointX);
        jsonObject.put("y", pointY);
        return jsonObject;
    }

    public long getShapeSeq() {
        return shapeSeq;
    }

    public int getPointX() {
        return pointX;
    }

    public int getPointY() {
        return pointY;
    }

    @Override
    public String toString() {
        return "PointAction{" +
               "x=" + pointX +
               ", y=" + pointY +
               ", shapeSeq=" + shapeSeq +
               ", seq=" + seq +
               '}';
    }
}
