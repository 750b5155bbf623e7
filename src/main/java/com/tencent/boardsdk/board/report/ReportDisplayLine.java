/*
 * Records showing or hiding a group of lines, each named by author uid and line seq through
 * ReportLineId. The record is filled either from JSON, where display is 1 for shown and lines is
 * an array, or from a DisplayAction whose shape infos become line ids. toJson writes the flag and
 * the line array back into the shared content.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.DisplayAction;
import com.tencent.boardsdk.board.shape.ShapeBriefInfo;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDisplayLine extends BaseWbReportData {
    private boolean display;
    private List<ReportLineId> lines = new LinkedList<>();

    public ReportDisplayLine() {
        this.type = "displayLine";
    }

    public ReportDisplayLine(long seq, long timeStamp, String boardId, boolean display) {
        super("displayLine", seq, timeStamp, boardId);
        this.display = display;
    }

    public ReportDisplayLine(JSONObject json) throws JSONException {
        super("displayLine", json);

        // Any value other than 1 means hide.
        this.display = 1 == this.content.getInt("display");

        JSONArray linesArray = this.content.getJSONArray("lines");

        for(int i = 0; i < linesArray.length(); i++) {
            JSONObject jsonLine = linesArray.getJSONObject(i);
            this.addLine(new ReportLineId().fromJson(jsonLine));
        }
    }


    public BaseWbReportData applyItem(BaseAction item) {
        super.applyItem(item);

        // The cast throws ClassCastException for any action other than a DisplayAction.
        DisplayAction displayAction = (DisplayAction) item;

        // A newly generated id replaces the seq instead of the action's own.
        this.setSeq(this.nextId());

        this.setUpdateTime(displayAction.getTimestamp2());

        this.display = displayAction.isDisplay();

        List<ShapeBriefInfo> briefInfoList = displayAction.getLines();

        // Lines are appended to any already held, so applying twice lists them twice.
        for(ShapeBriefInfo shapeInfo : briefInfoList) {
            ReportLineId lineId = new ReportLineId(shapeInfo.getUid(), shapeInfo.getSeq());

            this.addLine(lineId);
        }

        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = super.toJson();

        JSONObject jsonContent = jsonObject.getJSONObject("content");
        jsonContent.put("display", this.display ? 1 : 0);

        JSONArray linesJson = new JSONArray();

        for (ReportLineId lineId : lines) {
            linesJson.put(lineId.toJson());
        }
        jsonContent.put("lines", linesJson);

        return jsonObject;
    }

    public void addLine(ReportLineId line) {
        lines.add(line);
    }

    public boolean isDisplay() {
        return display;
    }


    public List<ReportLineId> getLines() {
        return lines;
    }

}
