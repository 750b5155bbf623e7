/*
 * Holds one whiteboard event as a typed record with a sequence number, an update time and a board
 * id, and converts it to and from JSON whose payload sits under a content key. Parsing reads the
 * envelope and content here, and subclass constructors then read their own keys from the shared
 * content object. Serializing builds the envelope here, and subclasses add their keys to its
 * content. applyItem fills a record from a drawing action and toItems turns one back into actions;
 * both do nothing here and are left for subclasses to override. Colours travel as RGBA on the wire
 * and as ARGB in memory.
 */
package com.tencent.boardsdk.board.report;

import android.text.TextUtils;

import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.board.action.BaseAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseWbReportData {
    /**
     * Uses the runtime class's simple name, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getSimpleName();

    protected String type;
    protected String boardId = "#DEFAULT";
    protected long seq;
    protected long updateTime;
    /**
     * Parsed content, package-visible so subclass constructors can read their extra keys after the
     * super constructor returns; it stays null for records built from values.
     */
    JSONObject content;

    public BaseWbReportData(String type, long seq, long timeStamp, String boardId) {
        this.type = type;
        this.seq = seq;
        this.updateTime = timeStamp;
        this.boardId = boardId;
    }

    public BaseWbReportData(String type, JSONObject jsonData) throws JSONException {
        if (jsonData == null) {
            // With null input every field keeps its default: type null, seq 0, boardId #DEFAULT.
            return;
        }

        this.type = type;

        this.seq = jsonData.optLong("seq", 0);

        // content is read as text and parsed again below; a missing key throws JSONException, and
        // text that parses to something other than an object fails the cast with
        // ClassCastException.
        String jsonStr = jsonData.getString("content");

        JSONTokener jsonTokener = new JSONTokener(jsonStr);

        this.content = (JSONObject) jsonTokener.nextValue();

        this.updateTime = this.content.getLong("updateTime");

        this.boardId = this.content.optString("boardId");

        // Covers both an absent key, which optString returns as empty, and a JSON null, which it
        // returns as the text null.
        if (TextUtils.isEmpty(this.boardId) || "null".equals(this.boardId)) {
            this.boardId = "#DEFAULT";
        }
    }

    public BaseWbReportData() {

    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getType() {
        return type;
    }

    public long getSeq() {
        return seq;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("type", this.type);

        jsonObject.put("seq", this.seq);

        // A fresh content object, so parsed keys that no subclass writes back are not carried
        // over.
        JSONObject jsonContent = new JSONObject();

        jsonContent.put("updateTime", this.updateTime);

        jsonContent.put("boardId", this.boardId);

        jsonObject.put("content", jsonContent);

        return jsonObject;
    }

    // ARGB -> RGBA: moves the alpha byte from the top to the bottom
    public int onResult(int pixel) {
        // The signed shift copies the sign bit downward, so the mask keeps only the original
        // alpha; 0xFF112233 becomes 0x112233FF.
        return ((pixel >> 24) & 0X000000FF) | (pixel << 8);
    }

    // RGBA -> ARGB: moves the alpha byte from the bottom to the top
    public int rgbaToArgb(int pixel) {
        // The shift is unsigned, so the top byte stays clear for the alpha before the OR;
        // 0x112233FF comes out as 0xFF112233.
        return ((pixel ) & 0X000000FF) << 24 | (pixel >>> 8);
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns this unchanged; subclasses call it first and then copy the action's fields.
     */
    public BaseWbReportData applyItem(BaseAction item) {
        return this;
    }

    public BaseWbReportData setBoardId(String boardId) {
        this.boardId = boardId;
        return this;
    }

    public String getBoardId() {
        return boardId;
    }

    /**
     * Returns null rather than an empty list for record types that do not replay into actions.
     */
    public List<BaseAction> toItems() {
        return null;
    }

    public long getTimestamp() {
        return WhiteboardManager.getInstance().getTimestamp();
    }

    /**
     * Shared by all instances and never reset, so ids made within the same second still differ.
     */
    private static int idCounter = 0;
    // seconds since epoch in the upper 32 bits, running counter in the lower bits
    public long nextId() {
        // Division and shift bind before the OR: at second 5 with counter 3 the id is
        // 0x0000000500000003.
        return System.currentTimeMillis()/1000 << 32 | idCounter++;
    }
}
