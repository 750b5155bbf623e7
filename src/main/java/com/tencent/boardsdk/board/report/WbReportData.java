/*
 * Adds nothing to BaseWbReportData; it only passes the type, sequence number, timestamp and board
 * id up.
 */
package com.tencent.boardsdk.board.report;

/**
 * A board report that carries only its type, with no content of its own (for example "clean").
 */
public class WbReportData extends BaseWbReportData {

    public WbReportData(String type, long seq, long timeStamp, String boardId) {
        super(type, seq, timeStamp, boardId);
    }
}
