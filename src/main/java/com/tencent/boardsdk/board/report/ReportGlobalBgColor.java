/*
 * Records a background colour for the whole whiteboard rather than for one board. It mirrors the
 * board-level background record but carries no board id: the value constructor passes null for it,
 * and toJson drops the boardId key that the base envelope adds. toItems replays the record as a
 * BgColorAction with its flag true.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.BgColorAction;
import com.tencent.boardsdk.log.Logger;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportGlobalBgColor extends BaseWbReportData {

    private int color;

    public ReportGlobalBgColor() {
        this.type = "setGlobalBG";
    }

    public ReportGlobalBgColor(long seq, long timeStamp, int color) {
        // The board id is null here, and toJson removes the key in any case.
        super("setGlobalBG", seq, timeStamp, null);
        this.color = color;
    }

    public ReportGlobalBgColor(JSONObject json) throws JSONException {
        super("setGlobalBG", json);

        Logger.i(TAG, "BaseWbReportData::ReportGlobalBgColor: " + json.toString());

        this.color = rgbaToArgb(this.content.getInt("colorRGBA"));
        // The super constructor has already read this same value.
        this.updateTime = this.content.getLong("updateTime");

    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public BaseWbReportData applyItem(BaseAction item) {
        BgColorAction bgColorAction = (BgColorAction)item;

        super.applyItem(item);
        this.type = "setGlobalBG";
        this.setColor(bgColorAction.getColor());
        this.setUpdateTime(bgColorAction.getCurrentTimestamp());
        this.setSeq(bgColorAction.getSeq());
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = super.toJson();

        JSONObject jsonContent = jsonObject.getJSONObject("content");
        jsonContent.put("colorRGBA", onResult(this.color));
        // Removed after the base puts it, so content holds only updateTime and colorRGBA.
        jsonContent.remove("boardId");

        return jsonObject;
    }

    public List<BaseAction> toItems() {
        return Collections.singletonList((BaseAction)(new BgColorAction(this.seq, this.color, true)));
    }
}
