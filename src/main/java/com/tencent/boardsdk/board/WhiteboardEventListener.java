/*
 * Host-side callback contract: it receives outgoing draw events for a board and supplies the
 * timestamp and reporting configuration the board uses.
 */
package com.tencent.boardsdk.board;

import com.tencent.boardsdk.board.report.WhiteboardReportConfig;

import java.util.List;

public interface WhiteboardEventListener {
    void onDrawData(String whiteboardId, List<WhiteboardEvent> events);
    /**
     * 提供时间戳
     * @return 时间戳
     */
    long getTimestamp();

    /**
     * 提供上报配置
     */
    WhiteboardReportConfig getReportConfig();
}
