/*
 * Listener for gaps in a board; a stroke is identified by its owner, board id and seq.
 */
package com.tencent.boardsdk.board;

/**
 * Called by a board when it finds data missing: a stroke it has only part of, or a background
 * image that has to be downloaded again.
 */
public interface WhiteboardDataListener {
    void onDataRefetch(String owner, String boardId, long seq);

    void onRedownloadBackground(String boardId);
}
