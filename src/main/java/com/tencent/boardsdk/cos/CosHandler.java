/*
 * Storage back end contract: setConfig supplies bucket and credential settings, upload yields a
 * String result, and download writes an object to a local path.
 */
package com.tencent.boardsdk.cos;

import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.board.WhiteboardCallback;

public abstract class CosHandler {
    public abstract void setConfig(CosConfig config);

    public abstract void upload(String filePath, WhiteboardCallback<String> callback);

    public abstract void download(String key, String localPath, IWbCallBack callback);
}
