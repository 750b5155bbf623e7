/*
 * Callback interface that receives a board's actions as one list per call.
 */
package com.tencent.boardsdk.board;

import com.tencent.boardsdk.board.action.BaseAction;

import java.util.List;

/**
 * Takes the actions that arrive for one board, in the order they were sent.
 */
public interface ActionsListener {
    void onActionsReceived(List<BaseAction> actions);
}
