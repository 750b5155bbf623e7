/*
 * Carries a background image change (URL, mode and a cleanBoard int) and maps it to and from the
 * JSON message with action code 201.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import org.json.JSONException;
import org.json.JSONObject;

public class BgImageAction extends BaseAction {
    private String url;
    private int mode;
    private int cleanBoard;

    /**
     * Leaves type null until initFromJsonData sets UPDATE_BG.
     */
    public BgImageAction() {
    }

    public BgImageAction(long seq, String url, int mode, int cleanBoard) {
        super(ActionType.UPDATE_BG, seq);
        this.url = url;
        this.mode = mode;
        this.cleanBoard = cleanBoard;
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.UPDATE_BG;

        // Every key is read with a get method, so a message missing SEQ, URL, MODE, CLEAN_BOARD or
        // TIME throws JSONException at that key. Fields read before that key keep their new
        // values.
        seq = jsonObject.getLong(SEQ);
        url = jsonObject.getString(URL);
        mode = jsonObject.getInt(MODE);
        cleanBoard = jsonObject.getInt(CLEAN_BOARD);
        // The received TIME is kept as timestamp, but toJson writes the current board time
        // instead.
        setTimestamp(jsonObject.getLong(TIME));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 201);
        data.put(SEQ, seq);
        data.put(TIME, getCurrentTimestamp());
        data.put(URL, url);
        data.put(MODE, mode);
        data.put(CLEAN_BOARD, cleanBoard);
        return data;
    }

    public String getUrl() {
        return url;
    }

    public int getMode() {
        return mode;
    }

    public int getCleanBoard() {
        return cleanBoard;
    }

    @Override
    public String toString() {
        return "BgImageAction{" +
                "url='" + url + '\'' +
                ", seq=" + seq +
                '}';
    }

}
