/*
 * Records a straight line shape between a begin point and an end point, using only the common
 * shape fields, which the superclass also parses and serializes. toItems turns the record back
 * into one LineAction built from start and end point actions, tagged with the author uid and
 * enabled unless the record is hidden.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.ActionType;
import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.LineAction;
import com.tencent.boardsdk.board.action.PointAction;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAddPatternLine extends PatternShapeReportData {

    private static final String TYPE = "addPatternLine";
    /**
     * Only the type is set here.
     */
    public ReportAddPatternLine() {
        this.type = TYPE;
    }

    public ReportAddPatternLine(long seq, long timeStamp, String boardId, String uid, long time, int color, int width, int scale, boolean hidden) {
        super(TYPE, seq, timeStamp, boardId, uid, time, color, width, scale, hidden);
    }

    public ReportAddPatternLine(JSONObject json) throws JSONException {
        super(TYPE, json);
    }

    @Override
    public List<BaseAction> toItems() {

        // Point actions take the stored points' seq and coordinates; the line action itself takes
        // the record's seq.
        PointAction beginAction = new PointAction(ActionType.START, this.getBeginPoint().getSeq(), this.getBeginPoint().x, this.getBeginPoint().y);
        PointAction endAction = new PointAction(ActionType.END, this.getEndPoint().getSeq(), this.getEndPoint().x, this.getEndPoint().y);

        LineAction lineAction = new LineAction(this.getSeq(), this.getColorRGBA(), this.getWidth(), this.getScale(), this.getTime(), beginAction, endAction);
        lineAction.setIdentifier(this.getUid());
        lineAction.setEnabled(!this.isHidden());

        return Collections.singletonList((BaseAction)lineAction);
    }
}
