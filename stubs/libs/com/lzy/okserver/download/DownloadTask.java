// Stand-in for okserver 2.x (com.lzy.net:okserver), not served: downloads progress.url into
// progress.folder with okhttp3, resuming from the bytes already on disk, and reports Progress to its
// listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    public Progress progress;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Call call;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (tag.equals(listeners.get(i).tag)) {
                listeners.remove(i);
            }
        }
    }

    public void start() {
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            return;
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        // The stored record is written only here, so later status and size changes never reach
        // DownloadManager in this stub, whereas okserver updates the database on every change.
        DownloadManager.getInstance().replace(progress);
        post(() -> {
            for (DownloadListener listener : new ArrayList<>(listeners)) {
                listener.onStart(progress);
            }
        });
        File folder = new File(progress.folder);
        folder.mkdirs();
        if (progress.fileName == null) {
            // The name is the URL's last path segment, query string included, whereas okserver
            // first tries the response's Content-Disposition header.
            progress.fileName = progress.url.substring(progress.url.lastIndexOf('/') + 1);
        }
        final File file = new File(folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        final long startAt = file.exists() ? file.length() : 0;
        Request request = new Request.Builder().url(progress.url)
                .header("Range", "bytes=" + startAt + "-").build();
        call = OkGo.getInstance().getOkHttpClient().newCall(request);
        new Thread(() -> download(file, startAt)).start();
    }

    private void download(File file, long startAt) {
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = response.code() == 206;
            long offset = append ? startAt : 0;
            progress.totalSize = body.contentLength() < 0 ? -1 : offset + body.contentLength();
            progress.currentSize = offset;
            progress.status = Progress.LOADING;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                    // onProgress is posted for every buffer read, not throttled to a refresh
                    // interval as in okserver.
                    post(() -> {
                        for (DownloadListener listener : new ArrayList<>(listeners)) {
                            listener.onProgress(progress);
                        }
                    });
                }
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(() -> {
                for (DownloadListener listener : new ArrayList<>(listeners)) {
                    listener.onFinish(file, progress);
                }
            });
        } catch (IOException e) {
            if (call.isCanceled()) {
                progress.status = Progress.PAUSE;
                post(() -> {
                    for (DownloadListener listener : new ArrayList<>(listeners)) {
                        listener.onProgress(progress);
                    }
                });
                return;
            }
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(() -> {
                for (DownloadListener listener : new ArrayList<>(listeners)) {
                    listener.onError(progress);
                }
            });
        }
    }

    public void pause() {
        if (call != null) {
            call.cancel();
        }
        if (progress.status == Progress.WAITING) {
            progress.status = Progress.PAUSE;
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
