/*
 * Common base for two-point shapes. It stores color, pen width, an integer scale and begin and end
 * PointActions, and maps them to a JSON object that subclasses extend with their action code.
 * Color is rotated with the BaseAction helpers on the way in and out, and scale travels multiplied
 * by 100. When read, the action's seq is taken from the begin point. toJson sends the board's
 * current time, while the reader keeps the received TIME.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圆形,矩形,直线只要传入起点终点两个PointAction即可
 *
 * */
public class ShapeAction extends BaseAction {
    /**
     * 画笔宽度
     */
    private int thin;
    /**
     * 颜色
     */
    private int color;
    /**
     * 缩放
     */
    private int scale;

    //  draw from startPointAction to endPointAction, both are position based
    private PointAction beginPoint;
    /**
     * Both points must be set, through the full constructor, setPoints or initFromJsonData, before
     * toJson, which dereferences them.
     */
    private PointAction endPoint;

    /**
     * Leaves type null; subclasses set it.
     */
    public ShapeAction() {}

    public ShapeAction(ActionType type, long seq) {
        super(type, seq);
    }

    public ShapeAction(ActionType type, long seq, int color, float thin, float scale, long timestamp,
                       PointAction beginPoint, PointAction endPoint) {
        super(type, seq);
        this.color = color;
        // Float width and scale are truncated to int, so a scale of 1.5F is stored as 1 and sent
        // as 100.
        this.thin = (int) thin;
        this.scale = (int) scale;
        this.timestamp = timestamp;
        this.beginPoint = beginPoint;
        this.endPoint = endPoint;
    }

    /**
     * Casts to PointAction, so a non-point argument throws ClassCastException. It writes only seq,
     * x and y.
     */
    private static JSONObject pointToJson(BaseAction action) throws JSONException {
        JSONObject action1 = new JSONObject();
        action1.put(SEQ, action.getSeq());
        action1.put(X, ((PointAction) action).getPointX());
        action1.put(Y, ((PointAction) action).getPointY());
        return action1;
    }

    /********************SETTER*********************/
    public void setPoints(PointAction beginPoint, PointAction endPoint) {
        this.beginPoint = beginPoint;
        this.endPoint = endPoint;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setThin(int thin) {
        this.thin = thin;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /**********************GETTER********************/
    public int getColor() {
        return color;
    }

    public int getThin() {
        return thin;
    }

    public int getScale() {
        return scale;
    }

    public PointAction getBeginPoint() {
        return beginPoint;
    }

    public PointAction getEndPoint() {
        return endPoint;
    }

    @Override
    public long getTimestamp2() {
        return timestamp;
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        // A missing COLOR falls back to 0xff, which rotateRight turns into 0xFF000000; a missing
        // THIN gives 0.
        color = rotateRight(jsonObject.optInt(COLOR, 0xff));
        // Integer division drops the fraction: 150 becomes 1, 50 becomes 0, and a missing SCALE
        // gives 0.
        scale = jsonObject.optInt(SCALE) / 100;
        thin = jsonObject.optInt(THIN, 0);
        timestamp = jsonObject.getLong(TIME);

        JSONObject beginPointObj = jsonObject.getJSONObject(BEGIN_POINT);
        // X and Y are read as ints. The begin point always gets type START and the end point END,
        // whatever the message holds.
        beginPoint = new PointAction(ActionType.START, beginPointObj.getLong(SEQ),
                beginPointObj.getInt(X), beginPointObj.getInt(Y));

        JSONObject endPointObj = jsonObject.getJSONObject(END_POINT);
        endPoint = new PointAction(ActionType.END, endPointObj.getLong(SEQ),
                endPointObj.getInt(X), endPointObj.getInt(Y));
        // The top-level SEQ key is never read. seq is taken from the begin point, so toJson later
        // writes that value as the shape's seq.
        setSeq(beginPoint.getSeq());
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(SEQ, seq);
        data.put(COLOR, rotateLeft(color));
        data.put(SCALE, scale * 100);
        data.put(THIN, thin);
        // Sends the current board time, not the timestamp kept by the reader.
        data.put(TIME, getCurrentTimestamp());

        data.put(BEGIN_POINT, pointToJson(beginPoint));
        data.put(END_POINT, pointToJson(endPoint));
        return data;
    }
}
