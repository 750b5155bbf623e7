/*
 * Downloads a URL asynchronously with OkHttp and streams the body into a file in 2048-byte chunks.
 * Progress, success and error reach the callback through the Utils notifyMain helpers. Every
 * failure, whether a network error, a non-2xx status or an IOException while writing, is reported
 * with module "download" and code 30005. download cancels earlier calls before it enqueues a new
 * one; enqueue2 only enqueues.
 */
package com.tencent.boardsdk.download;

import android.util.Log;

import com.tencent.boardsdk.board.WhiteboardCallback;
import com.tencent.boardsdk.log.Logger;
import com.tencent.boardsdk.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadWorker implements FileWorker {
    private static final String TAG = "FileDownloadWorkder";
    /**
     * One client is kept for each worker, with a 60-second connect timeout and 30-second read and
     * write timeouts. Its dispatcher is the one that download inspects and cancels.
     */
    private OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();


 public FileDownloadWorker(){

 }


    /**
     * 异步下载，先取消排队中的请求
     */
    @Override
    public void download(final String url,final String filePath, final WhiteboardCallback<String> callback){
        // Runs only when calls are waiting in the queue, but OkHttp's cancelAll then also cancels
        // calls that are already running. Their callers receive the error path.
        if (client.dispatcher().queuedCallsCount() > 0) {
            Log.i(TAG, "downloadFile: cancel call request before");
            client.dispatcher().cancelAll();
        }
        enqueue2(url, filePath, callback);
    }


    /**
     * 异步下载
     */
    @Override
    public void enqueue2(String url,String path, final WhiteboardCallback<String> callback) {
        final File file = new File(path);

        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "downloadFile: onFailure: " + e.toString() + " file: " + file.getPath().toString());
                // Deletes whatever part of the file was written before the failure.
                if (file.exists()) {
                    Log.i(TAG, "onFailure: " + file.getPath().toString());
                    file.delete();
                }
                Utils.notifyMainError(callback, "download", 30005, "download file failed: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                long sum = 0;
                FileOutputStream fos = null;
                if (!response.isSuccessful()) {
                    Log.e(TAG, "downloadFile: http code " + response.code() + " file: " + file.getPath());
                    // The response is closed here, because this path returns before the body is
                    // read.
                    response.close();
                    Utils.notifyMainError(callback, "download", 30005, "download file failed: http " + response.code());
                    return;
                }
                try {

                    long total = response.body().contentLength();
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        sum += len;
                        fos.write(buf, 0, len);
                        // Integer percentage of bytes received against the declared length; for
                        // example, 51,200 of 204,800 bytes gives 25.
                        final int progress = (int) (sum * 100L / total);
                        Utils.notifyMainProgress(callback, progress);
                    }
                    fos.flush();

                    // Success is reported only after the loop reaches end of stream and the output
                    // is flushed. The file streams are closed afterwards in the finally block.
                    Utils.notifyMainSuccess(callback, file.getAbsolutePath());
                } catch (IOException e) {
                    Logger.e(TAG, "downloadFile exception: ", e);
                    Utils.notifyMainError(callback, "download", 30005, "download file failed: " + e.toString());

                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        Logger.e(TAG, "downloadFile exception", e);
                    }
                }

            }
        });
    }
}
