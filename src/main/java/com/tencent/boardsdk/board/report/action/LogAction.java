/*
 * Only passes the action name, result code, info and extra info to ReportBuilder, with LogAction
 * itself as the type argument.
 */
package com.tencent.boardsdk.board.report.action;

/**
 * A log line reported for a failure inside the SDK, e.g. a bad answer from the COS token service.
 */
public class LogAction extends ReportBuilder<LogAction> {

    public LogAction(String action, int actionResult, String actionInfo, String extInfo) {
        super(action, actionResult, actionInfo, extInfo);
    }
}
