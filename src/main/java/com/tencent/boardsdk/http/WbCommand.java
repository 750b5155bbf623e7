/*
 * Command and sub-command pair, serialized to a JSON object with the keys "cmd" and "sub_cmd".
 */
package com.tencent.boardsdk.http;

import org.json.JSONException;
import org.json.JSONObject;

public class WbCommand {
    private String cmd;
    private String subCmd;

    public WbCommand(String cmd, String subCmd){
        this.cmd = cmd;
        this.subCmd = subCmd;
    }

    public String getCmd() {
        return cmd;
    }

    public String getSubCmd() {
        return subCmd;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", cmd);
        // org.json's put removes the key when the value is null, so a null subCmd yields an object
        // containing only "cmd".
        jsonObject.put("sub_cmd", subCmd);
        return jsonObject;
    }
}
