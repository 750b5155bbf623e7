/*
 * Names a target board id and lists board and file ids to delete, exchanged under action code 401.
 * The reader requires TIME, SEQ and TO_BOARD_ID but treats both delete arrays as optional, keeping
 * only non-empty ids. toJson always writes both arrays, as empty arrays when nothing is listed.
 */
package com.tencent.boardsdk.board.action;

import static com.tencent.boardsdk.board.action.JsonKeys.*;

import android.text.TextUtils;

import com.tencent.boardsdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageCtrlAction extends BaseAction {
    String toBoardId;
    /**
     * Both lists start empty. The reader appends to them without clearing them first, and the
     * getters return these same list objects.
     */
    List<String> deleteBoards = new ArrayList<>();
    List<String> deleteFiles = new ArrayList<>();

    public PageCtrlAction() {
        type = ActionType.PAGE_CTRL;
    }

    /**
     * Stores the timestamp given here, which toJson sends unchanged.
     */
    public PageCtrlAction(long seq, long timestamp) {
        super(ActionType.PAGE_CTRL, seq);
        setTimestamp(timestamp);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.PAGE_CTRL;

        // getLong and getString throw JSONException when TIME, SEQ or TO_BOARD_ID is missing,
        // before either list is touched.
        timestamp = jsonObject.getLong(TIME);
        seq = jsonObject.getLong(SEQ);

        toBoardId = jsonObject.getString(TO_BOARD_ID);
        // to be delete
        JSONArray deleteBoardArray = jsonObject.optJSONArray(DELETE_BOARDS);
        // optJSONArray returns null for a missing or non-array value, so a message without
        // deletions still parses.
        if (deleteBoardArray == null) {
            Logger.w(tag, "not found key: " + DELETE_BOARDS);
        } else {
            for (int i = 0; i < deleteBoardArray.length(); i++) {
                String boardId = deleteBoardArray.getString(i);
                if (!TextUtils.isEmpty(boardId)) {
                    deleteBoards.add(boardId);
                }
            }
        }

        // to be delete
        JSONArray deleteFilesArray = jsonObject.optJSONArray(DELETE_FILES);
        if (deleteFilesArray == null) {
            Logger.i(tag, "not found key: " + DELETE_FILES);
            // This early return ends the read, so any step placed below it would be skipped
            // whenever DELETE_FILES is absent.
            return;
        }
        for (int i = 0; i < deleteFilesArray.length(); i++) {
            String fileId = deleteFilesArray.getString(i);
            if (!TextUtils.isEmpty(fileId)) {
                deleteFiles.add(fileId);
            }
        }
    }

    public void setToBoardId(String toBoardId) {
        this.toBoardId = toBoardId;
    }

    @Override
    public long getTimestamp2() {
        return timestamp;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 401);
        data.put(SEQ, seq);
        data.put(TO_BOARD_ID, toBoardId);
        data.put(TIME, timestamp);
        // Each list is copied into a new JSONArray, so an empty list is sent as [].
        data.put(DELETE_FILES, new JSONArray(deleteFiles));
        data.put(DELETE_BOARDS, new JSONArray(deleteBoards));
        return data;
    }

    public String getToBoardId() {
        return toBoardId;
    }

    public List<String> getDeleteBoards() {
        return deleteBoards;
    }

    public List<String> getDeleteFiles() {
        return deleteFiles;
    }

    @Override
    public String toString() {
        // The text labels toBoardId as switchPageId.
        return "PageCtrlAction{" +
                "timestamp=" + timestamp +
                ", seq=" + seq +
                ", switchPageId='" + toBoardId + '\'' +
                ", identifier='" + identifier + '\'' +
                '}';
    }

}
