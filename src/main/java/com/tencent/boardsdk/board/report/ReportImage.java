/*
 * Records a board background image as a URL and a mode. It keeps its own timestamp and board id
 * fields and overrides the time and board id accessors to use them, so values set through those
 * methods land here rather than in the base fields. toJson writes these fields over the base
 * values in content. applyItem takes seq and time from the action, then sets url and mode from a
 * BgImageAction or clears them for a CancelBgAction.
 */
package com.tencent.boardsdk.board.report;

import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.BgImageAction;
import com.tencent.boardsdk.board.action.CancelBgAction;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportImage extends BaseWbReportData {

    private String url;

    private int mode;

    private long timeStamp;

    private String boardId;

    public ReportImage() {
        this.type = "image";
    }

    public ReportImage(long seq, long timeStamp, String url, int mode, String boardId) {
        super("image", seq, timeStamp, boardId);
        this.url = url;
        this.mode = mode;
        this.timeStamp = timeStamp;
        this.boardId = boardId;
    }

    public ReportImage(JSONObject json) throws JSONException {
        super("image", json);

        this.url = this.content.getString("url");
        this.mode = this.content.getInt("mode");
        this.timeStamp = this.content.getLong("updateTime");
        // Unlike the base read, this has no #DEFAULT fallback; a missing key throws JSONException.
        this.boardId = this.content.getString("boardId");

    }

    @Override
    public BaseWbReportData applyItem(BaseAction item) {
        super.applyItem(item);
        this.type = "image";
        this.setSeq(item.getSeq());

        // Stored in this class's field, which getUpdateTime returns; the base updateTime is left
        // as it was.
        this.timeStamp = item.getCurrentTimestamp();

        if(item instanceof CancelBgAction) { // 取消背景
            // Cancelling is sent as mode 0 with an empty url.
            this.mode = 0;
            this.url = "";

        } else if(item instanceof BgImageAction) { //设置背景
            BgImageAction bgImageAction = (BgImageAction)item;
            this.mode = bgImageAction.getMode();
            this.url = bgImageAction.getUrl();
        } else {
            // Other actions keep the new seq and time, with url and mode unchanged.
            return this;
        }

        return this;
    }

    @Override
    public BaseWbReportData setBoardId(String boardId) {
        this.boardId = boardId;
        return this;
    }


    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = super.toJson();

        JSONObject jsonContent = jsonObject.getJSONObject("content");
        jsonContent.put("url", this.url);
        jsonContent.put("mode", this.mode);
        // Overwrites the base updateTime and boardId keys with this class's own fields.
        jsonContent.put("updateTime", this.timeStamp);
        jsonContent.put("boardId", this.boardId);

        return jsonObject;
    }


    @Override
    public void setUpdateTime(long updateTime) {
        this.timeStamp = updateTime;
    }

    @Override
    public long getUpdateTime() {
        return timeStamp;
    }

    @Override
    public String getBoardId() {
        return boardId;
    }

    public String getUrl() {
        return url;
    }

    public int getMode() {
        return mode;
    }
}
