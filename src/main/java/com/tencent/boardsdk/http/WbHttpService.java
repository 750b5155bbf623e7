/*
 * Whiteboard service request contract: one overload leaves the credentials to the implementation,
 * and the other takes the identifier and user signature explicitly.
 */
package com.tencent.boardsdk.http;

import com.tencent.boardsdk.board.IWbCallBack;

public interface WbHttpService {
      void request(String cmd, ServiceRequest serviceRequest, final IWbCallBack<String> callback);

      void request(String identifier, String userSig, String cmd, ServiceRequest serviceRequest, final IWbCallBack<String> callback);
}
