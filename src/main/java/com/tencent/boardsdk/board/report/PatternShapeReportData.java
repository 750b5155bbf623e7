/*
 * Carries one line, circle or rectangle record of the whiteboard report stream and converts it in
 * four directions: the JSON constructor reads a received record, applyItem fills the fields from a
 * local ShapeAction, toJson writes the record back out, and toItems rebuilds a drawable
 * ShapeAction. The base class supplies type, seq, updateTime, boardId and the content object, and
 * this class adds the shape's style fields and its two end points. Both points must be set before
 * toJson or toItems is called, because both methods dereference them.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.ActionType;
import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.CircleAction;
import com.tencent.boardsdk.board.action.LineAction;
import com.tencent.boardsdk.board.action.PointAction;
import com.tencent.boardsdk.board.action.RectangleAction;
import com.tencent.boardsdk.board.action.ShapeAction;
import com.tencent.boardsdk.log.Logger;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图形上报消息
 */
public class PatternShapeReportData extends BaseWbReportData {
    private String uid;
    private long time;
    private int colorRGBA;
    private int width;
    /**
     * Held in unscaled form; on the wire it is multiplied by 100 (see toJson and the JSON
     * constructor).
     */
    private int scale;
    private boolean hidden;

    /**
     * Null after the no-argument constructor until applyItem or setPoints runs.
     */
    private ReportPoint beginPoint;
    private ReportPoint endPoint;

    /**
     * init with sub class
     */
    public PatternShapeReportData() {
    }

    public PatternShapeReportData(String type, long seq, long updateTime, String boardId, String uid, long time, int colorRGBA, int width, int scale, boolean hidden) {
        super(type, seq, updateTime, boardId);
        this.uid = uid;
        this.time = time;
        this.colorRGBA = colorRGBA;
        this.width = width;
        this.scale = scale;
        this.hidden = hidden;
    }

    /**
     * Reads from the content object the super constructor extracted from record; any missing key
     * makes getString or getInt throw JSONException, so a partial record produces no object.
     */
    public PatternShapeReportData(String ownerType, JSONObject record) throws JSONException {
        super(ownerType, record);

        this.uid = content.getString("uid");
        this.time = content.getLong("time");
        this.colorRGBA = rgbaToArgb(content.getInt("colorRGBA"));
        this.width = content.getInt("width");
        // Integer division drops the remainder: a wire value of 250 gives scale 2, which toJson
        // then sends back as 200.
        this.scale = content.getInt("scale") / 100;
        // Only the value 1 means hidden; 0 or any other number gives false.
        this.hidden = 1 == content.getInt("hidden");

        beginPoint = parsePoint(content.getJSONObject("beginPoint"));
        endPoint = parsePoint(content.getJSONObject("endPoint"));

        //消息的seq 主要是用于理论上 同一个端属性上 组装绘制消息数据的顺序
        seq = beginPoint.getSeq();

        Logger.i(TAG, toString());
    }


    private ReportPoint parsePoint(JSONObject data) throws JSONException {
        return new ReportPoint(data.getLong("seq"), data.getInt("x"), data.getInt("y"));
    }

    /**
     * Precondition: item must be a ShapeAction, or the cast throws ClassCastException. Gives this
     * record a fresh seq from nextId() and the current timestamp, copies style and end points from
     * the action, always clears hidden, and returns this so a caller can chain toJson().
     */
    @Override
    public BaseWbReportData applyItem(BaseAction item) {
        super.applyItem(item);

        ShapeAction shapeItem = (ShapeAction) item;
        seq = nextId();
        updateTime = getTimestamp();
        time = shapeItem.getTimestamp2();
        colorRGBA = shapeItem.getColor();
        width = shapeItem.getThin();
        scale = shapeItem.getScale();
        hidden = false;

        // Copies the coordinates into new ReportPoint objects instead of keeping the action's own
        // point objects.
        beginPoint = new ReportPoint(shapeItem.getBeginPoint().getSeq(), shapeItem.getBeginPoint().getPointX(), shapeItem.getBeginPoint().getPointY());
        endPoint = new ReportPoint(shapeItem.getEndPoint().getSeq(), shapeItem.getEndPoint().getPointX(), shapeItem.getEndPoint().getPointY());

        return this;
    }

    /**
     * Starts from the base JSON and adds the shape fields into its content object; the colour is
     * passed through onResult before sending, and hidden goes out as 1 or 0 to match the parsing
     * in the constructor.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject recordJson = super.toJson();
        JSONObject contentJson = recordJson.getJSONObject("content");
        contentJson.put("uid", uid);
        contentJson.put("time", time);
        contentJson.put("colorRGBA", onResult(colorRGBA));
        contentJson.put("width", width);
        // Sent as scale times 100; the constructor divides it by 100 when the record is parsed,
        // so a record that is serialized and then parsed keeps its scale value.
        contentJson.put("scale", scale * 100);
        contentJson.put("hidden", hidden ? 1 : 0);

        contentJson.put("beginPoint", beginPoint.toJson());
        contentJson.put("endPoint", endPoint.toJson());
        return recordJson;
    }


    /**
     * Lets a record built with the no-argument constructor receive its points before toJson or
     * toItems.
     */
    public void setPoints(ReportPoint beginPoint, ReportPoint endPoint) {
        this.beginPoint = beginPoint;
        this.endPoint = endPoint;
    }

    /**
     * Builds a START and an END PointAction from the stored points and wraps them in a LineAction,
     * CircleAction or RectangleAction chosen by type. For any other type no shape is built and the
     * returned one-element list holds null; identifier and enabled are set only when a shape
     * exists, with enabled the inverse of hidden.
     */
    @Override
    public List<BaseAction> toItems() {
        PointAction beginAction = new PointAction(ActionType.START, beginPoint.getSeq(), beginPoint.x, beginPoint.y);
        PointAction endAction = new PointAction(ActionType.END, endPoint.getSeq(), endPoint.x, endPoint.y);
        ShapeAction shapeItem = null;
        switch (type) {
            case ReportActionNames.ADD_PATTERN_LINE:
                shapeItem = new LineAction(seq, colorRGBA, width, scale, time, beginAction, endAction);
                break;

            case ReportActionNames.ADD_PATTERN_CIRCLE:
                shapeItem = new CircleAction(seq, colorRGBA, width, scale, time, beginAction, endAction);
                break;

            case ReportActionNames.ADD_PATTERN_RECTANGLE:
                shapeItem = new RectangleAction(seq, colorRGBA, width, scale, time, beginAction, endAction);
                break;
        }

        if (shapeItem != null) {
            shapeItem.setIdentifier(uid);
            shapeItem.setEnabled(!hidden);
        }
        return Collections.singletonList((BaseAction) shapeItem);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public long getTime() {
        return time;
    }

    public int getColorRGBA() {
        return colorRGBA;
    }

    public int getWidth() {
        return width;
    }

    public int getScale() {
        return scale;
    }

    public boolean isHidden() {
        return hidden;
    }

    public ReportPoint getBeginPoint() {
        return beginPoint;
    }

    public ReportPoint getEndPoint() {
        return endPoint;
    }

    @Override
    public String toString() {
        return "BaseWbReportData::ReportPatternShapes{" +
                "uid='" + uid + '\'' +
                ", time=" + time +
                ", colorRGBA=" + colorRGBA +
                ", width=" + width +
                ", scale=" + scale +
                ", hidden=" + hidden +
                ", startPoint=" + beginPoint +
                ", endPoint=" + endPoint +
                ", type='" + type + '\'' +
                ", seq=" + seq +
                ", updateTime=" + updateTime +
                ", boardId='" + boardId + '\'' +
                '}';
    }
}
