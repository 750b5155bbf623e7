/*
 * Holds the fields that every whiteboard action shares, plus the JSON contract. Subclasses fill
 * their fields from a received JSONObject in initFromJsonData and build the outgoing object in
 * toJson. Many subclass readers call the base initFromJsonData first, which only logs, and then
 * set type themselves. The rotate helpers convert colors between their in-memory and wire byte
 * order. getCurrentTimestamp reads the timestamp from the WhiteboardManager singleton for outgoing
 * messages.
 */
package com.tencent.boardsdk.board.action;

import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAction {
    protected final String tag = getClass().getSimpleName();

    protected boolean enabled = true;

    /**
     * Null until a constructor or initFromJsonData assigns it; isDrawing switches on it, so it
     * must be set before that call.
     */
    protected ActionType type;

    /**
     * 动作ID
     * */
    protected long seq;

    /**
     * 动作时间
     * */
    protected long timestamp;

    /**
     * 发起该动作人的用户ID
     * */
    protected String identifier;

    /**
     * Set through setBoardId; none of the toJson methods in these classes write it.
     */
    protected String boardId;
    protected float posX;
    protected float posY;

    public BaseAction() {}

    public BaseAction(ActionType actionType, long seq) {
        this.type = actionType;
        this.seq = seq;
    }

    /********************UTILS********************/
    public int rotateLeft(int i) {
        // Moves the top byte to the bottom and shifts the rest up one byte, e.g. 0xAABBCCDD
        // becomes 0xBBCCDDAA. The mask removes the sign bits that the arithmetic shift copies in
        // for negative values.
        return (i << 8) | (i >> 24 & 0xFF);
    }

    /**
     * Inverse of rotateLeft, e.g. 0x22334411 becomes
     * 0x11223344 again.
     */
    public int rotateRight(int i) {
        // The unsigned shift is needed so that the high bits fill with zeros, not sign bits,
        // before the low byte is moved to the top.
        return (i >>> 8) | ((i & 0xFF) << 24);
    }

    /*******************ABS****************/
    public abstract JSONObject toJson() throws JSONException;

    /**
     * Default implementation only logs the data.
     * */
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        Logger.i(tag, "initFromJsonData: " + jsonObject);
    }

    /*********************SETTER**********************/
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    /**
     * Protected so that only subclasses change seq after construction; ShapeAction uses it to take
     * the begin point's seq.
     */
    protected void setSeq(long seq) {
        this.seq = seq;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /*********************GETTER**********************/
    public ActionType getType() {
        return type;
    }

    public long getSeq() {
        return seq;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * 默认: timestamp = 0
     *
     * Default value of <code>timestamp</code> is 0.
     */
    public long getTimestamp2() {
        // Returns the stored timestamp; LaserPenAction overrides it to return its own separate
        // field instead.
        return timestamp;
    }

    /**
     * 白板当前的时间戳
     *
     * @see WhiteboardManager#getTimestamp()
     * */
    public long getCurrentTimestamp() {
        // Reads the board's clock at call time, so actions that write this in toJson carry the
        // send time rather than their stored timestamp.
        return WhiteboardManager.getInstance().getTimestamp();
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public BaseAction setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDrawing() {
        // Any type not listed below counts as drawing, including OTHER, LINE, CIRCLE, RECTANGLE
        // and the background and laser types. A null type makes the switch throw
        // NullPointerException.
        boolean isDrawing = true;
        switch (type) {
            case REVOKE:
            case UNDO_REVOKE:
            case CLEAR:
            case CLEAR_DRAW:
            case LINE_ERASER:
            case DRAG:
            case DISPLAY:
            case SHAPE_MOVE:
            case PAGE_CTRL:
                isDrawing = false;
                break;

        }

        return isDrawing;
    }

    @Override
    public String toString() {
        // Leaves out timestamp, position and the enabled flag.
        return "BaseAction{" +
                "type=" + type +
                ", seq=" + seq +
                ", identifier='" + identifier + '\'' +
                ", boardId='" + boardId + '\'' +
                '}';
    }
}
