/*
 * Operations CosServiceManager exposes: a server request about a bucket, plus moving files to and
 * from object storage.
 */
package com.tencent.boardsdk.cos;

import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.board.WhiteboardCallback;

public interface CosServiceApi {
    void requestConfig(String bucketName, final IWbCallBack callback);

    void upload(String filePath, final WhiteboardCallback<String> callback);

    void download(String key, String localPath, IWbCallBack callback);

}
