/*
 * Carries the LASER_PEN values x, y and r as ints, exchanged under action code 6 without any time
 * field.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

public class LaserPenAction extends BaseAction {
    private int x;
    private int y;
    private int r;
    private long timestamp2;

    /**
     * Leaves type null until initFromJsonData sets LASER_PEN.
     */
    public LaserPenAction() {
    }

    public LaserPenAction(long seq, int x, int y, int r) {
        super(ActionType.LASER_PEN, seq);
        this.x = x;
        this.y = y;
        this.r = r;
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        // Skips the base reader, so no log line is written. SEQ, X, Y and R are all required, and
        // a missing one throws JSONException.
        type = ActionType.LASER_PEN;
        seq = jsonObject.getLong(SEQ);
        x = jsonObject.getInt(X);
        y = jsonObject.getInt(Y);
        r = jsonObject.getInt(R);
    }

    @Override
    public long getTimestamp2() {
        return timestamp2;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 6);
        data.put(SEQ, seq);
        data.put(X, x);
        data.put(Y, y);
        data.put(R, r);
        return data;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getR() {
        return r;
    }

    @Override
    public String toString() {
        return "LaserAction{" +
                "x=" + x +
                ", y=" + y +
                ", r=" + r +
                '}';
    }
}
