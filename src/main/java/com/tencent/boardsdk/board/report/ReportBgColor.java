/*
 * Records a background colour for one board. The colour is held as ARGB and sent as RGBA under
 * colorRGBA. applyItem copies the colour, board id, timestamp and seq from a BgColorAction.
 * toItems replays the record as one BgColorAction with its flag false, where the global background
 * record passes true.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.BgColorAction;
import com.tencent.boardsdk.log.Logger;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportBgColor extends BaseWbReportData {

    private int color;

    public ReportBgColor() {
        this.type = "setBoardBG";
    }

    public ReportBgColor(long seq, long timeStamp, String boardId, int color) {
        super("setBoardBG", seq, timeStamp, boardId);
        this.color = color;
    }

    public ReportBgColor(JSONObject json) throws JSONException {
        super("setBoardBG", json);
        Logger.i(TAG, "BaseWbReportData::ReportBgColor: " + json.toString());

        this.color = rgbaToArgb(this.content.getInt("colorRGBA"));
        // Read again after the super constructor. updateTime gets the same value, but boardId here
        // uses getString, so a missing key throws JSONException and an empty or null-text id
        // replaces the #DEFAULT fallback.
        this.updateTime = this.content.getLong("updateTime");
        this.boardId = this.content.getString("boardId");
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public BaseWbReportData applyItem(BaseAction item) {
        // The cast comes before any field changes, so a wrong action type throws
        // ClassCastException and leaves the record as it was.
        BgColorAction bgColorAction = (BgColorAction)item;

        super.applyItem(item);
        this.type = "setBoardBG";
        this.setColor(bgColorAction.getColor());
        this.setBoardId(bgColorAction.getBoardId());
        this.setUpdateTime(bgColorAction.getCurrentTimestamp());
        this.setSeq(bgColorAction.getSeq());
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = super.toJson();

        JSONObject jsonContent = jsonObject.getJSONObject("content");
        jsonContent.put("colorRGBA", onResult(this.color));

        return jsonObject;
    }

    public List<BaseAction> toItems() {

        // The board id is set on the action separately from the constructor.
        BgColorAction bgColorAction = new BgColorAction(this.seq, this.color, false);
        bgColorAction.setBoardId(this.boardId);

        return Collections.singletonList((BaseAction)bgColorAction);
    }
}
