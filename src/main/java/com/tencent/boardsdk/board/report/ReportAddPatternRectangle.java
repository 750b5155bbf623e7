/*
 * Records a rectangle shape between a begin point and an end point, adding fillRect and
 * cornerRadius to the common shape fields that the superclass supplies. Both extras are read from
 * content when parsing, copied from a RectangleAction in applyItem after the superclass fills the
 * shared fields, and written back into content by toJson. toItems rebuilds one RectangleAction
 * from start and end point actions, the record's style and both extras.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.ActionType;
import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.PointAction;
import com.tencent.boardsdk.board.action.RectangleAction;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAddPatternRectangle extends PatternShapeReportData {

    private static final String TYPE = "addPatternRectangle";

    private int fillRect;

    private int cornerRadius;

    public ReportAddPatternRectangle() {
        this.type = TYPE;
    }

    public ReportAddPatternRectangle(long seq, long timeStamp, String boardId, String uid, long time, int color, int width, int scale, boolean hidden) {
        super(TYPE, seq, timeStamp, boardId, uid, time, color, width, scale, hidden);
    }

    public ReportAddPatternRectangle(JSONObject json) throws JSONException {
        super(TYPE, json);

        this.fillRect = this.content.getInt("fillRect");
        // Both keys are required when parsing; a missing one throws JSONException.
        this.cornerRadius = this.content.getInt("cornerRadius");
    }

    @Override
    public BaseWbReportData applyItem(BaseAction item) {
        // Set before the superclass call, so a type assigned by that call would take its place.
        this.type = TYPE;
        super.applyItem(item);

        // The cast throws ClassCastException for any action other than a RectangleAction.
        RectangleAction rectangleAction = (RectangleAction) item;

        this.fillRect = rectangleAction.getFillRect();
        // The cast drops any fractional part, so a radius of 4.8 is stored as 4.
        this.cornerRadius = (int) rectangleAction.getCornerRadius();

        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = super.toJson();

        JSONObject jsonContent = jsonObject.getJSONObject("content");

        jsonContent.put("fillRect", this.fillRect);
        jsonContent.put("cornerRadius", this.cornerRadius);

        return jsonObject;
    }

    public List<BaseAction> toItems() {

        // Point actions take the stored points' seq and coordinates; the result is always a single
        // action.
        PointAction beginAction = new PointAction(ActionType.START, this.getBeginPoint().getSeq(), this.getBeginPoint().x, this.getBeginPoint().y);
        PointAction endAction = new PointAction(ActionType.END, this.getEndPoint().getSeq(), this.getEndPoint().x, this.getEndPoint().y);

        RectangleAction rectangleAction = new RectangleAction(this.getSeq(), this.getColorRGBA(), this.getWidth(),
                this.getScale(), this.getTime(), beginAction, endAction);
        rectangleAction.setIdentifier(this.getUid());
        rectangleAction.setEnabled(!this.isHidden());
        rectangleAction.setFillRect(this.getFillRect());
        rectangleAction.setCornerRadius(this.getCornerRadius());

        return Collections.singletonList((BaseAction)rectangleAction);
    }

    public void setFillRect(int fillRect) {
        this.fillRect = fillRect;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getFillRect() {
        return fillRect;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
