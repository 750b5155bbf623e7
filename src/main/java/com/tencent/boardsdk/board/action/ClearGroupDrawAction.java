/*
 * Carries a list of fid strings for the CLEAR_GROUP_DRAW action, read from and written to the FIDS
 * array under action code 103.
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

public class ClearGroupDrawAction extends BaseAction {
    /**
     * Starts empty and is never reassigned. initFromJsonData appends to it, and toJson copies it
     * into a new JSONArray.
     */
    private List<String> fids = new ArrayList<>();
    private List<String> extraFids = new ArrayList<>();

    public ClearGroupDrawAction() {
        type = ActionType.CLEAR_GROUP_DRAW;
    }

    public ClearGroupDrawAction(long seq) {
        super(ActionType.CLEAR_GROUP_DRAW, seq);
    }

    @Override
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        super.initFromJsonData(jsonObject);
        type = ActionType.CLEAR_GROUP_DRAW;

        seq = jsonObject.getLong(SEQ);

        // fids
        JSONArray fidArray = jsonObject.getJSONArray(FIDS);
        if (fidArray == null) {
            Logger.w(tag, "not found key: " + FIDS);
        }
        // Empty strings are skipped. Entries are appended without clearing the list first, so
        // reading a second message adds its fids after the earlier ones.
        for (int i = 0; i < fidArray.length(); i++) {
            String fid = fidArray.getString(i);
            if (!TextUtils.isEmpty(fid)) {
                fids.add(fid);
            }
        }
    }

    public List<String> getFids() {
        return fids;
    }

    public List<String> getExtraFids() {
        return extraFids;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ACTION, 103);
        data.put(SEQ, seq);
        data.put(FIDS, new JSONArray(fids));
        return data;
    }

}
