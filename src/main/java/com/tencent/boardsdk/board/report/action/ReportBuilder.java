/*
 * Collects the fields of one report event and flattens them into the string map that
 * WhiteboardReporter hands to TXDRApi.reportLog. A constructor sets the action name and optionally
 * its result and info strings; setters fill the rest and return the builder typed as Self, so a
 * subclass declared as Sub extends ReportBuilder<Sub> keeps its own type through a chain of calls.
 * toMap may be called any number of times and reads global SDK state on each call.
 */
package com.tencent.boardsdk.board.report.action;

import android.text.TextUtils;

import com.tencent.boardsdk.BoardSDK;
import com.tencent.boardsdk.board.WhiteboardManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报操作中的Builder模式定制场景
 * 如果模块内有子类需要继承，则这里设计为泛型方式
 */
public class ReportBuilder<Self extends ReportBuilder<Self>> {

    private String action = "";
    private int actionResult = 0;
    private String actionInfo = "";
    private String extraInfo = "";
    private String userId = "";
    /**
     * reporter 通过获取WhiteboardManager内的配置重写此项
     */
    private int classIdOverride = -1;
    private String device = "Android";
    private int flags;
    private String business = "boardsdk";
    private long timeConsume = 0;

    private String boardId = "";
    private String toBoardId = "";
    private String tag = "";
    private String url = "";
    /**
     * Together with display (1) and seq (0), these defaults are sent unchanged when their setters
     * are never called.
     */
    private int color = -1;
    private long seq = 0;
    private int display = 1;


    public ReportBuilder(String action) {
        this.action = action;
    }

    public ReportBuilder(String action, int actionResult) {
        this.action = action;
        this.actionResult = actionResult;
    }

    public ReportBuilder(String action, int actionResult, String actionInfo, String extInfo) {
        this.action = action;
        this.actionResult = actionResult;
        this.actionInfo = actionInfo;
        this.extraInfo = extInfo;
    }

    public Self setActionResult(int actionResult) {
        this.actionResult = actionResult;
        // Unchecked cast; it holds as long as each subclass names itself as Self.
        return (Self) this;
    }

    public Self setTimeConsume(long timeConsume) {
        this.timeConsume = timeConsume;
        return (Self) this;
    }

    public Self setActionInfo(String actionInfo) {
        this.actionInfo = actionInfo;
        return (Self) this;
    }

    /**
     * Every value is a String: numbers go through String.valueOf and field names become snake_case
     * keys. A new HashMap is built on each call, so callers may modify it.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("action_result", String.valueOf(actionResult));
        map.put("action_info", actionInfo);
        map.put("extra_info", extraInfo);
        // TextUtils.isEmpty covers both null and empty, so an unset userId falls back to the user
        // id in the whiteboard manager's config.
        map.put("userid", TextUtils.isEmpty(userId) ? WhiteboardManager.getInstance().getConfig().getUserId() : userId);
        // classid is read from the manager's report config on every call, not from any builder
        // field.
        map.put("classid", String.valueOf(WhiteboardManager.getInstance().getReportConfig().getAvroomId()));
        map.put("sdkappid", String.valueOf(BoardSDK.getInstance().getAppId()));
        map.put("device", device);
        // Seconds since the epoch, truncated: a clock reading of 1500 ms gives 1.
        map.put("log_time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("time_consume", String.valueOf(timeConsume));
        map.put("business", business);
        map.put("url", url);
        map.put("boardid", boardId);
        map.put("to_boardId", toBoardId);
        map.put("color", String.valueOf(color));
        map.put("seq", String.valueOf(seq));
        map.put("display", String.valueOf(display));
        return map;
    }

    public Self setColor(int color) {
        this.color = color;

        return (Self) this;
    }

    public Self setSeq(long seq) {
        this.seq = seq;

        return (Self) this;
    }

    public Self setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;

        return (Self) this;
    }

    public Self setDisplay(int display) {
        this.display = display;

        return (Self) this;
    }

    public Self setBoardId(String boardId) {
        this.boardId = boardId;

        return (Self) this;
    }

    public Self setToBoardId(String toBoardId) {
        this.toBoardId = toBoardId;

        return (Self) this;
    }

    public Self setTag(String tag) {
        this.tag = tag;

        return (Self) this;
    }

    public Self setUrl(String url) {
        this.url = url;

        return (Self) this;
    }

    public Self setUserId(String userId) {
        this.userId = userId;

        return (Self) this;
    }
}
