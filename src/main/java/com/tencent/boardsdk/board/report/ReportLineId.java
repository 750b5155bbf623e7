/*
 * Names one line by author uid and line seq, read from and written to a small JSON object with the
 * keys uid and seq.
 */
package com.tencent.boardsdk.board.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLineId extends BaseWbReportData {
    public String uid;
    /**
     * Kept apart from the inherited seq field, which this class leaves at 0.
     */
    public long lineSeq;

    public ReportLineId() {
    }

    public ReportLineId(String uid, long lineId) {
        this.uid = uid;
        this.lineSeq = lineId;
    }

    public ReportLineId fromJson(JSONObject json) throws JSONException {
        this.uid = json.getString("uid");
        this.lineSeq = json.getLong("seq");
        return this;
    }

    /**
     * Skips the base envelope, so no type or content is added.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uid", this.uid);
        jsonObject.put("seq", this.lineSeq);

        return jsonObject;
    }
}
