/*
 * Download contract: both methods take a source URL, a target file path and a callback that
 * receives the local path.
 */
package com.tencent.boardsdk.download;

import com.tencent.boardsdk.board.WhiteboardCallback;

public interface FileWorker {

      void download(String url, String filePath,  final WhiteboardCallback<String> callback);

      void enqueue2(String url, String filePath,  final WhiteboardCallback<String> callback);
}
