/*
 * Records a circle shape drawn from a begin point and an end point, adding a fillRect value to the
 * common shape fields that the superclass supplies. applyItem copies that value from a
 * CircleAction after the superclass fills the shared fields, and toJson writes it into the shared
 * content. toItems rebuilds one CircleAction from start and end point actions, the record's style
 * and fillRect.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.ActionType;
import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.CircleAction;
import com.tencent.boardsdk.board.action.PointAction;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAddPatternCircle extends PatternShapeReportData {

    private static final String TYPE = "addPatternCircle";

    private int fillRect;

    public ReportAddPatternCircle() {
        this.type = TYPE;
    }

    public ReportAddPatternCircle(long seq, long timeStamp, String boardId, String uid, long time, int color, int width, int scale, boolean hidden) {
        super(TYPE, seq, timeStamp, boardId, uid, time, color, width, scale, hidden);
    }

    public ReportAddPatternCircle(JSONObject json) throws JSONException {
        super(TYPE, json);

        // fillRect is required; a record without it throws JSONException.
        this.fillRect = this.content.getInt("fillRect");
    }

    @Override
    public BaseWbReportData applyItem(BaseAction item) {
        super.applyItem(item);
        // Set after the superclass call, so any type that call assigns is replaced with
        // addPatternCircle.
        this.type = TYPE;

        // The cast throws ClassCastException for any action other than a CircleAction.
        CircleAction circleAction = (CircleAction) item;

        this.fillRect = circleAction.getFillRect();

        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = super.toJson();

        JSONObject jsonContent = jsonObject.getJSONObject("content");

        jsonContent.put("fillRect", this.fillRect);

        return jsonObject;
    }

    public List<BaseAction> toItems() {

        // Start and end point actions are rebuilt from the stored points' seq and coordinates.
        PointAction beginAction = new PointAction(ActionType.START, this.getBeginPoint().getSeq(), this.getBeginPoint().x, this.getBeginPoint().y);
        PointAction endAction = new PointAction(ActionType.END, this.getEndPoint().getSeq(), this.getEndPoint().x, this.getEndPoint().y);

        CircleAction circleAction =  new CircleAction(this.getSeq(), this.getColorRGBA(), this.getWidth(), this.getScale(), this.getTime(), beginAction, endAction);
        circleAction.setIdentifier(this.getUid());
        circleAction.setEnabled(!this.isHidden());
        circleAction.setFillRect(this.getFillRect());

        // Always exactly one action, tagged with the uid and enabled unless hidden.
        return Collections.singletonList((BaseAction)circleAction);
    }

    public void setFillRect(int fillRect) {
        this.fillRect = fillRect;
    }

    public int getFillRect() {
        return fillRect;
    }

}
