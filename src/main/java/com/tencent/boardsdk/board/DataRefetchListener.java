/*
 * Callback contract asking the listener to reload a board's vector data or re-download a
 * background file.
 */
package com.tencent.boardsdk.board;

public interface DataRefetchListener {
    /**
     * 通知重新拉取矢量数据
     */
    void onDataRefetch(String boardId, String fid, long zIndex);
    /**
     * 通知重新下载背景图片
     * @param fileId 背景id
     */
    void onRedownloadBackground(String fileId);
}
