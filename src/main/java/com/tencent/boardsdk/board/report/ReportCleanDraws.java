/*
 * Records a request to clear drawings for a set of board ids gathered from clear actions.
 * applyItem stamps a freshly generated id and the action's time, then adds ids. toJson replaces
 * the base string boardId with an array of all collected ids.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.ClearDrawAction;
import com.tencent.boardsdk.board.action.ClearGroupDrawAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCleanDraws extends BaseWbReportData {
    private List<String> ids = new ArrayList<>();

    public ReportCleanDraws() {
        this.type = "cleanDraws";
    }

    public ReportCleanDraws(long seq, long timeStamp, String boardId) {
        super("cleanDraws", seq, timeStamp, boardId);
    }

    public ReportCleanDraws(JSONObject jsonObject) throws JSONException {
        super("cleanDraws", jsonObject);
    }


    public BaseWbReportData applyItem(BaseAction item) {
        super.applyItem(item);

        // The seq comes from nextId, not from the action.
        this.setSeq(this.nextId());

        this.setUpdateTime(item.getTimestamp2());

        if(item instanceof ClearDrawAction)
        {
            ClearDrawAction clearDrawAction = (ClearDrawAction)item;

            // A ClearDrawAction adds its single board id.
            this.ids.addAll(Collections.singleton(clearDrawAction.getBoardId()));
        }
        else if(item instanceof ClearGroupDrawAction)
        {
            ClearGroupDrawAction clearGroupDrawAction = (ClearGroupDrawAction)item;

            // A ClearGroupDrawAction adds its extra fids after any ids already held, so repeated
            // calls accumulate and may list an id twice.
            this.ids.addAll(clearGroupDrawAction.getExtraFids());
        } else {
            // Other action types keep the new seq and time but add no ids.
            return this;
        }

        return this;
    }


    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();

        JSONObject jsonContent = jsonObject.getJSONObject("content");
        // Overwrites the string boardId written by the base toJson.
        jsonContent.put("boardId", new JSONArray(this.ids));

        return jsonObject;
    }

    public List<String> getIds() {
        return ids;
    }
}
