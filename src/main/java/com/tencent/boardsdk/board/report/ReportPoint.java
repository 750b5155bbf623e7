/*
 * One stroke point: a seq and integer x and y coordinates, read from and written to a flat JSON
 * object with the keys seq, x and y.
 */
package com.tencent.boardsdk.board.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPoint extends BaseWbReportData {
    public int x;
    public int y;

    public ReportPoint() {
    }

    public ReportPoint(long seq, int x, int y) {
        // Passes an empty type, an empty board id and a zero time, since only seq, x and y are
        // serialized.
        super("", seq, 0, "");
        this.x = x;
        this.y = y;
    }

    public ReportPoint fromJson(JSONObject json) throws JSONException {
        this.seq = json.getLong("seq");
        this.x = json.getInt("x");
        this.y = json.getInt("y");
        return this;
    }

    /**
     * Bypasses the base envelope.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("seq", this.seq);
        jsonObject.put("x", this.x);
        jsonObject.put("y", this.y);

        return jsonObject;
    }

}
