/*
 * Records a clear-everything command, serialized as only its type and seq.
 */
package com.tencent.boardsdk.board.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportCleanAll extends BaseWbReportData {

    public ReportCleanAll() {
        this.type = "cleanAll";
    }

    @Override
    public JSONObject toJson() throws JSONException {

        // Bypasses the base envelope, so no content, updateTime or boardId is sent.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("type", this.type);

        jsonObject.put("seq", this.seq);

        return jsonObject;
    }

}
