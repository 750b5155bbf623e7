/*
 * Records a freehand stroke: its author uid, drawing time, colour, width, scale, hidden flag and
 * ordered points. Parsing reads these from the shared content and rebuilds each point. toJson
 * writes the same keys back, with the colour converted to RGBA and the scale multiplied by 100.
 * toItems replays the points as a start action that carries the stroke style, move actions for the
 * interior points and an end action for the last point, all tagged with the uid and tied to the
 * first point's seq.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.EndPointAction;
import com.tencent.boardsdk.board.action.MovePointAction;
import com.tencent.boardsdk.board.action.StartPointAction;
import com.tencent.boardsdk.log.Logger;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportAddLine extends BaseWbReportData {
    private String uid;
    private long time;
    private int color;
    private int width;
    private int scale;
    private boolean hidden;

    /**
     * Insertion order matters, because toItems takes the first entry as the start and the last as
     * the end; addPoint appends.
     */
    private List<ReportPoint> points = new LinkedList<>();

    public ReportAddLine(long seq, long timeStamp, String boardId, String uid, long time, int color, int width, int scale, boolean hidden) {
        super("addLine", seq, timeStamp, boardId);

        this.uid = uid;
        this.time = time;
        this.color = color;
        this.width = width;
        this.scale = scale;
        this.hidden = hidden;
    }

    public ReportAddLine(JSONObject jsonObject) throws JSONException {
        super("addLine", jsonObject);

        this.uid = this.content.getString("uid");
        this.time = this.content.getLong("time");
        // The wire colour is RGBA and is held as ARGB for drawing.
        this.color = rgbaToArgb(this.content.getInt("colorRGBA"));
        this.width = this.content.getInt("width");
        int scale = this.content.getInt("scale");

        // Integer division undoes the times-100 encoding used by toJson; a value such as 250
        // becomes 2.
        this.scale = scale / 100;
        // Any value other than 1 reads as visible.
        this.hidden = 1 == this.content.getInt("hidden");

        JSONArray pointsArray = this.content.getJSONArray("points");

        Logger.i(TAG, "ReportAddLine: " + pointsArray.toString());

        for(int i = 0; i < pointsArray.length(); i++) {
            JSONObject jsonPoint = pointsArray.getJSONObject(i);
            ReportPoint point = new ReportPoint().fromJson(jsonPoint);
            this.points.add(point);
            if(i == 0) {
                // The record's seq becomes the first point's seq, replacing the envelope seq read
                // by the super constructor; with an empty array the envelope seq stays.
                this.seq = point.getSeq();
            }
        }
    }


    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = super.toJson();

        JSONObject jsonContent = jsonObject.getJSONObject("content");
        jsonContent.put("uid", uid);
        jsonContent.put("time", time);
        // Converted back to RGBA for the wire.
        jsonContent.put("colorRGBA", onResult(color));
        jsonContent.put("width", width);
        jsonContent.put("scale", scale * 100);
        jsonContent.put("hidden", hidden ? 1 : 0);

        JSONArray jsonArrayPos = new JSONArray();
        for (ReportPoint point : points) {
            jsonArrayPos.put(point.toJson());
        }
        jsonContent.put("points", jsonArrayPos);


        return jsonObject;
    }


    public void addPoint(ReportPoint item){
        this.points.add(item);
    }

    /**
     * Returns an empty list for a stroke without points; each point yields exactly one action, in
     * stored order.
     */
    public List<BaseAction> toItems() {
        List<BaseAction> list = new LinkedList<>();

        long start = 0;
        int size = this.getPoints().size();

        for (int i = 0; i < size; i++) {
            BaseAction action = null;
            ReportPoint point = this.getPoints().get(i);

            // Only the first point carries style, scale, time and the hidden flag; its seq is kept
            // in start so that every later action refers to it.
            if(i == 0) {
                start = point.getSeq();
                StartPointAction startAction = new StartPointAction(point.getSeq(), point.x, point.y,
                        this.getScale(), this.getColor(), this.getWidth(), this.getTime());
                startAction.setIdentifier(this.getUid());
                startAction.setEnabled(!this.isHidden());
                action = startAction;
            } else if (this.getPoints().size() == i + 1) {
                EndPointAction endAction = new EndPointAction(point.getSeq(), start, point.x, point.y);
                endAction.setIdentifier(this.getUid());
                action = endAction;
            } else {
                // Interior points become moves linked to the start seq.
                MovePointAction moveAction = new MovePointAction(point.getSeq(), start, point.x, point.y);
                moveAction.setIdentifier(this.getUid());
                action = moveAction;
            }

            list.add(action);
        }

        return list;
    }

    public String getUid() {
        return uid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getColor() {
        return color;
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

    public List<ReportPoint> getPoints() {
        return points;
    }

    /**
     * Leaves out the points and the update time.
     */
    @Override
    public String toString() {
        return "BaseWbReportData::ReportAddLine{" +
                "uid='" + uid + '\'' +
                ", time=" + time +
                ", color=" + color +
                ", width=" + width +
                ", scale=" + scale +
                ", hidden=" + hidden +
                ", seq=" + seq +
                ", boardId='" + boardId + '\'' +
                '}';
    }
}
