/*
 * Callback contract through which a batch of board actions is delivered.
 */
package com.tencent.boardsdk.board;

import com.tencent.boardsdk.board.action.BaseAction;

import java.util.List;

public interface ActionReceiver {
    /**
     * 内部action广播接口
     */
     void onActionsReceived(List<BaseAction> action);
}
