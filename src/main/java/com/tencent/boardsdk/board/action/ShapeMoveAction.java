/*
 * Records a move of one or more shapes as a list of ShapeBriefInfo entries (uid, seq, x, y) and
 * serializes it with action code 9, the action's seq and its time. The shapes list is not touched
 * by the JSON methods; callers fill it through the live list that getShapes returns, and getMoves
 * likewise exposes the list that toJson writes.
 */
package com.tencent.boardsdk.board.action;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.boardsdk.board.shape.BaseShape;
import com.tencent.boardsdk.board.shape.ShapeBriefInfo;

public class ShapeMoveAction extends BaseAction {

    private LinkedList<ShapeBriefInfo> moves = new LinkedList<>();
    private LinkedList<BaseShape> shapes = new LinkedList<>();

    public ShapeMoveAction() {
    }

    public ShapeMoveAction(long seq, long timestamp) {
        super(ActionType.SHAPE_MOVE, seq);
        this.timestamp = timestamp;
    }

    public void addMove(ShapeBriefInfo info) {
        moves.add(info);
    }

    @Override
    public void initFromJsonData(JSONObject data) throws JSONException {
        // seq and time are read again directly below, so they hold the JSON values whatever the
        // superclass call assigns.
        super.initFromJsonData(data);
        this.type = ActionType.SHAPE_MOVE;
        seq = data.getLong("seq");
        timestamp = data.getLong("time");
        JSONArray array = data.getJSONArray("moves");
        // Entries are appended, so calling initFromJsonData twice on one object keeps the first
        // batch; a missing moves array or entry key throws JSONException.
        for(int i = 0; i < array.length(); i++){
            JSONObject obj = array.getJSONObject(i);
            ShapeBriefInfo move = new ShapeBriefInfo(obj.getString("uid"), obj.getLong("seq"), obj.getInt("x"), obj.getInt("y"));
            moves.add(move);
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // A fresh object is built instead of calling super.toJson, so only the keys written here
        // appear.
        JSONObject object = new JSONObject();
        object.put("action", 9);
        object.put("seq", seq);
        object.put("time", timestamp);

        JSONArray array = new JSONArray();
        for(ShapeBriefInfo info : moves){
            JSONObject obj = new JSONObject();
            obj.put("uid", info.getUid());
            obj.put("seq", info.getSeq());
            obj.put("x", info.getPositionX());
            obj.put("y", info.getPositionY());
            array.put(obj);
        }
        object.put("moves", array);
        return object;
    }

    public LinkedList<ShapeBriefInfo> getMoves() {
        return moves;
    }

    public LinkedList<BaseShape> getShapes() {
        return shapes;
    }
}
