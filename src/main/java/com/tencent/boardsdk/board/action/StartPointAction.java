/*
 * First sample of a stroke: a PointAction that also carries scale, color, line width and a
 * timestamp, and whose shape seq equals its own seq. In JSON, scale travels multiplied by 100, and
 * color goes through rotateRight on read and rotateLeft on write.
 */
package com.tencent.boardsdk.board.action;

import com.tencent.boardsdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPointAction extends PointAction {

    private int scale;
    private int color;
    private int thin;

    public StartPointAction() {
    }

    public StartPointAction(long seq,
                            float x,
                            float y,
                            float scale,
                            int color,
                            int thin,
                            long timestamp) {

        // seq is passed as both the action seq and the owning shape seq, so the stroke is
        // identified by its start point's sequence.
        super(ActionType.START, seq, seq, x, y);
        // The cast truncates, so a scale of 1.5 is stored as 1.
        this.scale = (int) scale;
        this.color = color;
        this.thin = thin;
        this.timestamp = timestamp;
    }

    @Override
    public void initFromJsonData(JSONObject data) throws JSONException {
        Logger.i(tag, "initFromJsonData: " + data);
        super.initFromJsonData(data);
        this.type = ActionType.START;
        // Integer division drops the remainder: 250 becomes 2, which toJson writes back as 200; a
        // missing key gives 0.
        this.scale = data.optInt("scale") / 100;
        this.color = rotateRight(data.optInt("color", 255));
        this.thin = data.optInt("thin", 0);
        timestamp = data.getLong("time");
    }

    @Override
    public long getTimestamp2() {
        return timestamp;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("color", rotateLeft(color));
        jsonObject.put("scale", scale * 100);
        jsonObject.put("thin", thin);
        jsonObject.put("time", getCurrentTimestamp());
        return jsonObject;
    }

    public int getScale() {
        return scale;
    }

    public int getColor() {
        return color;
    }

    public int getThin() {
        return thin;
    }

    @Override
    public String toString() {
        return "StartPointAction{" +
               "x=" + pointX +
               ", y=" + pointY +
               ", shapeSeq=" + shapeSeq +
               ", scale=" + scale +
               ", color=" + color +
               ", size=" + thin +
               ", seq=" + seq +
               '}';
    }


}
