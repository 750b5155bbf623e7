/*
 * Wraps an org.json object as it is; the event does no parsing or validation of the question
 * fields.
 */
package com.renvarix.yixunwang.bean.video;

import org.json.JSONObject;

/**
 * 提问事件: carries the question payload that the room emits as "ask".
 */
public class AskQuestionEvent {

    private JSONObject jsonObject;

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
