/*
 * Holds the fields of one analytics report and flattens them into a string map for upload.
 * Subclasses pass themselves as Self, so the chained setters return the subclass type. Several
 * constructor overloads fill different subsets of the fields. Those left unset keep the defaults
 * declared here, such as classId -1 and empty strings. buildMap reads the user id and app id from
 * the TICManager and TICSDK singletons at call time, not from fields of this object.
 */
package com.tencent.ticsdk.report;

import com.tencent.ticsdk.TICManager;
import com.tencent.ticsdk.TICSDK;

import java.util.HashMap;
import java.util.Map;

public class BaseReportInfo<Self extends BaseReportInfo<Self>> {
    private String action = "";
    private int actionResult = 0;
    private String actionInfo = "";
    private String extraInof = "";
    private String userId = "";
    /**
     * Reported as "-1" unless a constructor or setClassId supplies a class.
     */
    private int classId = -1;
    private int sdkAppId;
    private String device = "Android";
    private String business = "ticsdk";

    private long timeConsume = 0;


    public BaseReportInfo(String action) {
        this.action = action;
    }

    public BaseReportInfo(String action, int actionResult) {
        this.action = action;
        this.actionResult = actionResult;
    }

    public BaseReportInfo(String action, int actionResult, String actionInfo, String extraInof, int classId) {
        this.action = action;
        this.actionResult = actionResult;
        this.actionInfo = actionInfo;
        this.extraInof = extraInof;
        this.classId = classId;
    }

    public BaseReportInfo(String action, int actionResult, String actionInfo, String extraInof, int classId, long timeConsume) {
        this.action = action;
        this.actionResult = actionResult;
        this.actionInfo = actionInfo;
        this.extraInof = extraInof;
        this.classId = classId;
        this.timeConsume = timeConsume;
    }


    public BaseReportInfo(String action, int actionResult, long timeConsume) {
        this.action = action;
        this.actionResult = actionResult;
        this.timeConsume = timeConsume;
    }

    public BaseReportInfo(String action, int actionResult, int classId, long timeConsume) {
        this.action = action;
        this.actionResult = actionResult;
        this.classId = classId;
        this.timeConsume = timeConsume;
    }

    /**
     * Each call makes a new HashMap with eleven string entries. log_time is wall-clock seconds,
     * from integer division of milliseconds: 5999 ms becomes "5".
     */
    public Map<String, String> buildMap() {

        Map<String, String> report = new HashMap<String, String>();
        report.put("action", action);
        report.put("action_result", String.valueOf(actionResult));
        report.put("action_info", actionInfo);
        report.put("extra_info", extraInof);
        report.put("userid", TICManager.getInstance().getReportConfig().getUserId());
        report.put("classid", String.valueOf(classId));
        report.put("sdkappid", String.valueOf(TICSDK.getInstance().getAppId()));
        report.put("device", device);
        report.put("time_consume", String.valueOf(timeConsume));
        report.put("log_time", String.valueOf(System.currentTimeMillis()/1000));
        report.put("business",business);
        return report;
    }

    public Self setActionResult(int actionResult){
        this.actionResult = actionResult;
        // Unchecked cast. It returns the right type only when the subclass declares itself as
        // Self.
        return (Self)this;
    }
    public Self setActionInfo(String actionInfo){
        this.actionInfo = actionInfo;
        return (Self)this;
    }

    public Self setExtraInof(String extraInof){
        this.extraInof = extraInof;
        return (Self)this;
    }

    public Self setClassId(int classId) {
        this.classId = classId;
        return (Self)this;
    }



    public Self setTimeConsume(long timeConsume) {
        this.timeConsume = timeConsume;
        return (Self)this;
    }



}
