/*
 * Maps a URL to a cache file under the app cache directory's boardsdk folder and hands the work to
 * a FileDownloadWorker. A file already present counts as cached only when it is larger than 50 KB.
 * Otherwise the file is recreated empty, and the worker's progress, success and error are passed
 * to the caller through Utils. A failed download deletes the target file. The field initializer
 * reads BoardSDK's context, so BoardSDK.init must run before this class is constructed.
 */
package com.tencent.boardsdk.download;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.boardsdk.BoardSDK;
import com.tencent.boardsdk.board.WhiteboardCallback;
import com.tencent.boardsdk.log.Logger;
import com.tencent.boardsdk.utils.FileUtils;
import com.tencent.boardsdk.utils.Utils;

import java.io.File;

public final class FileDownloadManager {
    private static final String TAG = "FileDownloadManager";
    private final FileDownloadWorker worker;
    private String cacheDir = BoardSDK.getInstance().getContext().getCacheDir().getPath().toString() + "/boardsdk/";

    public FileDownloadManager(){
        FileUtils.createOrExistsDir(cacheDir);
        worker = new FileDownloadWorker();
    }



    public void download(final String url, final WhiteboardCallback<String> callback) {
        if (null == callback || TextUtils.isEmpty(url)) {
            Log.w(TAG, "downloadFile: invalid params");
            return;
        }

        // 下载不依赖与其他的业务逻辑代码，自己建立自己都文件夹
        if(TextUtils.isEmpty(cacheDir)) {
            cacheDir = BoardSDK.getInstance().getContext().getCacheDir().getPath().toString() + "/boardsdk/";
            FileUtils.createOrExistsDir(cacheDir);
        }

        // The file name comes from the URL's hashCode, which can be negative; for example, a hash
        // of -42 gives "-42.jpg". Any URL whose hashCode is the same maps to the same file.
        String path = cacheDir + url.hashCode() + ".jpg";

        downloadToFile(url, path, callback);

    }

    public void downloadToFile(final String url, final String path, final WhiteboardCallback<String> callback) {
        final File targetFile = new File(path);

        // 只有大于50KB的文件才算已下载
        if(targetFile.exists() && targetFile.length() > 50L * 1024L) {
            // A cache hit calls the callback directly on the caller's thread, whereas worker
            // results go through the Utils notify helpers.
            callback.onSuccess(path);
            return;
        }

        // Any existing small file is deleted first, so the worker always writes into a fresh file.
        FileUtils.createFileByDeleteOldFile(path);

        worker.download(url, path, new WhiteboardCallback<String>() {
            @Override
            public void onResult(int i) {
                Utils.notifyProgress(callback, i);
            }

            @Override
            public void onSuccess(String localPath) {
                Utils.notifySuccess(callback, localPath);
                Logger.i(TAG, "downloadFile: " + localPath);
            }

            @Override
            public void onError(String module, int code, String des) {
                // Removes the partial file so that a later call cannot treat it as a cache hit.
                if(null != targetFile && targetFile.exists()) {
                    targetFile.delete();
                }
                Utils.notifyError(callback, module + "downloadFile", code,
                        des + " url: " + url);
            }
        });
    }
}
