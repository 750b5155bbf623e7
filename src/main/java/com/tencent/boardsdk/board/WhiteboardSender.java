/*
 * Public concrete sender that only forwards board id, user id, flush period and Android context to
 * WhiteboardSenderManager, so all its behaviour comes from that superclass.
 */
package com.tencent.boardsdk.board;

import android.content.Context;

/**
 * Sends one board's local actions to the remote side: actions are batched on the sender's own
 * thread and flushed through WhiteboardManager.sendToRemote, move points every period ms and
 * anything else at once.
 */
public class WhiteboardSender extends WhiteboardSenderManager {

    public WhiteboardSender(String boardId, String userId, int period, Context context) {
        super(boardId, userId, period, context);
    }
}
