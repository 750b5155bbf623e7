/*
 * Lets CosServiceManager send a command with its JSON parameter string and get a string reply
 * back.
 */
package com.tencent.boardsdk.cos;

import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.http.WbCommand;

public interface ProtocolSender {
    void onProtocolMessageSendRequest(final WbCommand command, final String param, final IWbCallBack<String> callback);
}
