/*
 * Implements the updater's HttpManager. asyncGet builds a query URL and runs a plain okhttp call,
 * and asyncPost sends form params through OkGo. download streams the file to disk while reporting
 * progress. The okhttp paths post every callback through a main-thread Handler, while the POST
 * path calls back straight from inside OkGo's own callback.
 */
package com.renvarix.yixunwang.callback;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.updateApp.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * The app updater's network access, done with OkGo (and its okhttp client for GET and the APK
 * download). Callbacks come on the main thread.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
        // HttpUrl.parse gives null for a malformed URL, so url must be a full http or https
        // address or this line throws.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        // Each entry becomes an encoded query pair, so callers pass raw values.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(builder.build()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posted to the main thread because enqueue calls back on an okhttp worker thread.
                main.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read fully here on the worker thread, so the main-thread callback
                // gets a finished string. A missing body becomes the empty string, and any HTTP
                // status reaches onResponse.
                final String result = response.body() == null ? "" : response.body().string();
                response.close();
                main.post(() -> callback.onResponse(result));
            }
        });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
        OkGo.<String>post(url)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // String.valueOf turns the exception to text, so a missing exception
                        // arrives as "null".
                        callback.onError(String.valueOf(response.getException()));
                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String fileDir, @NonNull String fileName,
                         @NonNull final FileCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onBefore runs on the caller's thread, before the request is queued.
        callback.onBefore();
        // The target is fixed up front, and FileOutputStream below overwrites any existing file of
        // that name.
        final File file = new File(fileDir, fileName);
        Request request = new Request.Builder().url(url).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // try-with-resources closes the body whether the copy ends, fails or throws.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body becomes an IOException, so it reaches the
                    // same onError path as a stream failure.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, which the progress step
                    // guards against.
                    final long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Fraction done from 0 to 1. For example, 4096 of 8192 bytes gives
                            // 0.5, and with an unknown length (total -1) it stays 0.
                            final float progress = total > 0 ? done * 1f / total : 0;
                            // A progress post is made for every buffer read, each up to 8192
                            // bytes, so a large file queues many main-thread messages.
                            main.post(() -> callback.onProgress(progress, total));
                        }
                    }
                    // Posted after the streams have closed, so the file is fully written when
                    // onResponse sees it.
                    main.post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    // Catches both the status check and copy errors; a partly written file is left
                    // in place.
                    main.post(() -> callback.onError(e.getMessage()));
                }
            }
        });
    }
}
