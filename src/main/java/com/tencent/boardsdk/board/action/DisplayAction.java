/*
 * Shows or hides a set of shapes, each identified by a ShapeBriefInfo holding a uid and a seq.
 * initFromJsonData rebuilds the list from the LINES array. toJson writes the list back under
 * action code 8, with the flag as 1 or 0 and the stored timestamp. Lines can also be added one by
 * one with addLine before sending.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import com.tencent.boardsdk.board.shape.ShapeBriefInfo;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayAction extends BaseAction {
    /**
     * Defaults to true, so an action built with the no-argument constructor shows its lines until
     * a message says otherwise.
     */
    private boolean display = true;
    private LinkedList<ShapeBriefInfo> lines = new LinkedList<>();

    /**
     * Leaves type null until initFromJsonData sets DISPLAY.
     */
    public DisplayAction() {
    }

    public DisplayAction(long seq, boolean display, long timestamp) {
        super(ActionType.DISPLAY, seq);
        this.display = display;
        this.timestamp = timestamp;
    }

    public void addLine(ShapeBriefInfo line) {
        lines.add(line);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.DISPLAY;

        seq = jsonObject.getLong(SEQ);

        int displayValue = jsonObject.getInt(DISPLAY);
        // Only 1 means display; any other integer hides.
        display = (1 == displayValue) ? true : false;
        timestamp = jsonObject.getLong(TIME);

        // Clearing first stops a re-read from appending to lines left by an earlier read or
        // addLine call.
        if (!lines.isEmpty()) {
            lines.clear();
        }

        JSONArray lineArray = jsonObject.getJSONArray(LINES);
        for (int i = 0; i < lineArray.length(); i++) {
            JSONObject jsonLine = lineArray.getJSONObject(i);
            // Each element must be an object with UID and SEQ. A missing key throws JSONException
            // part-way, leaving the earlier entries in the list.
            lines.add(new ShapeBriefInfo(jsonLine.getString(UID), jsonLine.getLong(SEQ)));
        }
    }

    @Override
    public long getTimestamp2() {
        return timestamp;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 8);
        data.put(SEQ, seq);
        data.put(DISPLAY, display ? 1 : 0);
        // Sends the stored timestamp, unlike the shape and background actions, which send the
        // board's current time.
        data.put(TIME, timestamp);

        JSONArray linesArray = new JSONArray();
        for (ShapeBriefInfo line : lines) {
            JSONObject lineInfo = new JSONObject();
            lineInfo.put(UID, line.getUid());
            lineInfo.put(SEQ, line.getSeq());
            linesArray.put(lineInfo);
        }
        data.put(LINES, linesArray);
        return data;
    }

    public boolean isDisplay() {
        return display;
    }

    public LinkedList<ShapeBriefInfo> getLines() {
        return lines;
    }

    @Override
    public String toString() {
        return "DisplayAction{" +
                "display=" + display +
                ", timestamp=" + timestamp +
                ", shapes=" + lines +
                '}';
    }


}
