/*
 * Records a pan and zoom of the board as x and y offsets plus a scale. On the wire the scale is
 * multiplied by 100, and integer division on reading turns 250 into 2. toItems replays the record
 * as one DragAction carrying seq, scale, offsets and update time.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.DragAction;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.boardsdk.board.action.BaseAction;

public class ReportDrag extends BaseWbReportData {
    private int xOffset;
    private int yOffset;
    private int scale;

    public ReportDrag(long seq, long timeStamp, String boardId, int xOffset, int yOffset, int scale) {
        super("drag", seq, timeStamp, boardId);
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.scale = scale;
    }

    public ReportDrag(JSONObject jsonObject) throws JSONException {
        super("drag", jsonObject);

        // Both offsets are required; a missing one throws JSONException.
        this.xOffset = this.content.getInt("xOffset");
        this.yOffset = this.content.getInt("yOffset");
        // The scale arrives as a multiple of 100, the same encoding that toJson writes.
        this.scale = this.content.getInt("scale") / 100;

    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = super.toJson();

        JSONObject jsonContent = jsonObject.getJSONObject("content");
        jsonContent.put("xOffset", this.xOffset);
        jsonContent.put("yOffset", this.yOffset);
        jsonContent.put("scale", this.scale * 100);

        return jsonObject;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public int getScale() {
        return scale;
    }

    public List<BaseAction> toItems() {
        // The action's time is updateTime, the base field read from content.
        return Collections.singletonList((BaseAction)new DragAction(this.getSeq(), this.getScale(), this.getXOffset(), this.getYOffset(), this.getUpdateTime()));
    }
}
