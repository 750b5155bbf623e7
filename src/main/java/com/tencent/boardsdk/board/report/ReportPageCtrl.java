/*
 * Records a page change: either switching to a board, or deleting boards and moving to another.
 * toJson ignores the type stored at construction and picks the form from deletedBoardIds. An empty
 * list gives switchBoard with boardId, and a non-empty one gives deleteBoards with toBoardId and
 * the deleted ids. Callers add ids through the live list that getDeletedBoardIds returns.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.log.Logger;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPageCtrl extends BaseWbReportData {
    /**
     * Starts empty, which selects the switchBoard form.
     */
    List<String> deletedBoardIds = new LinkedList<>();

    public ReportPageCtrl(String type) {
        this.type = type;
    }

    public ReportPageCtrl(String type, long seq, long timeStamp, String boardId) {
        super(type, seq, timeStamp, boardId);
    }

    public ReportPageCtrl(String type, JSONObject jsonObject) throws JSONException {
        super(type, jsonObject);
        Logger.i(TAG, "BaseWbReportData::ReportPageCtrl: " + jsonObject.toString());
    }


    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("seq", this.seq);

        JSONObject jsonContent = new JSONObject();

        jsonContent.put("updateTime", this.updateTime);

        if (deletedBoardIds.isEmpty()) {
            jsonObject.put("type", "switchBoard");
            jsonContent.put("boardId", this.boardId);
        } else {
            jsonObject.put("type", "deleteBoards");
            jsonContent.put("toBoardId", this.boardId);
            jsonContent.put("deleteBoards", new JSONArray(Arrays.asList(getDeletedBoardIds())));
        }

        jsonObject.put("content", jsonContent);

        return jsonObject;
    }

    public List<String> getDeletedBoardIds() {
        return this.deletedBoardIds;
    }
}
